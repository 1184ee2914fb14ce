/*
 * Shows a grid of wallpapers fetched page by page from a remote list. With the default sortType of
 * 2, pages come from the most-rated URL. getLatestData runs a LoadWallpaper task whose onEnd does
 * four things: it appends each page to loadedWallpapers and to displayedWallpapers, caches every
 * row in DBHelper under "latest", advances pageNumber and calls setAdapter. For "free" users,
 * displayedWallpapers also gets null ad slots, so taps are mapped back to loadedWallpapers before
 * the detail screen opens. Without a network, both refresh and first load fall back to the cached
 * rows and mark the end of paging.
 */
package com.miteto.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miteto.adapter.AdapterWallpaper;
import com.miteto.animewallpaper4k.R;
import com.miteto.animewallpaper4k.SearchWallActivity;
import com.miteto.animewallpaper4k.WallPaperDetailsActivity;
import com.miteto.asyncTask.LoadWallpaper;
import com.miteto.interfaces.InterAdListener;
import com.miteto.interfaces.LatestWallListener;
import com.miteto.interfaces.RecyclerViewClickListener;
import com.miteto.items.ItemWallpaper;
import com.miteto.utils.Constant;
import com.miteto.utils.DBHelper;
import com.miteto.utils.EndlessRecyclerViewScrollListener;
import com.miteto.utils.Methods;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class FragmentRated extends Fragment {
    /**
     * userStatus comes from shared preferences and defaults to "free". wallType is appended as the
     * "&type=" value of every request URL, and the empty string is used for all types.
     */
    String userStatus, wallType;
    GridLayoutManager gridLayoutManager;
    TextView emptyTextView;
    RecyclerView recyclerView;
    /**
     * loadedWallpapers holds only real wallpapers in fetch order. displayedWallpapers backs the
     * adapter and may also hold null ad slots, so the two lists can differ in index.
     */
    ArrayList<ItemWallpaper> loadedWallpapers, displayedWallpapers;
    AdapterWallpaper wallpaperAdapter;
    AnimationAdapter animationAdapter;
    FloatingActionButton scrollTopFab;
    /**
     * Each fetch path picks its URL or its cached order from this value: 0 is latest, 1 is most
     * viewed and 2 is most rated. With any other value, online fetches return without loading
     * anything.
     */
    int sortType = 2;
    DBHelper dbHelper;
    Methods methods;
    LoadWallpaper wallpaperLoader;
    /**
     * The next page to request. It starts at 1 and only advances after a non-empty page arrives.
     */
    int pageNumber = 1;
    InterAdListener interAdListener;
    CircularProgressBar loadingProgressBar;
    SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * endReached stops further load-more requests. loadingMore makes setAdapter notify the current
     * adapter instead of building a new one.
     */
    Boolean endReached = false, loadingMore = false;
    /**
     * Used as the divisor in the ad-slot test, so it must be positive while userStatus is "free".
     */
    private int nativeAdPos = 0;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first, so only the search menu's items are shown while this fragment
        // owns the bar.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem search_filter = menu.findItem(R.id.menu_filter);
        search_filter.setVisible(false);
        MenuItem search_item = menu.findItem(R.id.menu_search);
        // The collapse flag lets the search field expand inside the bar and fold back on close.
        search_item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wallpaper_random, container, false);
        // Read again each time the view is created, so a changed admobNativeShow takes effect on
        // the next view.
        nativeAdPos = Constant.admobNativeShow;

        wallType = "Portrait";
        // Methods is given this listener. Its position comes from the adapter and counts ad slots,
        // so getRealPos maps it to an index in loadedWallpapers. The detail screen then reads the
        // static Constant.arrayList, which is replaced with a copy of loadedWallpapers so that pos
        // indexes the same rows.
        interAdListener = new InterAdListener() {
            @Override
            public void onClick(int position, String type) {
                int pos = wallpaperAdapter.getRealPos(position, loadedWallpapers);
                Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                intent.putExtra("pos", pos);
                Constant.arrayList.clear();
                Constant.arrayList.addAll(loadedWallpapers);
                startActivity(intent);
            }
        };
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("animewallpapers", Context.MODE_PRIVATE);
        // The status is read once per view creation. A later change only applies when the view is
        // rebuilt.
        userStatus = sharedPreferences.getString("status", "free");
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue, R.color.red);
        dbHelper = new DBHelper(getActivity());
        methods = new Methods(getActivity(), interAdListener);
        displayedWallpapers = new ArrayList<>();
        loadedWallpapers = new ArrayList<>();
        scrollTopFab = rootView.findViewById(R.id.fab);
        loadingProgressBar = rootView.findViewById(R.id.pb_wall);
        emptyTextView = rootView.findViewById(R.id.tv_empty_wall);
        recyclerView = rootView.findViewById(R.id.rv_wall);
        recyclerView.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // Items whose view type is 1000 or more span the whole row, and all others take one cell.
        // In a 3-column grid a full-width item takes 3 cells. The lookup reads wallpaperAdapter,
        // which setAdapter assigns before any items are laid out.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                if (wallpaperAdapter.getItemViewType(pos) >= 1000) {
                    return gridLayoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The fetch is posted with zero delay, so it runs after the current scroll
                // callback returns. loadingMore is set to true so the result is appended through
                // notifyDataSetChanged rather than a new adapter.
                if (!endReached) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            loadingMore = true;
                            getLatestData();
                        }
                    }, 0);
                } else {
                    // No more pages exist, so the adapter's header is hidden instead of fetching.
                    wallpaperAdapter.hideHeader();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The scroll-to-top button appears once the first visible position passes 6, that
                // is, from the eighth item on.
                if (gridLayoutManager.findFirstVisibleItemPosition() > 6) {
                    scrollTopFab.show();
                } else {
                    scrollTopFab.hide();
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showRefresh(true);
                refreshData();
            }
        });
        scrollTopFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        // The button sits bottom-right, above the dashboard's bottom navigation. If that view is
        // null, or reading it throws, 60dp is used instead.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int navigationHeight;
        try {
            if (FragmentDashboard.bottomNavigationMenu != null) {
                navigationHeight = FragmentDashboard.bottomNavigationMenu.getHeight();
            } else {
                navigationHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
            }
        } catch (Exception e) {
            navigationHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
            e.printStackTrace();
        }
        // 10 px is added on top. For example, the 60dp fallback at density 2.0 is 120 px, giving a
        // 130 px bottom margin. If the navigation view has not been laid out yet, getHeight
        // returns 0 and the margin is 10 px.
        navigationHeight += 10;
        rlp.bottomMargin = navigationHeight;
        rlp.rightMargin = 40;
        rlp.leftMargin = 40;
        scrollTopFab.setLayoutParams(rlp);
        // The first page is requested as soon as the view is built.
        getLatestData();
        setHasOptionsMenu(true);
        return rootView;
    }

    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextSubmit(String query) {

            // The query reaches SearchWallActivity only through the static field, because the
            // intent carries no extras.
            Constant.search_item = query;
            Intent intent = new Intent(getActivity(), SearchWallActivity.class);
            startActivity(intent);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String query) {

            // Returning false leaves text changes to the SearchView's default handling, so nothing
            // filters while typing.
            return false;
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_filter) {
            openFilterDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    private void openFilterDialog() {
        // Index 0 is all types and 1 to 3 are the localized type labels. The selected label text
        // itself becomes wallType.
        final CharSequence[] items_wall_type = {getString(R.string.all), getString(R.string.portrait), getString(R.string.landscape), getString(R.string.square)};
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_wall_chooser);
        ImageView iv_close = dialog.findViewById(R.id.iv_rate_close);
        RadioButton rb_all = dialog.findViewById(R.id.rb_all);
        RadioButton rb_portrait = dialog.findViewById(R.id.rb_portrait);
        RadioButton rb_landscape = dialog.findViewById(R.id.rb_landscape);
        RadioButton rb_square = dialog.findViewById(R.id.rb_square);
        AppCompatButton b_select = dialog.findViewById(R.id.button_select_type);
        // The radio button matching the current wallType is pre-checked through getWallTypePos.
        if (methods.getWallTypePos(wallType) == 0) {
            rb_all.setChecked(true);
        } else if (methods.getWallTypePos(wallType) == 1) {
            rb_portrait.setChecked(true);
        } else if (methods.getWallTypePos(wallType) == 2) {
            rb_landscape.setChecked(true);
        } else if (methods.getWallTypePos(wallType) == 3) {
            rb_square.setChecked(true);
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        b_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rb_all.isChecked()) {
                    // Choosing all sends an empty value, so the URL ends with "&type=".
                    wallType = "";
                } else if (rb_portrait.isChecked()) {
                    wallType = items_wall_type[1].toString();
                } else if (rb_landscape.isChecked()) {
                    wallType = items_wall_type[2].toString();
                } else if (rb_square.isChecked()) {
                    wallType = items_wall_type[3].toString();
                }
                // The shown list is emptied and the adapter is told at once, so stale cells vanish
                // before the new first page arrives.
                displayedWallpapers.clear();
                if (wallpaperAdapter != null) {
                    wallpaperAdapter.notifyDataSetChanged();
                    wallpaperAdapter.setType(wallType);
                }
                // Landscape wallpapers use two columns and every other type uses three.
                if (wallType.equals(getString(R.string.landscape))) {
                    gridLayoutManager.setSpanCount(2);
                } else {
                    gridLayoutManager.setSpanCount(3);
                }
                // Paging is reset so the next fetch starts from page 1 and rebuilds the adapter.
                pageNumber = 1;
                loadingMore = false;
                endReached = false;
                getLatestData();
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
        // The width is set after show(), so the dialog fills the screen width while its height
        // wraps its content.
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Pull-to-refresh resets paging, clears both lists and waits one second before fetching page 1.
     * When there is no network it falls back to the cached rows.
     */
    private void refreshData() {
        pageNumber = 1;
        endReached = false;
        loadingMore = false;
        // The lists are cleared only when a network is available. Offline, setDataOffline replaces
        // the list from the cache.
        if (methods.isNetworkAvailable()) {
            displayedWallpapers.clear();
            loadedWallpapers.clear();
            // The adapter is null if a refresh happens before any page has loaded, so the
            // exception is caught.
            try {
                wallpaperAdapter.notifyDataSetChanged();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // The fetch starts after one second. showRefresh(false) then hides the spinner 200 ms
            // later.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    showRefresh(false);
                    wallpaperLoader = new LoadWallpaper(new LatestWallListener() {
                        public void onStart() {
                            // The cache is wiped only on the first page and only for sortType 0,
                            // so with the default most-rated sort cached rows are kept. Unlike
                            // getLatestData, no progress bar is shown here.
                            if (displayedWallpapers.size() == 0) {
                                if (sortType == 0) {
                                    dbHelper.removeAllWallpaper("latest");
                                }
                            }
                        }

                        public void onEnd(String success, ArrayList<ItemWallpaper> itemWallpapers) {
                            // Results that arrive after the fragment has left its activity are
                            // dropped.
                            if (getActivity() != null) {
                                if (itemWallpapers.size() == 0) {
                                    // An empty page ends paging. The adapter may still be null
                                    // here, so hideHeader is guarded.
                                    endReached = true;
                                    try {
                                        wallpaperAdapter.hideHeader();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    setEmptyTextView();
                                } else {
                                    loadedWallpapers.addAll(itemWallpapers);
                                    for (int i = 0; i < itemWallpapers.size(); i++) {
                                        dbHelper.addWallpaper(itemWallpapers.get(i), "latest");
                                        displayedWallpapers.add(itemWallpapers.get(i));
                                        if (userStatus.equals("free")) {
                                            // a null entry marks a native ad slot every nativeAdPos wallpapers
                                            int lastAdPos = displayedWallpapers.lastIndexOf(null);
                                            // This counts the wallpapers added since the last null
                                            // slot, or since the start when there is none, because
                                            // lastIndexOf gives -1. With nativeAdPos 6, after the
                                            // sixth wallpaper the size is 6, and 6 - 0 = 6 gives a
                                            // null at index 6. After the twelfth wallpaper the
                                            // size is 13, and 13 - 7 = 6 gives the next slot. The
                                            // count is at least 1 here, so no slot comes first.
                                            int nextAdPos = displayedWallpapers.size() - (lastAdPos + 1);
                                            if (nextAdPos % nativeAdPos == 0) {
                                                displayedWallpapers.add(null);
                                            }
                                        }
                                    }
                                    // The page only advances after a non-empty page, so an empty
                                    // reply is never skipped past.
                                    pageNumber = pageNumber + 1;
                                    setAdapter();
                                }
                            }
                        }
                    });
                    // Each URL is base + page + "&type=" + wallType. For example, page 3 with all
                    // types ends "3&type=".
                    if (sortType == 0) {
                        wallpaperLoader.execute(Constant.URL_LATEST + pageNumber + "&type=" + wallType);
                    } else if (sortType == 1) {
                        wallpaperLoader.execute(Constant.URL_MOST_VIEWED + pageNumber + "&type=" + wallType);
                    } else if (sortType == 2) {
                        wallpaperLoader.execute(Constant.URL_MOST_RATED + pageNumber + "&type=" + wallType);
                    } else {
                        return;
                    }
                }
            }, 1000);
        } else {
            setDataOffline();
        }
    }

    private void setDataOffline() {
        // The adapter is notified straight away so the old rows disappear while the one-second
        // delay runs.
        displayedWallpapers.clear();
        if (wallpaperAdapter != null) {
            wallpaperAdapter.notifyDataSetChanged();
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                showRefresh(false);
                // The second argument selects the cached order: "" for sort 0, "views" for 1 and
                // "rate" for 2. Every read uses the "latest" rows that onEnd caches.
                if (sortType == 0) {
                    // This assigns a new list object. Only a freshly built adapter in setAdapter
                    // sees it, and taps index the same rows.
                    displayedWallpapers = dbHelper.getWallpapers("latest", "", wallType);
                } else if (sortType == 1) {
                    displayedWallpapers = dbHelper.getWallpapers("latest", "views", wallType);
                } else if (sortType == 2) {
                    displayedWallpapers = dbHelper.getWallpapers("latest", "rate", wallType);
                }
                // Cached lists carry no null ad slots, so a copy keeps tap positions equal in both
                // lists. It also keeps later appends to one list from changing the other.
                loadedWallpapers = new ArrayList<>(displayedWallpapers);
                setAdapter();
                // Paging stops here, so scrolling offline never triggers a network fetch.
                endReached = true;
                loadingProgressBar.setVisibility(View.INVISIBLE);
            }
        }, 1000);
    }

    private void getLatestData() {
        if (methods.isNetworkAvailable()) {
            wallpaperLoader = new LoadWallpaper(new LatestWallListener() {
                // The progress bar only appears for the first page, because the list is empty only
                // then.
                public void onStart() {
                    if (displayedWallpapers.size() == 0) {
                        if (sortType == 0) {
                            dbHelper.removeAllWallpaper("latest");
                        }
                        loadingProgressBar.setVisibility(View.VISIBLE);
                    }
                }

                public void onEnd(String success, ArrayList<ItemWallpaper> itemWallpapers) {
                    if (getActivity() != null) {
                        if (itemWallpapers.size() == 0) {
                            endReached = true;
                            try {
                                wallpaperAdapter.hideHeader();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            setEmptyTextView();
                        } else {
                            // The same caching, ad-slot and paging rules as in refreshData apply
                            // to this page.
                            loadedWallpapers.addAll(itemWallpapers);
                            for (int i = 0; i < itemWallpapers.size(); i++) {
                                dbHelper.addWallpaper(itemWallpapers.get(i), "latest");
                                displayedWallpapers.add(itemWallpapers.get(i));
                                if (userStatus.equals("free")) {
                                    // a null entry marks a native ad slot every nativeAdPos wallpapers
                                    int lastAdPos = displayedWallpapers.lastIndexOf(null);
                                    // The count since the last null decides the slot, as worked
                                    // through in refreshData.
                                    int nextAdPos = displayedWallpapers.size() - (lastAdPos + 1);
                                    if (nextAdPos % nativeAdPos == 0) {
                                        displayedWallpapers.add(null);
                                    }
                                }
                            }
                            pageNumber = pageNumber + 1;
                            setAdapter();
                        }
                    }
                }
            });
            // With any sortType other than 0 to 2, the task is built but never executed.
            if (sortType == 0) {
                wallpaperLoader.execute(Constant.URL_LATEST + pageNumber + "&type=" + wallType);
            } else if (sortType == 1) {
                wallpaperLoader.execute(Constant.URL_MOST_VIEWED + pageNumber + "&type=" + wallType);
            } else if (sortType == 2) {
                wallpaperLoader.execute(Constant.URL_MOST_RATED + pageNumber + "&type=" + wallType);
            } else {
                return;
            }
        } else {
            // Unlike setDataOffline, this offline path loads at once, with no delay and no refresh
            // spinner. The new list needs a new adapter, and taps index the same rows.
            if (sortType == 0) {
                displayedWallpapers = dbHelper.getWallpapers("latest", "", wallType);
            } else if (sortType == 1) {
                displayedWallpapers = dbHelper.getWallpapers("latest", "views", wallType);
            } else if (sortType == 2) {
                displayedWallpapers = dbHelper.getWallpapers("latest", "rate", wallType);
            }
            loadedWallpapers = new ArrayList<>(displayedWallpapers);
            // Resetting this forces setAdapter to build a new adapter over the new list object.
            loadingMore = false;
            setAdapter();
            endReached = true;
            loadingProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void setEmptyTextView() {
        // The progress bar is always hidden. The empty label shows only when the displayed list,
        // ad slots included, has no entries.
        loadingProgressBar.setVisibility(View.INVISIBLE);
        if (displayedWallpapers.size() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
        }
    }

    private void showRefresh(final boolean show) {
        if (show) {
            swipeRefreshLayout.setRefreshing(true);
        } else {
            // The spinner is cleared after 200 ms rather than at once.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 200);
        }
    }

    public void setAdapter() {
        if (!loadingMore) {
            // The adapter wraps displayedWallpapers itself, so later appends appear through
            // notifyDataSetChanged. A new list object needs a new adapter.
            wallpaperAdapter = new AdapterWallpaper(getActivity(), wallType, displayedWallpapers, new RecyclerViewClickListener() {
                @Override
                public void onClick(int pos) {
                    // Taps only act for the "free" and "purchased" statuses, and other statuses
                    // ignore them. showInter gets the adapter position, which includes ad slots.
                    if (userStatus.equals("free") || userStatus.equals("purchased")) {
                        methods.showInter(pos, "", "paid");
                    }
                }
            });
            animationAdapter = new ScaleInAnimationAdapter(wallpaperAdapter);
            // Items animate only the first time they appear, scaling in over 500 ms with a slight
            // overshoot.
            animationAdapter.setFirstOnly(true);
            animationAdapter.setDuration(500);
            animationAdapter.setInterpolator(new OvershootInterpolator(.9f));
            recyclerView.setAdapter(animationAdapter);
            setEmptyTextView();
        } else {
            // This branch is reached during load-more and relies on an adapter already built by an
            // earlier call.
            wallpaperAdapter.notifyDataSetChanged();
        }
    }
}
