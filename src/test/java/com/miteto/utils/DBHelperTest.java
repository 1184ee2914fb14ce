/*
 * Checks DBHelper on a Robolectric application context. Wallpapers stored under "latest" come back
 * in insertion order, or sorted by views or rate, optionally filtered by type. Adding an existing
 * id replaces that row, and the list can be cleared. Favourites are added, checked and removed by
 * id.
 */
package com.miteto.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miteto.items.ItemWallpaper;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cache and favourites rules that the offline screens and the like button rest on. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    /**
     * JUnit makes a new test instance, and so a new DBHelper, for each test method.
     */
    private final DBHelper dbHelper = new DBHelper(RuntimeEnvironment.getApplication());

    /**
     * Only id, views, rate and type vary; every other field is fixed.
     */
    private static ItemWallpaper wallpaper(String id, String views, String rate, String type) {
        return new ItemWallpaper(id, "0", "1", "Action", "image", "thumb", "thumb2", views, "5", rate, "", "tag", type);
    }

    private List<String> ids(String sort, String type) {
        return dbHelper.getWallpapers("latest", sort, type).stream().map(ItemWallpaper::getId).collect(Collectors.toList());
    }

    @Test
    public void sortsNumericallyFiltersByTypeAndReplacesOnTheSameId() {
        dbHelper.addWallpaper(wallpaper("1", "90", "4.5", "Portrait"), "latest");
        dbHelper.addWallpaper(wallpaper("2", "100", "10.0", "Landscape"), "latest");
        dbHelper.addWallpaper(wallpaper("3", "9", "1.0", "Portrait"), "latest");

        assertEquals(List.of("1", "2", "3"), ids("", ""));
        // Views sort as numbers, highest first: 100, 90, 9. Text order would give 90, 9, 100, that
        // is ids 1, 3, 2.
        assertEquals(List.of("2", "1", "3"), ids("views", ""));
        // Rates 10.0, 4.5, 1.0 also sort numerically; as text "4.5" would come before "10.0".
        assertEquals(List.of("2", "1", "3"), ids("rate", ""));
        assertEquals(List.of("1", "3"), ids("views", "Portrait"));

        // Same id 3 with 900 views replaces the old row, so it now leads and the total stays 3.
        dbHelper.addWallpaper(wallpaper("3", "900", "1.0", "Portrait"), "latest");
        assertEquals(List.of("3", "1"), ids("views", "Portrait"));
        assertEquals(3, ids("", "").size());

        dbHelper.removeAllWallpaper("latest");
        assertTrue(ids("", "").isEmpty());
    }

    @Test
    public void favouritesAreAddedAndRemoved() {
        dbHelper.addtoFavorite(wallpaper("7", "1", "1", "Square"));
        assertTrue(dbHelper.isFav("7"));
        // An id never added is not a favourite.
        assertFalse(dbHelper.isFav("8"));

        dbHelper.removeFav("7");
        assertFalse(dbHelper.isFav("7"));
    }
}
