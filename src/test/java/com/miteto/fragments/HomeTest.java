/*
 * Checks the home page that MainActivity shows. start builds the activity, picks its home fragment
 * and waits for the progress bar to go away; the tests then read that fragment's package-private
 * fields and views. Taps are checked through the intent the shadow activity records, or through
 * the fragment shown next. The online tests read the local test server's feed. The offline test
 * fills DBHelper's tables first and clears the active network, so the page is built from that
 * cache.
 */
package com.miteto.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.glide.slider.library.SliderLayout;
import com.like.LikeButton;
import com.miteto.TestSupport;
import com.miteto.animewallpaper4k.MainActivity;
import com.miteto.animewallpaper4k.R;
import com.miteto.animewallpaper4k.WallPaperDetailsActivity;
import com.miteto.items.ItemCat;
import com.miteto.items.ItemWallpaper;
import com.miteto.utils.Constant;
import com.miteto.utils.DBHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home page as MainActivity shows it, online from the server stand-in and offline. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    MainActivity activity;
    FragmentHome home;

    @Before
    public void setUp() throws Exception {
        TestSupport.startHost();
    }

    private void start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment is taken as the second fragment the manager lists after setup, and the
        // cast fails if that order changes.
        home = (FragmentHome) activity.getSupportFragmentManager().getFragments().get(1);
        // The progress bar reaching GONE is the sign that the page has finished loading.
        TestSupport.waitFor(() -> home.progressBar.getVisibility() == View.GONE);
    }

    private View currentFeaturedPage() {
        return currentPage(home.infiniteViewPager);
    }

    /** The page of a pager that is shown now, once laid out. */
    static View currentPage(ViewGroup pager) {
        // A pager scrolls sideways, so the page in view is the child whose left edge equals the
        // pager's scrollX. Before layout no child matches and null is returned, which callers wait
        // past.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private Intent nextStarted() {
        // Each call takes the oldest started intent not yet read, or null when none was started,
        // so each tap's assertion reads only the intent that tap caused.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void onlineFeedFillsFeaturedAndPortraitAndShowsTheOtherRowsEmpty() throws Exception {
        start();

        assertEquals("Home", activity.getSupportActionBar().getTitle());
        assertEquals(5, home.featuredWallpapers.size());
        assertEquals("Landscape", home.featuredWallpapers.get(0).getType());
        // The first featured wallpaper is a Landscape one in category Fantasy, and its page is the
        // one in view.
        assertEquals("Fantasy", ((TextView) currentFeaturedPage().findViewById(R.id.tv_pager_cat)).getText().toString());
        assertEquals(10, home.portraitRecycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.portraitRecycler.getVisibility());
        // The feed has no landscape, square or category entries, so each of those rows shows its
        // empty text.
        assertEquals(View.VISIBLE, home.emptyLandscapeText.getVisibility());
        assertEquals(View.VISIBLE, home.emptySquareText.getVisibility());
        assertEquals(View.VISIBLE, home.emptyCategoryText.getVisibility());
    }

    @Test
    public void sliderAdvancesAndATapOpensItsHttpLinkAndIgnoresOtherSchemes() throws Exception {
        start();
        // sliderUrl holds the slides' links as one comma-separated string and is set once the feed
        // has arrived.
        TestSupport.waitFor(() -> home.sliderUrl != null);
        SliderLayout slider = activity.findViewById(R.id.slider);
        // Advancing the looper's clock by four seconds lets the slider move on once, to position
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(1, slider.getCurrentPosition());
        TestSupport.waitFor(() -> currentPage((ViewGroup) slider.getChildAt(0)) != null);

        // Slide 1 takes the second entry of sliderUrl.
        currentPage((ViewGroup) slider.getChildAt(0)).performClick();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/top-wallpapers", intent.getDataString());

        // No entry here is http or https: the literal text null, a mail scheme, an empty entry and
        // ftp. Tapping slide 1 therefore starts nothing.
        home.sliderUrl = "null,mailto:someone@example.com,,ftp://example.com";
        currentPage((ViewGroup) slider.getChildAt(0)).performClick();
        assertNull(nextStarted());

        // fewer than four links: the slides that have one still open it
        home.sliderUrl = "https://example.com/a,https://example.com/b";
        currentPage((ViewGroup) slider.getChildAt(0)).performClick();
        // With two entries, slide 1 opens the second one.
        assertEquals("https://example.com/b", nextStarted().getDataString());
    }

    @Test
    public void likeButtonStoresAndRemovesTheFavourite() throws Exception {
        start();
        DBHelper dbHelper = new DBHelper(activity);
        LikeButton like = currentFeaturedPage().findViewById(R.id.button_pager_fav);
        assertFalse(like.isLiked());

        like.performClick();
        // The test waits for the snackbar before it reads the favourites table.
        TestSupport.waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        // 26 is the first featured wallpaper, the one on the page in view.
        assertTrue(dbHelper.isFav("26"));
        assertEquals("Added to favourites", ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());

        // a page built anew shows the stored state
        home.setAdapterToListview();
        // The pages are rebuilt, so the like button is looked up again on each pass; the new
        // button must come up already liked.
        TestSupport.waitFor(() -> ((LikeButton) currentFeaturedPage().findViewById(R.id.button_pager_fav)).isLiked());

        ((LikeButton) currentFeaturedPage().findViewById(R.id.button_pager_fav)).performClick();
        // A second click on a liked button removes the favourite row.
        assertFalse(dbHelper.isFav("26"));
    }

    @Test
    public void featuredTapOpensTheDetailsOfThatWallpaper() throws Exception {
        start();
        currentFeaturedPage().performClick();

        Intent intent = nextStarted();
        assertEquals(WallPaperDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries only a position, and the wallpaper is read from the shared
        // Constant.arrayList at that index. For 26 to be there, that list must hold the featured
        // wallpapers.
        assertEquals("26", Constant.arrayList.get(intent.getIntExtra("pos", -1)).getId());

        // The details screen is built from the same intent, so it shows the same
        // Constant.arrayList entry: Fantasy, 1926 views.
        WallPaperDetailsActivity details = Robolectric.buildActivity(WallPaperDetailsActivity.class, intent).setup().get();
        assertEquals("Fantasy", ((TextView) details.findViewById(R.id.tv_details_cat)).getText().toString());
        assertEquals("1926 views", ((TextView) details.findViewById(R.id.tv_details_views)).getText().toString());
    }

    @Test
    public void offlineHomeComesFromTheCacheAndRowTapsOpenTheirWallpaperOrCategory() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DBHelper dbHelper = new DBHelper(app);
        // Five rows are cached: one Portrait, two Landscape with views 10 and 30, and two Square
        // with rates 2.0 and 3.0, plus one category.
        dbHelper.addWallpaper(wallpaper("1", "Portrait", "50", "1.0"), "latest");
        dbHelper.addWallpaper(wallpaper("2", "Landscape", "10", "1.0"), "latest");
        dbHelper.addWallpaper(wallpaper("3", "Landscape", "30", "1.0"), "latest");
        dbHelper.addWallpaper(wallpaper("4", "Square", "40", "2.0"), "latest");
        dbHelper.addWallpaper(wallpaper("5", "Square", "20", "3.0"), "latest");
        dbHelper.addCategory(new ItemCat("1", "Action", "image"));
        // With no active network, the home page loads from these tables instead of the server.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();

        // All five cached rows serve as featured, whatever their type.
        assertEquals(5, home.featuredWallpapers.size());
        assertEquals("1", home.latestWallpapers.get(0).getId());
        assertEquals(1, home.categoryRecycler.getAdapter().getItemCount());
        assertEquals(View.GONE, home.emptyCategoryText.getVisibility());

        // The landscape row shows 3 before 2, so position 0 opens 3; the square row shows 5 before
        // 4, so position 1 opens 4.
        home.landscapeRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = nextStarted();
        assertEquals("3", Constant.arrayList.get(intent.getIntExtra("pos", -1)).getId());

        home.squareRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        intent = nextStarted();
        assertEquals("4", Constant.arrayList.get(intent.getIntExtra("pos", -1)).getId());

        home.categoryRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The category fragment is added with the category's name as its tag and is given its cid.
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Action") instanceof FragmentWallByCat);
        assertEquals("1", ((FragmentWallByCat) activity.getSupportFragmentManager().findFragmentByTag("Action")).cid);
        assertEquals("Action", activity.getSupportActionBar().getTitle());
        // The dashboard is hidden, not removed, so going back shows it again under the Home title.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0).isHidden());

        activity.onBackPressed();
        TestSupport.waitFor(() -> !activity.getSupportFragmentManager().getFragments().get(0).isHidden());
        assertEquals("Home", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void allButtonsOpenTheirPageOrScreen() throws Exception {
        start();
        home.landscapeAllButton.performClick();
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Landscape") != null);
        FragmentWallByType byType = (FragmentWallByType) activity.getSupportFragmentManager().findFragmentByTag("Landscape");
        // The test waits for the adapter, which is set only once the first page has loaded.
        TestSupport.waitFor(() -> byType.wallAdapter != null);
        assertEquals("Landscape", activity.getSupportActionBar().getTitle());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0).isHidden());
        // Landscape grids use two columns.
        assertEquals(2, byType.gridLayoutManager.getSpanCount());
        assertEquals("32", byType.wallpapers.get(0).getId());
        assertTrue(byType.wallpapers.stream().allMatch(w -> w.getType().equals("Landscape")));
        // Each pass scrolls to the last cell, which asks for the next page, until noMoreData is
        // set. Together the pages hold 11 landscape wallpapers, headed by 32.
        TestSupport.waitFor(() -> {
            byType.wallRecyclerView.scrollToPosition(byType.wallAdapter.getItemCount() - 1);
            return byType.noMoreData;
        });
        assertEquals(11, byType.wallpapers.size());

        activity.onBackPressed();
        TestSupport.waitFor(() -> !activity.getSupportFragmentManager().getFragments().get(0).isHidden());
        assertEquals("Home", activity.getSupportActionBar().getTitle());

        home.portraitAllButton.performClick();
        // The portrait All button switches the dashboard pager to page 1, Latest; the category All
        // button switches it to page 4, Categories.
        assertEquals(1, FragmentDashboard.mViewPager.getCurrentItem());
        assertEquals("Latest", activity.getSupportActionBar().getTitle());

        home.categoryAllButton.performClick();
        assertEquals(4, FragmentDashboard.mViewPager.getCurrentItem());
        assertEquals("Categories", activity.getSupportActionBar().getTitle());
    }

    /**
     * Only id, type, views and average rate vary; every other field is fixed, with category "1",
     * Action.
     */
    private static ItemWallpaper wallpaper(String id, String type, String views, String rate) {
        return new ItemWallpaper(id, "0", "1", "Action", "image", "thumb", "thumb2", views, "1", rate, "", "tag", type);
    }
}
