/*
 * Shows a paged grid of wallpapers of one orientation, chosen by the "type" argument, and fetches
 * further pages as the user scrolls. onCreateView wires the views, the grid and the endless scroll
 * listener, then calls getLatestData for the first page. Each LoadWallpaper result either appends
 * to wallpapers and advances pageNumber, or sets noMoreData and updates the empty state.
 * setAdapter creates the adapter on the first load and afterwards, while loadingMore is set, only
 * notifies it. Item taps go to Methods.showInter, and the InterAdListener given to Methods copies
 * the list to Constant.arrayList and opens the details screen.
 */
package com.miteto.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class FragmentWallByType extends Fragment {

    /**
     * wallType picks both the request URL and the column count. userStatus comes from shared
     * preferences and falls back to "free".
     */
    String wallType, userStatus;
    DBHelper dbHelper;
    Methods methods;

    CircularProgressBar progressBar;
    FloatingActionButton scrollTopButton;
    TextView emptyTextView;
    RecyclerView wallRecyclerView;
    ArrayList<ItemWallpaper> wallpapers;
    AdapterWallpaper wallAdapter;
    InterAdListener interAdListener;
    AnimationAdapter animationAdapter;
    LoadWallpaper loadTask;
    GridLayoutManager gridLayoutManager;

    /**
     * pageNumber is the next page to request and is appended to the URL, so it starts at 1 and
     * only grows after a non-empty page; noMoreData stops paging, and loadingMore makes setAdapter
     * notify rather than rebuild.
     */
    int pageNumber = 1;
    Boolean noMoreData = false, loadingMore = false;

    SearchView.OnQueryTextListener searchQueryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            // Returning false leaves typing to the SearchView; only a submitted query is acted on.
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            // The query reaches SearchWallActivity through this static field, not through an
            // intent extra.
            Constant.search_item = query;

            Intent intent = new Intent(getActivity(), SearchWallActivity.class);
            startActivity(intent);

            return true;
        }

    };

    private void getLatestData() {
        if (methods.isNetworkAvailable()) {

            loadTask = new LoadWallpaper(new LatestWallListener() {
                @Override
                public void onStart() {
                    // The spinner only appears for the first load, so paging requests do not cover
                    // an already filled grid.
                    if (wallpapers.size() == 0) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onEnd(String success, ArrayList<ItemWallpaper> arrayList) {
                    // The fragment may have been detached while the request ran; returning here
                    // keeps the code below from touching views with no activity.
                    if (getActivity() == null) {
                        return;
                    }

                    // An empty page ends paging. The try covers the case where the very first page
                    // is empty, because wallAdapter is only created inside setAdapter.
                    if (arrayList.size() == 0) {
                        noMoreData = true;
                        try {
                            wallAdapter.hideHeader();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setEmptyTextView();
                    } else {
                        // For example, once page 1 arrives pageNumber becomes 2, so the next
                        // scroll requests the URL followed by 2.
                        pageNumber++;
                        wallpapers.addAll(arrayList);
                        setAdapter();
                    }
                }
            });


            // When wallType matches none of the three strings, the task is built but never
            // executed.
            if (wallType.equals(getString(R.string.portrait))) {
                loadTask.execute(Constant.URL_WALL_PORTRAIT + pageNumber);
            } else if (wallType.equals(getString(R.string.landscape))) {
                loadTask.execute(Constant.URL_WALL_LANDSCAPE + pageNumber);
            } else if (wallType.equals(getString(R.string.square))) {
                loadTask.execute(Constant.URL_WALL_SQUARE + pageNumber);
            }


        } else {
            // When offline, setAdapter shows whatever wallpapers already holds, which is empty on
            // the first call. noMoreData then keeps the scroll listener from retrying.
            setAdapter();
            noMoreData = true;
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The empty text and the grid are shown in turn, decided only by whether any wallpapers are
     * loaded.
     */
    private void setEmptyTextView() {
        progressBar.setVisibility(View.INVISIBLE);
        if (wallpapers.size() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
            wallRecyclerView.setVisibility(View.GONE);
        } else {
            wallRecyclerView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by the host activity, so this fragment's menu shows
        // only search.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        menu.findItem(R.id.menu_search).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_IF_ROOM
                        | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(searchQueryListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_wallpaper, container, false);

        if (getArguments() != null) {
            wallType = getArguments().getString("type");
        }

        interAdListener = new InterAdListener() {
            @Override
            public void onClick(int position, String type) {
                Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                intent.putExtra("pos", position);
                // The details screen is started with pos as an index, and the list is shared
                // through the static Constant.arrayList. It is cleared first so that only this
                // fragment's items are in it.
                Constant.arrayList.clear();
                Constant.arrayList.addAll(wallpapers);
                startActivity(intent);

            }
        };

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("animewallpapers", Context.MODE_PRIVATE);
        userStatus = sharedPreferences.getString("status", "free");
        dbHelper = new DBHelper(getActivity());
        // Methods holds interAdListener; showInter is called on it from the item taps set up in
        // setAdapter.
        methods = new Methods(getActivity(), interAdListener);

        wallpapers = new ArrayList<>();
        scrollTopButton = rootView.findViewById(R.id.fab);
        progressBar = rootView.findViewById(R.id.pb_wall);
        emptyTextView = rootView.findViewById(R.id.tv_empty_wall);
        wallRecyclerView = rootView.findViewById(R.id.rv_wall);
        wallRecyclerView.setHasFixedSize(true);

        // The span count of 3 is replaced below: 2 columns for landscape and 3 otherwise. The
        // lookup reads wallAdapter at layout time, which only happens once setAdapter has attached
        // it.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);

        // Header rows span the full width of the grid
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return wallAdapter.isHeader(position) ? gridLayoutManager.getSpanCount() : 1;
            }
        });

        if (wallType.equals(getString(R.string.landscape))) {
            gridLayoutManager.setSpanCount(2);
        } else {
            gridLayoutManager.setSpanCount(3);
        }

        wallRecyclerView.setLayoutManager(gridLayoutManager);
        wallRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(gridLayoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Once noMoreData is set, each further scroll to the end only hides the loading
                // header.
                if (!noMoreData) {
                    scrollTopButton.hide();

                    // A zero delay moves the load out of the scroll callback to a later pass of
                    // the main looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This is set before the fetch so that setAdapter keeps the existing
                            // adapter and scroll position and only notifies it.
                            loadingMore = true;
                            getLatestData();
                        }
                    }, 0);

                } else {
                    wallAdapter.hideHeader();
                }

            }
        });

        scrollTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wallRecyclerView.smoothScrollToPosition(0);
            }
        });

        // The first call runs with loadingMore false, so its result creates the adapter.
        getLatestData();
        setHasOptionsMenu(true);
        return rootView;
    }

    public void setAdapter() {
        // The runnable is posted to the looper of the calling thread, so the adapter change runs
        // after the current callback ends.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (loadingMore) {
                    wallAdapter.notifyDataSetChanged();
                } else {
                    wallAdapter = new AdapterWallpaper(getActivity(), wallType, wallpapers, new RecyclerViewClickListener() {
                        @Override
                        public void onClick(int position) {
                            // A status other than "free" or "purchased" makes a tap do nothing.
                            if (userStatus.equals("free")) {
                                methods.showInter(position, "", "free");
                            } else if (userStatus.equals("purchased")) {
                                methods.showInter(position, "", "paid");
                            }
                        }
                    });

                    // The animation wraps wallAdapter. setFirstOnly keeps items from animating
                    // again when they scroll back into view, each appearing with a 500 ms scale
                    // and an overshoot tension of 0.9.
                    animationAdapter = new ScaleInAnimationAdapter(wallAdapter);
                    animationAdapter.setFirstOnly(true);
                    animationAdapter.setDuration(500);
                    animationAdapter.setInterpolator(new OvershootInterpolator(.9f));
                    wallRecyclerView.setAdapter(animationAdapter);
                    // The empty or grid visibility is only set when the adapter is first created;
                    // later pages leave it as it is.
                    setEmptyTextView();
                }
            }
        }, 0);
    }
}
