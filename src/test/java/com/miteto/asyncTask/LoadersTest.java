/*
 * Runs each network loader against the local HTTP server that TestSupport.startHost brings up,
 * passing execute the request URL as a plain String. Each listener appends what onEnd receives to
 * the shared result list. TestSupport.waitFor runs the main looper until that list is non-empty,
 * so the assertions read the success flag at index 0 and the payload after it.
 */
package com.miteto.asyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miteto.TestSupport;
import com.miteto.interfaces.GetRatingListener;
import com.miteto.interfaces.HomeListener;
import com.miteto.interfaces.LatestGIFListener;
import com.miteto.interfaces.LatestWallListener;
import com.miteto.items.ItemCat;
import com.miteto.items.ItemGIF;
import com.miteto.items.ItemWallpaper;
import com.miteto.utils.Constant;
import com.miteto.utils.DBHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The loaders, executed with a plain String URL as the screens do, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoadersTest {

    /**
     * JUnit builds a new test instance for each test method, so this list starts empty and a
     * waitFor condition cannot be met by another test's result.
     */
    private final List<Object> result = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.startHost();
    }

    /**
     * Lists are compared by id only, so the assertions do not depend on how ItemWallpaper defines
     * equals.
     */
    private static List<String> ids(List<ItemWallpaper> list) {
        return list.stream().map(ItemWallpaper::getId).collect(Collectors.toList());
    }

    private LatestWallListener wallListener() {
        return new LatestWallListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String success, ArrayList<ItemWallpaper> arrayList) {
                result.add(success);
                result.add(arrayList);
            }
        };
    }

    @Test
    public void loadHomeDeliversFeaturedAndPortraitAndCachesFeatured() throws Exception {
        new LoadHome(RuntimeEnvironment.getApplication(), new HomeListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String success, ArrayList<ItemWallpaper> featured, ArrayList<ItemWallpaper> portrait,
                              ArrayList<ItemWallpaper> landscape, ArrayList<ItemWallpaper> square, ArrayList<ItemCat> cat) {
                result.add(success);
                result.add(ids(featured));
                result.add(ids(portrait));
                // One sum stands for the three other lists, so asserting 0 checks that landscape,
                // square and categories are all empty.
                result.add(landscape.size() + square.size() + cat.size());
            }
        }).execute(Constant.URL_HOME);
        TestSupport.waitFor(() -> !result.isEmpty());

        assertEquals("true", result.get(0));
        // Featured ids come in feed order, and the portrait ids step down by three from 31.
        assertEquals(List.of("26", "19", "12", "7", "2"), result.get(1));
        assertEquals(List.of("31", "28", "25", "22", "19", "16", "13", "10", "7", "4"), result.get(2));
        assertEquals(0, result.get(3));
        // With sort and type both empty, getWallpapers returns every cached row in rowid order.
        // Equality therefore shows the featured wallpapers were written to "latest" in the order
        // they were delivered.
        assertEquals(result.get(1), ids(new DBHelper(RuntimeEnvironment.getApplication()).getWallpapers("latest", "", "")));
    }

    @Test
    public void loadWallpaperDeliversAPageOfOneType() throws Exception {
        // Page number 2 is appended to URL_LATEST, then the type filter; page 2 of Landscape holds
        // exactly one wallpaper.
        new LoadWallpaper(wallListener()).execute(Constant.URL_LATEST + 2 + "&type=Landscape");
        TestSupport.waitFor(() -> !result.isEmpty());

        assertEquals("true", result.get(0));
        ItemWallpaper wallpaper = ((List<ItemWallpaper>) result.get(1)).get(0);
        assertEquals(1, ((List<?>) result.get(1)).size());
        assertEquals("2", wallpaper.getId());
        assertEquals("Landscape", wallpaper.getType());
        assertEquals("Fantasy", wallpaper.getCName());
        assertEquals("http://wallpaper-server.example/AnimeWallpapers/images/thumbs/2.png", wallpaper.getImageThumb());
    }

    @Test
    public void failedRequestDeliversFalseAndAnEmptyList() throws Exception {
        // The server has no such path, and the loader reports "false" with an empty list rather
        // than null, so the assertion can call isEmpty on it.
        new LoadWallpaper(wallListener()).execute(Constant.SERVER_URL + "unknown.php");
        TestSupport.waitFor(() -> !result.isEmpty());

        assertEquals("false", result.get(0));
        assertTrue(((List<?>) result.get(1)).isEmpty());
    }

    @Test
    public void loadGifDeliversTheGifList() throws Exception {
        new LoadGIF(new LatestGIFListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String success, ArrayList<ItemGIF> arrayList) {
                result.add(success);
                result.add(arrayList);
            }
        }).execute(Constant.URL_GIF + 1);
        TestSupport.waitFor(() -> !result.isEmpty());

        assertEquals("true", result.get(0));
        List<ItemGIF> gifs = (List<ItemGIF>) result.get(1);
        assertEquals(5, gifs.size());
        assertTrue(gifs.get(0).getImage().endsWith(".gif"));
    }

    @Test
    public void getRatingDeliversTheRateOfOneWallpaper() throws Exception {
        new GetRating(new GetRatingListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String success, String message, float rate) {
                result.add(success);
                result.add(rate);
            }
        }).execute(Constant.URL_RATING + 7);
        TestSupport.waitFor(() -> !result.isEmpty());

        // The float rate is boxed to a Float, so the list equals List.of("true", 84f) value by
        // value.
        assertEquals(List.of("true", 84f), result);
    }
}
