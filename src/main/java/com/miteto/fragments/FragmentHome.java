/*
 * Builds the home screen: an image slider with tap-through links, a paged carousel of featured
 * wallpapers, and three horizontal wallpaper rows plus a category row, each with an "all" button.
 * onCreateView wires the views and helpers, starts a slider-link request with getData, then calls
 * getWallpapers. That loads the five lists from the network task or, offline, from the local
 * database, and hands them to setAdapterToListview. Taps in the rows and the carousel go through
 * Methods.showInter, which calls back into the InterAdListener built in onCreateView with a type
 * key. For wallpapers, that listener copies the matching list into the shared static
 * Constant.arrayList before opening the detail screen.
 */
package com.miteto.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.miteto.adapter.AdapterCategoriesHome;
import com.miteto.adapter.AdapterImageHome;
import com.miteto.animewallpaper4k.MainActivity;
import com.miteto.animewallpaper4k.R;
import com.miteto.animewallpaper4k.SearchWallActivity;
import com.miteto.animewallpaper4k.WallPaperDetailsActivity;
import com.miteto.asyncTask.LoadHome;
import com.miteto.interfaces.HomeListener;
import com.miteto.interfaces.InterAdListener;
import com.miteto.interfaces.RecyclerViewClickListener;
import com.miteto.items.ItemCat;
import com.miteto.items.ItemWallpaper;
import com.miteto.utils.Constant;
import com.miteto.utils.DBHelper;
import com.miteto.utils.Methods;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.glide.slider.library.Animations.DescriptionAnimation;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.SliderTypes.BaseSliderView;
import com.glide.slider.library.SliderTypes.DefaultSliderView;
import com.glide.slider.library.Tricks.ViewPagerEx;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHome extends Fragment implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {


    RecyclerView portraitRecycler;
    RecyclerView landscapeRecycler;
    RecyclerView squareRecycler;
    RecyclerView categoryRecycler;
    AdapterCategoriesHome categoryAdapter;
    AdapterImageHome portraitAdapter;
    AdapterImageHome landscapeAdapter;
    AdapterImageHome squareAdapter;
    /**
     * The five content lists share their names with the "featured", "latest", "viewed" and "rated"
     * type keys, but setAdapterToListview shows latestWallpapers in the portrait row,
     * viewedWallpapers in the landscape row and ratedWallpapers in the square row.
     */
    ArrayList<ItemWallpaper> featuredWallpapers;
    ArrayList<ItemWallpaper> latestWallpapers;
    ArrayList<ItemWallpaper> viewedWallpapers;
    ArrayList<ItemWallpaper> ratedWallpapers;
    ArrayList<ItemCat> categories;
    Button portraitAllButton;
    Button landscapeAllButton;
    Button squareAllButton;
    Button categoryAllButton;
    TextView emptyCategoryText;
    TextView emptyPortraitText;
    TextView emptyLandscapeText;
    TextView emptySquareText;
    LoadHome loadHomeTask;
    LinearLayout mainLayout;
    CircularProgressBar progressBar;
    HorizontalInfiniteCycleViewPager infiniteViewPager;
    ImagePagerAdapter imagePagerAdapter;
    /**
     * Subscription state read once from shared preferences in onCreateView; the click handlers
     * only act on "free" or "purchased", so any other stored value makes taps do nothing.
     */
    String userStatus;
    /**
     * Comma-separated slider link targets, null until readSliderUrl parses a response; if parsing
     * fails it keeps its previous value.
     */
    String sliderUrl;
    DBHelper dbHelper;
    Methods methods;
    private SliderLayout sliderLayout;
    /**
     * Assigned only in getData, which onCreateView calls first, so onDestroyView always finds a
     * queue for the current view.
     */
    private RequestQueue requestQueue;
    /**
     * Opens the search screen when a query is submitted; changes while typing are ignored.
     */
    SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String s) {
            // Returning false leaves per-keystroke handling to the SearchView's default behaviour.
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String search_item) {
            // The query reaches the search screen through the shared static field, since the
            // intent carries no extras.
            Constant.search_item = search_item;
            Intent intent = new Intent(getActivity(), SearchWallActivity.class);
            startActivity(intent);
            return true;
        }
    };

    /**
     * This fetches the slider link targets used by onSliderClick. It builds a new Volley queue on
     * every call, which onDestroyView stops.
     */
    private void getData() {
        //Creating a string request
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://wallpaper-server.example/AnimeWallpapers/get_slider.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //reading the slider links from the response
                        readSliderUrl(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The catch keeps a NullPointerException, such as one from a null activity
                        // after the fragment detaches, from escaping the error callback.
                        try {
                     Toast.makeText(getActivity(), "Something Went Wrong! Please check your internet connection", Toast.LENGTH_LONG).show();
                        }
                        catch (NullPointerException e){
                            e.printStackTrace();
                        }

                    }
                });

        //creating a request queue
        requestQueue = Volley.newRequestQueue(getActivity());

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }

    /**
     * Chooses the data source by connectivity; both paths end in setAdapterToListview, but only
     * the network path shows the progress bar first, through the task's onStart.
     */
    private void getWallpapers() {

        if (methods.isNetworkAvailable()) {
            // The listener's onEnd fills the lists in the order featured, portrait, landscape,
            // square, categories, matching the task's callback parameters.
            loadHomeTask = new LoadHome(getActivity(), new HomeListener() {
                @Override
                public void onEnd(String success, ArrayList<ItemWallpaper> arrayListFeatured, ArrayList<ItemWallpaper> arrayListPortraitWallpaper, ArrayList<ItemWallpaper> arrayListLandscapeWallpaper, ArrayList<ItemWallpaper> arrayListSquareWallpaper, ArrayList<ItemCat> arrayListCategory) {
                    // Results that arrive after the fragment has detached are dropped, so no
                    // adapter is built without an activity.
                    if (getActivity() != null) {

                        // The network path appends to the lists created in onCreateView, so those
                        // lists must exist before getWallpapers runs.
                        featuredWallpapers.addAll(arrayListFeatured);
                        latestWallpapers.addAll(arrayListPortraitWallpaper);
                        viewedWallpapers.addAll(arrayListLandscapeWallpaper);
                        ratedWallpapers.addAll(arrayListSquareWallpaper);
                        categories.addAll(arrayListCategory);
                        setAdapterToListview();
                    }
                }

                @Override
                public void onStart() {
                    // The content stays hidden while loading. setEmptyTextView() makes it visible
                    // again once the adapters are set.
                    mainLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);

                }
            });
            loadHomeTask.execute(Constant.URL_HOME);
        } else {

            //sqlite
            featuredWallpapers = dbHelper.getWallpapers("latest", "", "");
            // The offline branch replaces the lists with new ones from the database rather than
            // appending; all three rows pass "latest", with "views" and "rate" as the second
            // argument for the landscape and square rows.
            latestWallpapers = dbHelper.getWallpapers("latest", "", getString(R.string.portrait));
            viewedWallpapers = dbHelper.getWallpapers("latest", "views", getString(R.string.landscape));
            ratedWallpapers = dbHelper.getWallpapers("latest", "rate", getString(R.string.square));
            categories = dbHelper.getCat();
            // Runs synchronously here, so mainLayout becomes visible through setEmptyTextView
            // without ever having been hidden.
            setAdapterToListview();
        }
    }

    /**
     * Shows the content and hides the spinner, then for each of the four rows shows either its
     * list or its empty label. featuredWallpapers is not checked, so an empty featured list leaves
     * the carousel blank with no label.
     */
    private void setEmptyTextView() {
        mainLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        if (latestWallpapers.size() == 0) {
            emptyPortraitText.setVisibility(View.VISIBLE);
            portraitRecycler.setVisibility(View.GONE);
        } else {
            portraitRecycler.setVisibility(View.VISIBLE);
            emptyPortraitText.setVisibility(View.GONE);
        }

        if (viewedWallpapers.size() == 0) {
            emptyLandscapeText.setVisibility(View.VISIBLE);
            landscapeRecycler.setVisibility(View.GONE);
        } else {
            landscapeRecycler.setVisibility(View.VISIBLE);
            emptyLandscapeText.setVisibility(View.GONE);
        }

        if (ratedWallpapers.size() == 0) {
            emptySquareText.setVisibility(View.VISIBLE);
            squareRecycler.setVisibility(View.GONE);
        } else {
            squareRecycler.setVisibility(View.VISIBLE);
            emptySquareText.setVisibility(View.GONE);
        }

        if (categories.size() == 0) {
            emptyCategoryText.setVisibility(View.VISIBLE);
            categoryRecycler.setVisibility(View.GONE);
        } else {
            categoryRecycler.setVisibility(View.VISIBLE);
            emptyCategoryText.setVisibility(View.GONE);
        }

    }

    /**
     * Expects a JSON object whose "result" array holds at least one object with a "url" string. An
     * empty array makes getJSONObject(0) throw JSONException, which is caught and leaves sliderUrl
     * unchanged.
     */
    private void readSliderUrl(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray result = jsonObject.getJSONArray("result");
            // Only the first element is read; any further entries in "result" are ignored.
            JSONObject sliderData = result.getJSONObject(0);
            sliderUrl = sliderData.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops whatever items were already in the menu, so only the search item
        // from menu_search remains.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        // Shows the search icon in the action bar when there is room and lets its search view
        // collapse back into the icon.
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryTextListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Order matters here: getData must run before any destroy so requestQueue exists; methods is
     * created before its screen height is used and before getWallpapers checks connectivity; and
     * the lists are created before getWallpapers can append to them.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // Started before the slider is built, so sliderUrl may still be null when the first slide
        // is tapped.
        getData();
        sliderLayout = rootView.findViewById(R.id.slider);
        // file_url and file_name are paired by index, and slide order fixes which comma-separated
        // link onSliderClick opens: slide 0 uses the first part, slide 3 the fourth.
        ArrayList<String> file_url = new ArrayList<>();
        ArrayList<String> file_name = new ArrayList<>();
        file_url.add("http://wallpaper-server.example/AnimeWallpapers/slider/1.png");
        file_name.add("JPG - Github");
        file_url.add("http://wallpaper-server.example/AnimeWallpapers/slider/2.png");
        file_name.add("PNG - Android Studio");

        file_url.add("http://wallpaper-server.example/AnimeWallpapers/slider/3.png");
        file_name.add("PNG - Android Studio2");

        file_url.add("http://wallpaper-server.example/AnimeWallpapers/slider/4.png");
        file_name.add("PNG - Android Studio3");

        // Disabling both disk and memory caching makes the slides reload from the network each
        // time they are bound.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestOptions.skipMemoryCache(true);
        requestOptions.centerCrop();

        for (int i = 0; i < file_url.size(); i++) {

            DefaultSliderView sliderView = new DefaultSliderView(getContext());
            sliderView
                    .image(file_url.get(i))
                    .setRequestOption(requestOptions)
                    .setProgressBarVisible(true)
                    .setOnSliderClickListener(this);

            // Each slide carries its display name under "extra" in its own bundle, taken from
            // file_name at the same index as its image.
            sliderView.bundle(new Bundle());
            sliderView.getBundle()
                    .putString("extra", file_name.get(i));
            sliderLayout.addSlider(sliderView);
        }
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        // Slides auto-advance every 4000 ms; this fragment is registered as the page listener, but
        // its page callbacks are empty.
        sliderLayout.setDuration(4000);
        sliderLayout.addOnPageChangeListener(this);

        // Read once per view creation, so a status change made elsewhere takes effect here only
        // after the view is rebuilt.
        SharedPreferences pref = getActivity().getSharedPreferences("animewallpapers", Context.MODE_PRIVATE);
        userStatus = pref.getString("status", "free");

        dbHelper = new DBHelper(getActivity());
        // Called back by showInter with the type key passed by a row or carousel click; a key
        // other than the five handled below does nothing.
        methods = new Methods(getActivity(), new InterAdListener() {
            @Override
            public void onClick(int position, String type) {
                Intent intent;
                switch (type) {
                    case "featured":
                        intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                        // The detail screen receives its list through the shared static
                        // Constant.arrayList and only the index through the intent, so the list is
                        // replaced on every tap.
                        Constant.arrayList.clear();
                        Constant.arrayList.addAll(featuredWallpapers);
                        intent.putExtra("pos", position);
                        startActivity(intent);
                        break;
                    case "latest":
                        intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                        Constant.arrayList.clear();
                        Constant.arrayList.addAll(latestWallpapers);
                        intent.putExtra("pos", position);
                        startActivity(intent);
                        break;
                    case "viewed":
                        intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                        Constant.arrayList.clear();
                        Constant.arrayList.addAll(viewedWallpapers);
                        intent.putExtra("pos", position);
                        startActivity(intent);
                        break;
                    case "rated":
                        intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                        Constant.arrayList.clear();
                        Constant.arrayList.addAll(ratedWallpapers);
                        intent.putExtra("pos", position);
                        startActivity(intent);
                        break;
                    case "cat":
                        // Categories open in-place as a new fragment on the shared frame, keyed
                        // and back-stacked by category name, with an empty "from" argument.
                        Fragment fragment = new FragmentWallByCat();
                        Bundle bundle = new Bundle();
                        bundle.putString("cid", categories.get(position).getId());
                        bundle.putString("cname", categories.get(position).getName());
                        bundle.putString("from", "");
                        fragment.setArguments(bundle);
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        // Hides the fragment whose index in getFragments equals the back-stack
                        // depth; with an empty back stack that is index 0.
                        fragmentTransaction.hide(getFragmentManager().getFragments().get(getFragmentManager().getBackStackEntryCount()));
                        fragmentTransaction.add(R.id.frame_layout, fragment, categories.get(position).getName());
                        fragmentTransaction.addToBackStack(categories.get(position).getName());
                        fragmentTransaction.commit();
                        ((MainActivity) getActivity()).getSupportActionBar().setTitle(categories.get(position).getName());
                        break;

                }
            }
        });

        // Created empty before getWallpapers so the network callback can append to them and the
        // adapters never see null lists.
        featuredWallpapers = new ArrayList<>();
        latestWallpapers = new ArrayList<>();
        viewedWallpapers = new ArrayList<>();
        ratedWallpapers = new ArrayList<>();
        categories = new ArrayList<>();

        categoryAllButton = rootView.findViewById(R.id.button_cat_all);
        portraitAllButton = rootView.findViewById(R.id.button_portrait_all);
        landscapeAllButton = rootView.findViewById(R.id.button_landscape_all);
        squareAllButton = rootView.findViewById(R.id.button_square_all);

        emptyCategoryText = rootView.findViewById(R.id.tv_empty_home_cat);
        emptyPortraitText = rootView.findViewById(R.id.tv_empty_home_portrait);
        emptyLandscapeText = rootView.findViewById(R.id.tv_empty_home_landscape);
        emptySquareText = rootView.findViewById(R.id.tv_empty_home_square);


        portraitRecycler = rootView.findViewById(R.id.rv_home_portrait);
        portraitRecycler.setHasFixedSize(true);
        portraitRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));


        landscapeRecycler = rootView.findViewById(R.id.rv_home_landscape);
        landscapeRecycler.setHasFixedSize(true);
        landscapeRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        squareRecycler = rootView.findViewById(R.id.rv_home_square);
        squareRecycler.setHasFixedSize(true);
        squareRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));


        categoryRecycler = rootView.findViewById(R.id.rv_home_cat);
        categoryRecycler.setHasFixedSize(true);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));


        mainLayout = rootView.findViewById(R.id.ll_main_home);
        progressBar = rootView.findViewById(R.id.pb_home);

        // Resets the shared static flag to false each time this view is built.
        Constant.isFav = false;

        portraitAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Switches the dashboard's static pager to page 1 instead of opening a new
                    // fragment; any exception, including a null activity, is caught and logged.
                    if (FragmentDashboard.mViewPager != null) {
                        FragmentDashboard.mViewPager.setCurrentItem(1);
                        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.latest));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        landscapeAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Landscape and square "all" buttons push a type-filtered fragment whose tag,
                // back-stack name and toolbar title are all the localized type string.
                Fragment fragment = new FragmentWallByType();
                Bundle bundle = new Bundle();
                bundle.putString("type", getString(R.string.landscape));
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.hide(getFragmentManager().getFragments().get(getFragmentManager().getBackStackEntryCount()));
                fragmentTransaction.add(R.id.frame_layout, fragment, getString(R.string.landscape));
                fragmentTransaction.addToBackStack(getString(R.string.landscape));
                fragmentTransaction.commit();
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.landscape));
            }
        });

        squareAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new FragmentWallByType();
                Bundle bundle = new Bundle();
                bundle.putString("type", getString(R.string.square));
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.hide(getFragmentManager().getFragments().get(getFragmentManager().getBackStackEntryCount()));
                fragmentTransaction.add(R.id.frame_layout, fragment, getString(R.string.square));
                fragmentTransaction.addToBackStack(getString(R.string.square));
                fragmentTransaction.commit();
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.square));
            }
        });

        categoryAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Selecting the bottom-navigation category item lets the dashboard switch
                    // tabs, and the title is set only when that static menu exists.
                    if (FragmentDashboard.bottomNavigationMenu != null) {
                        FragmentDashboard.bottomNavigationMenu.setSelectedItemId(R.id.nav_bottom_cat);
                        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.categories));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        infiniteViewPager = rootView.findViewById(R.id.infinitViewPager);
        infiniteViewPager.setInterpolator(new OvershootInterpolator());

        // The carousel takes 60% of the reported screen height, for example 2000 px gives 1200 px,
        // with fixed 50 px side margins.
        int screenHeight = (int) (methods.getScreenHeight() * 0.6);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
        params.setMargins(50, 0, 50, 0);
        infiniteViewPager.setLayoutParams(params);

        // Called last, after every view it touches has been found, since the offline path fills
        // the adapters synchronously.
        getWallpapers();
        setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * Maps the slider's current position 0 to 3 onto the four comma-separated link parts; a
     * missing, empty or literal "null" target opens nothing.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        // The slider link targets arrive as one comma-separated string
        String link1 = "";
        String link2 = "";
        String link3 = "";
        String link4 = "";
        try {
            // sliderUrl stays null until the slider request succeeds and parses. A tap before then
            // throws NullPointerException here, which is caught, so all four targets stay "" and
            // nothing opens. With fewer than four parts, the targets past the last part stay "".
            String[] separated = sliderUrl.split(",");
            if (!sliderUrl.equals("") && !sliderUrl.equals("null")) {
                link1 = separated[0];
                link2 = separated[1];
                link3 = separated[2];
                link4 = separated[3];
            }
        } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // The position is read from the slider at tap time rather than from the tapped slide;
        // positions beyond 3 match no case.
        switch (sliderLayout.getCurrentPosition()) {
            case 0:
                if (!link1.equals("") && !link1.equals("null")) {
                    openSliderLink(link1);
                }
                break;
            case 1:
                if (!link2.equals("") && !link2.equals("null")) {
                    openSliderLink(link2);
                }
                break;
            case 2:
                if (!link3.equals("") && !link3.equals("null")) {
                    openSliderLink(link3);
                }
                break;
            case 3:
                if (!link4.equals("") && !link4.equals("null")) {
                    openSliderLink(link4);
                }
                break;
        }
    }

    /**
     * Opens the link in an external browsable activity only when it has an http or https scheme,
     * compared case-insensitively; links with any other scheme or none are ignored.
     */
    private void openSliderLink(String link) {
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme();
        if (scheme != null && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        // The queue that getData started for this view stops with it.
        requestQueue.stop();
        super.onDestroyView();
    }

    /**
     * Page-change callbacks are required by ViewPagerEx.OnPageChangeListener but need no action
     * here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds a fresh adapter for each row over the current lists, wraps each in a slide-in
     * animation, attaches the carousel adapter, then updates visibility. Calling it again replaces
     * all adapters rather than updating them.
     */
    public void setAdapterToListview() {

        portraitAdapter = new AdapterImageHome(getActivity(), getString(R.string.portrait), latestWallpapers, new RecyclerViewClickListener() {
            @Override
            public void onClick(int position) {
                // "free" and "purchased" both pass the "paid" mode for row items; any other status
                // makes the tap do nothing.
                if (userStatus.equals("free")) {
                    methods.showInter(position, "latest", "paid");
                } else if (userStatus.equals("purchased")) {
                    methods.showInter(position, "latest", "paid");
                }
            }
        });

        // setFirstOnly(true) animates each item only the first time it appears, over 500 ms with a
        // slight overshoot.
        SlideInRightAnimationAdapter animationAdapter = new SlideInRightAnimationAdapter(portraitAdapter);
        animationAdapter.setFirstOnly(true);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(.9f));
        portraitRecycler.setAdapter(animationAdapter);


        landscapeAdapter = new AdapterImageHome(getActivity(), getString(R.string.landscape), viewedWallpapers, new RecyclerViewClickListener() {
            @Override
            public void onClick(int position) {
                if (userStatus.equals("free")) {
                    methods.showInter(position, "viewed", "paid");
                } else if (userStatus.equals("purchased")) {
                    methods.showInter(position, "viewed", "paid");
                }
            }
        });

        SlideInRightAnimationAdapter animationAdapter2 = new SlideInRightAnimationAdapter(landscapeAdapter);
        animationAdapter2.setFirstOnly(true);
        animationAdapter2.setDuration(500);
        animationAdapter2.setInterpolator(new OvershootInterpolator(.9f));
        landscapeRecycler.setAdapter(animationAdapter2);

        squareAdapter = new AdapterImageHome(getActivity(), getString(R.string.square), ratedWallpapers, new RecyclerViewClickListener() {
            @Override
            public void onClick(int position) {
                if (userStatus.equals("free")) {
                    methods.showInter(position, "rated", "paid");
                } else if (userStatus.equals("purchased")) {
                    methods.showInter(position, "rated", "paid");
                }
            }
        });

        SlideInRightAnimationAdapter animationAdapter3 = new SlideInRightAnimationAdapter(squareAdapter);
        animationAdapter3.setFirstOnly(true);
        animationAdapter3.setDuration(500);
        animationAdapter3.setInterpolator(new OvershootInterpolator(.9f));
        squareRecycler.setAdapter(animationAdapter3);



        // Category taps pass the "cat" key, which makes the InterAdListener push a category
        // fragment instead of opening the detail screen.
        categoryAdapter = new AdapterCategoriesHome(categories, new RecyclerViewClickListener() {
            @Override
            public void onClick(int position) {
                if (userStatus.equals("free")) {
                    methods.showInter(position, "cat", "paid");
                } else if (userStatus.equals("purchased")) {
                    methods.showInter(position, "cat", "paid");
                }
            }
        });
        SlideInRightAnimationAdapter animationAdapter4 = new SlideInRightAnimationAdapter(categoryAdapter);
        animationAdapter4.setFirstOnly(true);
        animationAdapter4.setDuration(500);
        animationAdapter4.setInterpolator(new OvershootInterpolator(.9f));
        categoryRecycler.setAdapter(animationAdapter4);

        // Created here rather than in onCreateView so its getCount reflects the featured list
        // after loading.
        imagePagerAdapter = new ImagePagerAdapter();
        infiniteViewPager.setAdapter(imagePagerAdapter);

        // Must come after the adapters are set, since it reveals mainLayout and picks rows to show
        // by list size.
        setEmptyTextView();
    }


    /**
     * Pages the featured list in the infinite carousel, reading featuredWallpapers directly so its
     * count follows that list.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        ImagePagerAdapter() {
            // getLayoutInflater needs the fragment attached, which holds because this adapter is
            // only built from setAdapterToListview.
            inflater = getLayoutInflater();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Zero while featured data is loading or empty, so the carousel then shows no pages.
            return featuredWallpapers.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view.equals(object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager rebuild every page on a data change instead
            // of reusing existing ones.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View imageLayout = inflater.inflate(R.layout.layout_viewpager_home, container, false);
            RoundedImageView imagePreview = imageLayout.findViewById(R.id.iv_vp_home);
            ImageView premiumTag = imageLayout.findViewById(R.id.premiumTag);
            TextView catName = imageLayout.findViewById(R.id.tv_pager_cat);
            RelativeLayout itemLayout = imageLayout.findViewById(R.id.rl);

            // The premium tag is only made visible when getFeatured is "1"; otherwise it keeps the
            // layout's own visibility.
            if (featuredWallpapers.get(position).getFeatured().equals("1")) {
                premiumTag.setVisibility(View.VISIBLE);
            }

            LikeButton likeButton = imageLayout.findViewById(R.id.button_pager_fav);
            // The heart starts in the state stored in the local favourites table for this
            // wallpaper's id.
            likeButton.setLiked(dbHelper.isFav(featuredWallpapers.get(position).getId()));
            likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    // Liking stores the whole item, while unliking removes by id, and each shows a
                    // snackbar anchored on the page layout.
                    dbHelper.addtoFavorite(featuredWallpapers.get(position));
                    methods.showSnackBar(itemLayout, getActivity().getString(R.string.added_to_fav));
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    dbHelper.removeFav(featuredWallpapers.get(position).getId());
                    methods.showSnackBar(itemLayout, getActivity().getString(R.string.removed_from_fav));
                }
            });

            catName.setText(featuredWallpapers.get(position).getCName());

            // The thumbnail URL is sized for the home screen by methods.getImageThumbSize, with a
            // placeholder until it loads.
            Picasso.get()
                    .load(methods.getImageThumbSize(featuredWallpapers.get(position).getImageThumb(), getString(R.string.home)))
                    .placeholder(R.drawable.thumbnail12)
                    .into(imagePreview);

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userStatus.equals("free")) {
                        // Uses the pager's current real item rather than this page's captured
                        // position; free users pass the "free" mode and purchased users "paid".
                        methods.showInter(infiniteViewPager.getRealItem(), "featured", "free");
                    } else if (userStatus.equals("purchased")) {
                        methods.showInter(infiniteViewPager.getRealItem(), "featured", "paid");
                    }
                }
            });
            // The page view itself is the key object, which isViewFromObject matches by equals and
            // destroyItem removes.
            container.addView(imageLayout);

            return imageLayout;
        }
    }

}
