/*
 * Drives the dashboard as a user would. page picks a tab with the bottom navigation and finds its
 * fragment by the pager's tag. scrollUntil keeps scrolling a grid to its end so each next page is
 * requested. refresh calls the pull-to-refresh listener directly, and setOnline swaps the active
 * network out and back in. Taps are checked by reading the started intent's pos in
 * Constant.arrayList. The online cases read the local test server; the offline ones fill
 * DBHelper's "latest" table first.
 */
package com.miteto.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miteto.TestSupport;
import com.miteto.animewallpaper4k.MainActivity;
import com.miteto.animewallpaper4k.R;
import com.miteto.animewallpaper4k.SearchWallActivity;
import com.miteto.items.ItemWallpaper;
import com.miteto.utils.Constant;
import com.miteto.utils.DBHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The dashboard's grid pages, the categories, and search, run from MainActivity as a user does. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    MainActivity activity;
    /**
     * Set by the first setOnline call to the network the test started with, so setOnline(true) can
     * restore it.
     */
    NetworkInfo network;

    @Before
    public void setUp() throws Exception {
        TestSupport.startHost();
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Selects a page of the dashboard with the bottom navigation and returns its fragment. */
    private <T extends Fragment> T page(int index, int navItem) throws Exception {
        FragmentDashboard.bottomNavigationMenu.setSelectedItemId(navItem);
        // FragmentPagerAdapter tags each page fragment "android:switcher:" plus the pager id and
        // the position, so index must match the tab's place in the pager.
        String tag = "android:switcher:" + R.id.view_pager + ":" + index;
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Scrolls to the end of the grid, again as each page arrives, until the condition holds. */
    private static void scrollUntil(RecyclerView grid, BooleanSupplier condition) throws Exception {
        TestSupport.waitFor(() -> {
            // Each pass scrolls to the current last cell, so once a page arrives, the next pass
            // reaches the new end and triggers the following request.
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            return condition.getAsBoolean();
        });
    }

    /** Pulls the grid to refresh and lets the second that the refresh waits go by. */
    private static void refresh(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout keeps its OnRefreshListener in the private field mListener, so the
        // test reads it by reflection and calls it as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // The one-second idle advances the looper's clock past the delay before the refresh runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Takes the network away, or gives back the one the test started with. */
    private void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is captured only once, so calls made after going offline still restore the
        // original network.
        if (network == null) {
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(online ? network : null);
    }

    /** Taps the grid cell at position and checks that the details screen gets that wallpaper. */
    private void assertTapOpens(RecyclerView grid, int position, String id) throws Exception {
        // A cell has no view holder until it is scrolled into view and laid out, hence the scroll
        // and the wait.
        grid.scrollToPosition(position);
        TestSupport.waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(id, Constant.arrayList.get(intent.getIntExtra("pos", -1)).getId());
    }

    private static List<String> ids(List<ItemWallpaper> list) {
        // Ad slots are null entries in the grids' lists, so they are dropped before the ids are
        // compared.
        return list.stream().filter(Objects::nonNull).map(ItemWallpaper::getId).collect(Collectors.toList());
    }

    @Test
    public void latestPagesOnScrollWithAdSlotsAndATapOpensTheTappedWallpaper() throws Exception {
        start();
        FragmentLatest latest = page(1, R.id.nav_bottom_latest);
        TestSupport.waitFor(() -> latest.wallpaperAdapter != null);
        assertEquals("Latest", activity.getSupportActionBar().getTitle());
        assertEquals(List.of("31", "28", "25", "22", "19", "16", "13", "10", "7", "4"), ids(latest.wallpapers));
        // The entry at admobNativeShow is null in the list and gets an ad view type of 1000 or
        // more in the adapter.
        assertNull(latest.wallpapers.get(Constant.admobNativeShow));
        assertTrue(latest.wallpaperAdapter.getItemViewType(Constant.admobNativeShow) >= 1000);

        scrollUntil(latest.recyclerView, () -> latest.noMoreData);
        // After the last page, the final entry is wallpaper 1.
        assertEquals("1", latest.wallpapers.get(latest.wallpapers.size() - 1).getId());
        // Every wallpaper the page loaded was also cached in "latest" as Portrait.
        assertTrue(ids(new DBHelper(activity).getWallpapers("latest", "", "Portrait")).containsAll(ids(latest.allWallpapers)));

        // 13 is at index 6 of the id list but at grid position 7, because the null ad slot sits
        // before it.
        assertTapOpens(latest.recyclerView, 7, "13");
    }

    @Test
    public void pullToRefreshReloadsTheFirstPageAndPagingGoesOnOnlineThenFromTheCache() throws Exception {
        start();
        FragmentLatest latest = page(1, R.id.nav_bottom_latest);
        // page becomes 2 once the first page has arrived, since it holds the number of the next
        // page to request.
        TestSupport.waitFor(() -> latest.page == 2);
        scrollUntil(latest.recyclerView, () -> latest.noMoreData);

        // After all pages have loaded, refresh goes back to page one: ten wallpapers headed by 31,
        // with page 2 next.
        refresh(latest.swipeRefreshLayout);
        TestSupport.waitFor(() -> latest.page == 2);
        assertEquals(10, ids(latest.wallpapers).size());
        assertEquals("31", latest.wallpapers.get(0).getId());

        // One more page loads online; then the network goes away and the remaining pages come from
        // the cache until none are left.
        scrollUntil(latest.recyclerView, () -> latest.page == 3);
        setOnline(false);
        scrollUntil(latest.recyclerView, () -> latest.noMoreData);
        assertTapOpens(latest.recyclerView, 7, latest.wallpapers.get(7).getId());
    }

    @Test
    public void mostRatedRefreshReloadsPageOneOnlineAndTheCachedRowsOffline() throws Exception {
        start();
        // the page is built at once: its first page has not arrived when the network drops
        FragmentDashboard.bottomNavigationMenu.setSelectedItemId(R.id.nav_bottom_rated);
        // The fragment is found by tag at once, without waiting, so its adapter is still null.
        FragmentRated rated = (FragmentRated) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":3");
        assertNull(rated.wallpaperAdapter);
        setOnline(false);
        // An offline refresh fills the grid from the cached rows and sets pageNumber to 2.
        refresh(rated.swipeRefreshLayout);
        TestSupport.waitFor(() -> rated.pageNumber == 2);
        assertTapOpens(rated.recyclerView, 0, rated.displayedWallpapers.get(0).getId());

        setOnline(true);
        refresh(rated.swipeRefreshLayout);
        TestSupport.waitFor(() -> ids(rated.displayedWallpapers).size() == 10);
        // Back online, refresh brings page one in the server's most-rated order.
        assertEquals(List.of("7", "25", "10", "28", "13", "31", "16", "1", "19", "4"), ids(rated.displayedWallpapers));
        // Page 2 is loaded online, so the offline refresh that follows starts from a longer list.
        scrollUntil(rated.recyclerView, () -> rated.pageNumber == 3);

        setOnline(false);
        refresh(rated.swipeRefreshLayout);
        // The offline refresh is checked with no further wait; the second of idling inside refresh
        // is all it gets.
        assertTapOpens(rated.recyclerView, 3, rated.displayedWallpapers.get(3).getId());
    }

    @Test
    public void filterDialogReloadsMostRatedWithTheChosenType() throws Exception {
        start();
        FragmentRated rated = page(3, R.id.nav_bottom_rated);
        TestSupport.waitFor(() -> rated.wallpaperAdapter != null);
        assertEquals(List.of("7", "25", "10", "28", "13", "31", "16", "1", "19", "4"), ids(rated.displayedWallpapers));

        // The filter item is passed straight to the fragment's onOptionsItemSelected, which opens
        // the type dialog.
        rated.onOptionsItemSelected(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_filter));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog starts on Portrait, the type the page was showing.
        assertTrue(((RadioButton) dialog.findViewById(R.id.rb_portrait)).isChecked());
        ((RadioButton) dialog.findViewById(R.id.rb_landscape)).setChecked(true);
        dialog.findViewById(R.id.button_select_type).performClick();

        // The select button closes the dialog and reloads page one as Landscape, shown in two
        // columns.
        assertFalse(dialog.isShowing());
        TestSupport.waitFor(() -> ids(rated.displayedWallpapers).size() == 10);
        assertEquals(List.of("29", "14", "32", "17", "2", "20", "5", "23", "8", "26"), ids(rated.displayedWallpapers));
        assertEquals(2, rated.gridLayoutManager.getSpanCount());
    }

    @Test
    public void offlineGridsShowTheCachedRowsOfTheTypeInTheSortOrder() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DBHelper dbHelper = new DBHelper(app);
        // Each row is id, views and average rate, all Portrait. The Square row 4 has the highest
        // views and rate, so its absence from every grid shows the type filter at work.
        String[][] rows = {{"1", "10", "5.0"}, {"2", "30", "1.0"}, {"3", "20", "3.0"}};
        for (String[] row : rows) {
            dbHelper.addWallpaper(new ItemWallpaper(row[0], "0", "1", "Action", "i", "t", "t2", row[1], "1", row[2], "", "tag", "Portrait"), "latest");
        }
        dbHelper.addWallpaper(new ItemWallpaper("4", "0", "1", "Action", "i", "t", "t2", "99", "1", "9.0", "", "tag", "Square"), "latest");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();

        FragmentLatest latest = page(1, R.id.nav_bottom_latest);
        // The Latest page keeps cache order 1, 2, 3.
        assertEquals(List.of("1", "2", "3"), ids(latest.wallpapers));
        FragmentLatest viewed = page(2, R.id.nav_bottom_viewed);
        // Views of 30, 20 and 10 on ids 2, 3 and 1 give the order 2, 3, 1.
        assertEquals(List.of("2", "3", "1"), ids(viewed.wallpapers));
        // Position 1 of the most-viewed grid is wallpaper 3.
        assertTapOpens(viewed.recyclerView, 1, "3");
        FragmentRated rated = page(3, R.id.nav_bottom_rated);
        // Rates of 5.0, 3.0 and 1.0 on ids 1, 3 and 2 give the order 1, 3, 2, so position 2 opens
        // wallpaper 2.
        assertEquals(List.of("1", "3", "2"), ids(rated.displayedWallpapers));
        assertTapOpens(rated.recyclerView, 2, "2");
    }

    @Test
    public void categoriesPageIsCachedAndOpensTheWallpapersOfATappedCategory() throws Exception {
        start();
        FragmentCategories categories = page(4, R.id.nav_bottom_cat);
        TestSupport.waitFor(() -> categories.recyclerView.getAdapter() != null);
        // The four categories shown are also stored in the category table.
        assertEquals(4, categories.recyclerView.getAdapter().getItemCount());
        assertEquals(4, new DBHelper(activity).getCat().size());

        TestSupport.waitFor(() -> categories.recyclerView.findViewHolderForAdapterPosition(0) != null);
        categories.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Action") != null);
        FragmentWallByCat byCat = (FragmentWallByCat) activity.getSupportFragmentManager().findFragmentByTag("Action");
        TestSupport.waitFor(() -> byCat.noMoreData);
        assertEquals("Action", activity.getSupportActionBar().getTitle());
        // The Action category holds every fourth id from 32 down to 4, eight in all.
        assertEquals(List.of("32", "28", "24", "20", "16", "12", "8", "4"), ids(byCat.wallpapers));

        assertTapOpens(byCat.recyclerView, 2, "24");
    }

    @Test
    public void toolbarSearchListsTheMatchingWallpapersOrAnEmptyText() throws Exception {
        start();
        TestSupport.waitFor(() -> ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search) != null);
        SearchView searchView = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search).getActionView();
        // Submitting through setQuery with true starts the search screen; the upper-case query
        // still matches one wallpaper, 3.
        searchView.setQuery("DRAGON", true);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchWallActivity.class.getName(), intent.getComponent().getClassName());

        SearchWallActivity search = Robolectric.buildActivity(SearchWallActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> search.findViewById(R.id.pb_wall).getVisibility() != View.VISIBLE);
        RecyclerView results = search.findViewById(R.id.rv_wall);
        assertEquals(1, results.getAdapter().getItemCount());
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        intent = shadowOf(search).getNextStartedActivity();
        assertEquals("3", Constant.arrayList.get(intent.getIntExtra("pos", -1)).getId());

        // Constant.search_item is set directly and the search screen is built without an intent,
        // so the query comes from there; with no match, its empty text shows.
        Constant.search_item = "no such tag";
        SearchWallActivity none = Robolectric.buildActivity(SearchWallActivity.class).setup().get();
        TestSupport.waitFor(() -> none.findViewById(R.id.pb_wall).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_empty_wall).getVisibility());
    }

    @Test
    public void deleteDirectoryTreeDeletesAFolderWithItsContents() throws Exception {
        File directory = Files.createTempDirectory("wallpapers").toFile();
        new File(directory, "sub").mkdir();
        Files.write(new File(directory, "sub/a.png").toPath(), new byte[]{1});
        Files.write(new File(directory, "b.png").toPath(), new byte[]{2});

        // A new FragmentLatest, attached to no activity, is enough to call deleteDirectoryTree.
        // The nested folder with a file shows that contents are removed before their folder, since
        // a non-empty folder cannot be deleted.
        new FragmentLatest().deleteDirectoryTree(directory);
        assertFalse(directory.exists());
    }
}
