/*
 * Shows a paged grid of wallpapers from one of three server lists, chosen by the "pos" argument (0
 * latest, 1 most viewed, 2 most rated), with pull-to-refresh, endless scrolling, a type filter and
 * search. getLatestData runs a LoadWallpaper task for the current page and wallType. Its onEnd
 * callback caches each item in DBHelper under "latest", appends items to both lists, inserts null
 * ad slots for "free" users, advances page and calls setAdapter. Without a network the cached rows
 * fill the grid and paging stops. The filter dialog and refreshData reset the shared page,
 * noMoreData and loadingMore state before fetching again.
 */
package com.miteto.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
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
import com.glide.slider.library.SliderLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.util.ArrayList;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentLatest extends Fragment {

    /**
     * wallpapers is the adapter's list, including null ad slots. allWallpapers holds only real
     * items and is the list the details screen indexes into.
     */
    ArrayList<ItemWallpaper> wallpapers, allWallpapers;
    AdapterWallpaper wallpaperAdapter;
    InterAdListener adListener;
    CircularProgressBar progressBar;
    LoadWallpaper loadTask;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView emptyTextView;
    /**
     * page is the next server page to request and rises only after a non-empty result. sortType
     * comes from the "pos" argument and picks both the URL and the cache ordering.
     */
    int page = 1, sortType;
    /**
     * noMoreData stops the endless-scroll listener from fetching. loadingMore tells setAdapter to
     * notify the existing adapter instead of building a new one.
     */
    Boolean noMoreData = false, loadingMore = false;
    RecyclerView recyclerView;
    Methods methods;
    GridLayoutManager layoutManager;
    FloatingActionButton fab;
    /**
     * Number of wallpapers between native ad slots, read once in onCreateView and used as a
     * modulus when slots are inserted.
     */
    private int nativeAdPos = 0;
    DBHelper dbHelper;
    /**
     * status comes from shared preferences and defaults to "free". wallType is sent as the type
     * query value, and an empty string means all types.
     */
    String wallType, status, sliderUrl;
    private SliderLayout sliderLayout;
    AnimationAdapter animationAdapter;

    /**
     * Submitting a query stores it in the static Constant.search_item and opens
     * SearchWallActivity. Returning true marks the submit as handled, and returning false from
     * onQueryTextChange leaves typing to the default behaviour.
     */
    SearchView.OnQueryTextListener searchListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String search_item) {
            Constant.search_item = search_item;
            Intent in = new Intent(getActivity(), SearchWallActivity.class);
            startActivity(in);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            return false;
        }
    };

    /**
     * The position goes into the arguments Bundle, which Android restores when it recreates the
     * fragment. onCreateView reads it back as sortType.
     */
    static FragmentLatest newInstance(int pos) {
        FragmentLatest f = new FragmentLatest();
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_latest, container, false);

        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue, R.color.red);
        nativeAdPos = Constant.admobNativeShow;
        // The first load uses the literal "Portrait". After a filter choice, wallType holds the
        // localized label string instead.
        wallType = "Portrait";

        if (getArguments() != null) {
            sortType = getArguments().getInt("pos");
        }

        adListener = new InterAdListener() {
            @Override
            public void onClick(int position, String type) {

                // The result is sent as "pos" together with a copy of allWallpapers, so it has to
                // be an index into that list, which has no ad slots, and not into the adapter's
                // list.
                int realPos = wallpaperAdapter.getRealPos(position, allWallpapers);
                Intent in = new Intent(getActivity(), WallPaperDetailsActivity.class);
                in.putExtra("pos", realPos);
                // The list is cleared before addAll, so the static list holds only this fragment's
                // items in the order the details screen will page through.
                Constant.arrayList.clear();
                Constant.arrayList.addAll(allWallpapers);

                startActivity(in);
            }
        };

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        showRefresh(true);
                        refreshData();
                    }
                }
        );

        status = getActivity().getSharedPreferences("animewallpapers", Context.MODE_PRIVATE).getString("status", "free");
        dbHelper = new DBHelper(getActivity());

        methods = new Methods(getActivity(), adListener);
        wallpapers = new ArrayList<>();
        allWallpapers = new ArrayList<>();
        fab = root.findViewById(R.id.fab);
        progressBar = root.findViewById(R.id.pb_wall);
        emptyTextView = root.findViewById(R.id.tv_empty_wall);
        recyclerView = root.findViewById(R.id.rv_wall);
        recyclerView.setHasFixedSize(true);
        // The grid starts with two columns. The filter dialog later switches it to two columns for
        // landscape and three for every other type.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view types from 1000 upward take the full row
                return (wallpaperAdapter.getItemViewType(position) >= 1000) ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The listener's own current_page is ignored. The fragment's page field decides which page
        // is requested.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page, int totalItemCount) {
                if (!noMoreData) {
                    // A zero delay posts the fetch to the next main-loop turn, so loading never
                    // starts inside the scroll callback itself.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingMore = true;
                            getLatestData();
                        }
                    }, 0);
                } else {
                    wallpaperAdapter.hideHeader();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The jump-to-top button appears once the first visible position is 7 or more.
                if (layoutManager.findFirstVisibleItemPosition() > 6) {
                    fab.show();
                } else {
                    fab.hide();
                }
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The button sits above the bottom navigation. If that menu is missing or reading it
        // throws, 60dp is used, which is 180 px at density 3.0 and becomes 190 px after the extra
        // 10.
        int bottomMargin;
        try {
            if (FragmentDashboard.bottomNavigationMenu != null) {
                bottomMargin = FragmentDashboard.bottomNavigationMenu.getHeight();
            } else {
                bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
            }
        } catch (Exception e) {
            bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
            e.printStackTrace();
        }
        // The added 10 and the 40 side margins are raw pixels, not dp.
        bottomMargin += 10;
        lp.bottomMargin = bottomMargin;
        lp.rightMargin = 40;
        lp.leftMargin = 40;
        fab.setLayoutParams(lp);
        // First fetch: page is 1 and wallpapers is empty, so onStart shows the progress bar.
        getLatestData();

        // Without this call Android would not call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);

        return root;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing first drops items that the activity or other fragments added, so only the
        // search menu is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);

        MenuItem filter = menu.findItem(R.id.menu_filter);
        filter.setVisible(false);
        MenuItem item = menu.findItem(R.id.menu_search);
        // COLLAPSE_ACTION_VIEW lets the SearchView expand from the icon and collapse on back.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(searchListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_filter) {
            openFilterDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The radio button matching the current wallType is pre-checked through
     * methods.getWallTypePos, which must return 0 to 3. Any other value leaves all four unchecked.
     */
    private void openFilterDialog() {

        final CharSequence[] items = {getString(R.string.all), getString(R.string.portrait), getString(R.string.landscape), getString(R.string.square)};

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_wall_chooser);

        ImageView iv_close = dialog.findViewById(R.id.iv_rate_close);
        final RadioButton rb_all = dialog.findViewById(R.id.rb_all);
        final RadioButton rb_portrait = dialog.findViewById(R.id.rb_portrait);
        final RadioButton rb_landscape = dialog.findViewById(R.id.rb_landscape);
        final RadioButton rb_square = dialog.findViewById(R.id.rb_square);
        AppCompatButton button = dialog.findViewById(R.id.button_select_type);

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
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "All" sets the empty string, so the request ends in "&type=". The other choices
                // send the localized label text as the type.
                if (rb_all.isChecked()) {
                    wallType = "";
                } else if (rb_portrait.isChecked()) {
                    wallType = items[1].toString();
                } else if (rb_landscape.isChecked()) {
                    wallType = items[2].toString();
                } else if (rb_square.isChecked()) {
                    wallType = items[3].toString();
                }
                // The list is cleared and the adapter notified before setType, so the old items
                // are gone before the new type applies. When no adapter exists yet, both calls are
                // skipped.
                wallpapers.clear();
                if (wallpaperAdapter != null) {
                    wallpaperAdapter.notifyDataSetChanged();
                    wallpaperAdapter.setType(wallType);
                }
                if (wallType.equals(getString(R.string.landscape))) {
                    layoutManager.setSpanCount(2);
                } else {
                    layoutManager.setSpanCount(3);
                }

                // With page back at 1 and wallpapers empty, the next onStart clears the cache for
                // sortType 0 and shows progress. With loadingMore false, setAdapter builds a fresh
                // adapter for the new wallType.
                page = 1;
                loadingMore = false;
                noMoreData = false;
                getLatestData();
                dialog.dismiss();
            }
        });

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroy() {
        // Native ad views held by the adapter are released before the fragment is destroyed.
        if (wallpaperAdapter != null) {
            wallpaperAdapter.destroyNativeAds();
        }
        super.onDestroy();
    }

    /**
     * The emptiness check counts null ad slots as well as wallpapers.
     */
    private void setEmptyTextView() {
        progressBar.setVisibility(View.INVISIBLE);
        if (wallpapers.size() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
        }
    }

    /**
     * On a first or reset load, a new adapter is wrapped in a scale-in animation: each item
     * animates only the first time it appears, for 500 ms, with a 0.9 overshoot. When appending a
     * page, only a notify is needed because the adapter already holds the same list.
     */
    public void setAdapter() {
        if (!loadingMore) {
            wallpaperAdapter = new AdapterWallpaper(getActivity(), wallType, wallpapers, new RecyclerViewClickListener() {
                @Override
                public void onClick(int position) {
                    // Taps are forwarded only for status "free" or "purchased". Any other stored
                    // value ignores taps.
                    if (status.equals("free") || status.equals("purchased")) {
                        methods.showInter(position, "", "paid");
                    }
                }
            });

            animationAdapter = new ScaleInAnimationAdapter(wallpaperAdapter);
            animationAdapter.setFirstOnly(true);
            animationAdapter.setDuration(500);
            animationAdapter.setInterpolator(new OvershootInterpolator(.9f));
            recyclerView.setAdapter(animationAdapter);
            setEmptyTextView();
        } else {
            wallpaperAdapter.notifyDataSetChanged();
        }
    }


    private void getLatestData() {

        if (methods.isNetworkAvailable()) {

            loadTask = new LoadWallpaper(new LatestWallListener() {
                @Override
                public void onEnd(String success, ArrayList<ItemWallpaper> arrayList) {

                    if (getActivity() != null) {

                        // An empty page ends paging. hideHeader is wrapped because
                        // wallpaperAdapter is still null when the very first page comes back
                        // empty.
                        if (arrayList.size() == 0) {
                            noMoreData = true;
                            try {
                                wallpaperAdapter.hideHeader();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            setEmptyTextView();
                        } else {
                            allWallpapers.addAll(arrayList);
                            for (int i = 0; i < arrayList.size(); i++) {

                                // Every item is cached under "latest" whatever sortType is. The
                                // offline branch then re-orders those rows by views or rating.
                                dbHelper.addWallpaper(arrayList.get(i), "latest");

                                wallpapers.add(arrayList.get(i));
                                // a null entry marks a native ad slot
                                if (status.equals("free")) {
                                    // The count after the last null gives the items added since
                                    // the last ad slot. With nativeAdPos 6 and no slots yet, the
                                    // sixth item gives 6 - 0 = 6, so a null goes at index 6. The
                                    // twelfth item gives size 13 - (6 + 1) = 6, which adds another
                                    // slot. Because the whole list is scanned, the count carries
                                    // across pages.
                                    int lastIndex = wallpapers.lastIndexOf(null);
                                    int newIndex = wallpapers.size() - (lastIndex + 1);
                                    if (newIndex % nativeAdPos == 0) {
                                        wallpapers.add(null);
                                    }
                                }
                            }

                            page = page + 1;
                            // The first page builds the adapter, because loadingMore is false.
                            // Pages reached through scrolling set loadingMore to true first and
                            // only notify.
                            setAdapter();
                        }
                    }
                }

                @Override
                public void onStart() {

                    // The list is empty only on the first page, after a filter change or after a
                    // refresh. Only sortType 0 wipes the shared "latest" cache, so the most-viewed
                    // and most-rated fragments do not remove rows the latest fragment stored.
                    if (wallpapers.size() == 0) {
                        if (sortType == 0) {
                            dbHelper.removeAllWallpaper("latest");
                        }
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            });

            // The constants end where the page number goes. For example, page 3 with Portrait
            // appends "3&type=Portrait". A sortType outside 0 to 2 sends no request and leaves the
            // grid unchanged.
            if (sortType == 0) {
                loadTask.execute(Constant.URL_LATEST + page + "&type=" + wallType);
            } else if (sortType == 1) {
                loadTask.execute(Constant.URL_MOST_VIEWED + page + "&type=" + wallType);
            } else if (sortType == 2) {
                loadTask.execute(Constant.URL_MOST_RATED + page + "&type=" + wallType);
            }

        } else {
            // With no network the list is replaced by the cached rows, and noMoreData stops the
            // scroll listener from asking for more pages. The new list needs a new adapter, and
            // taps index the same rows.
            if (sortType == 0) {
                wallpapers = dbHelper.getWallpapers("latest", "", wallType);
            } else if (sortType == 1) {
                wallpapers = dbHelper.getWallpapers("latest", "views", wallType);
            } else if (sortType == 2) {
                wallpapers = dbHelper.getWallpapers("latest", "rate", wallType);
            }
            allWallpapers = new ArrayList<>(wallpapers);
            loadingMore = false;
            setAdapter();

            noMoreData = true;

            // No task runs offline, so the spinner that onStart would show is hidden here
            // directly.
            progressBar.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The refresh variant of getLatestData. Its onStart does not show the progress bar, because
     * the swipe spinner is already visible, and its offline branch leaves loadingMore as
     * refreshData set it.
     */
    private void getLatestDataRefresh() {

        if (methods.isNetworkAvailable()) {

            loadTask = new LoadWallpaper(new LatestWallListener() {
                @Override
                public void onEnd(String success, ArrayList<ItemWallpaper> arrayList) {

                    if (getActivity() != null) {

                        if (arrayList.size() == 0) {
                            noMoreData = true;
                            try {
                                wallpaperAdapter.hideHeader();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            setEmptyTextView();
                        } else {
                            allWallpapers.addAll(arrayList);
                            for (int i = 0; i < arrayList.size(); i++) {

                                dbHelper.addWallpaper(arrayList.get(i), "latest");

                                wallpapers.add(arrayList.get(i));
                                if (status.equals("free")) {
                                    int lastIndex = wallpapers.lastIndexOf(null);
                                    int newIndex = wallpapers.size() - (lastIndex + 1);
                                    if (newIndex % nativeAdPos == 0) {
                                        wallpapers.add(null);
                                    }
                                }
                            }

                            page = page + 1;
                            setAdapter();
                        }
                    }
                }

                @Override
                public void onStart() {

                    if (wallpapers.size() == 0) {
                        if (sortType == 0) {
                            dbHelper.removeAllWallpaper("latest");
                        }
                    }
                }
            });
            if (sortType == 0) {
                loadTask.execute(Constant.URL_LATEST + page + "&type=" + wallType);
            } else if (sortType == 1) {
                loadTask.execute(Constant.URL_MOST_VIEWED + page + "&type=" + wallType);
            } else if (sortType == 2) {
                loadTask.execute(Constant.URL_MOST_RATED + page + "&type=" + wallType);
            }

        } else {

            if (sortType == 0) {
                wallpapers = dbHelper.getWallpapers("latest", "", wallType);
            } else if (sortType == 1) {
                wallpapers = dbHelper.getWallpapers("latest", "views", wallType);
            } else if (sortType == 2) {
                wallpapers = dbHelper.getWallpapers("latest", "rate", wallType);
            }
            allWallpapers = new ArrayList<>(wallpapers);
            setAdapter();

            noMoreData = true;
        }

    }

    /**
     * Both lists and the paging state are cleared first, so the refreshed fetch sees an empty list
     * and treats it as page 1, and later pages load again.
     */
    private void refreshData() {
        page = 1;
        noMoreData = false;
        loadingMore = false;
        wallpapers.clear();
        allWallpapers.clear();
        // Before any page has loaded, wallpaperAdapter is null, so the NullPointerException from
        // notifying it is caught and logged.
        try {
            wallpaperAdapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // After one second the spinner is stopped, through showRefresh's own 200 ms delay, and
        // page 1 is fetched again into the emptied lists.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                showRefresh(false);

                getLatestDataRefresh();
            }
        }, 1000);
    }

    /**
     * Turning the spinner on is immediate. Turning it off is posted 200 ms later.
     */
    private void showRefresh(boolean refresh) {
        if (refresh) {
            swipeRefreshLayout.setRefreshing(true);
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 200);
        }
    }

    /**
     * Empties the grid, then after one second loads the cached "latest" rows in the order sortType
     * selects and stops paging. The notify call needs an adapter to exist already.
     */
    private void setDataOffline() {
        wallpapers.clear();
        wallpaperAdapter.notifyDataSetChanged();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showRefresh(false);

                if (sortType == 0) {
                    wallpapers = dbHelper.getWallpapers("latest", "", wallType);
                } else if (sortType == 1) {
                    wallpapers = dbHelper.getWallpapers("latest", "views", wallType);
                } else if (sortType == 2) {
                    wallpapers = dbHelper.getWallpapers("latest", "rate", wallType);
                }
                setAdapter();

                noMoreData = true;

                progressBar.setVisibility(View.INVISIBLE);
            }
        }, 1000);
    }

    /**
     * Children are deleted depth-first before their parent, so each directory is already empty
     * when its own delete runs.
     */
    public void deleteDirectoryTree(File directory) {
        if (directory.isDirectory()) {

            for (File child : directory.listFiles()) {
                deleteDirectoryTree(child);
            }
        }
        directory.delete();
    }

    /**
     * A one-argument Volley StringRequest is a GET. The body is handed to readSliderUrl, and a
     * failure only shows a toast, wrapped so a failing toast is just logged.
     */
    private void getData() {
        StringRequest stringRequest = new StringRequest("http://slider.example/wallpapers/get_slider.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                readSliderUrl(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    Toast.makeText(getActivity(), "Something Went Wrong! Please check your internet connection", Toast.LENGTH_LONG).show();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        });

        // A new Volley queue is created for every call to this method.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

    /**
     * Expects a "result" array and keeps the "url" of its first object. A missing key or an empty
     * array raises JSONException, which is logged, and sliderUrl keeps its previous value.
     */
    private void readSliderUrl(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            JSONObject sliderData = jsonArray.getJSONObject(0);

            sliderUrl = sliderData.getString("url");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
