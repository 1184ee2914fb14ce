/*
 * When the network is available, fetches the category list from Constant.URL_CAT with a Volley
 * GET. It parses the HD_WALLPAPER array into ItemCat objects and stores each one through
 * DBHelper.addCategory. When offline, it reads the stored categories back with DBHelper.getCat.
 * All three endings (response, network error, offline) run setAdapter, which builds the two-column
 * grid and settles the progress and empty views. A tap adds a FragmentWallByCat over the dashboard
 * in the activity's container, with a back stack entry.
 */
package com.miteto.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.miteto.adapter.AdapterCategoriesHome;
import com.miteto.animewallpaper4k.MainActivity;
import com.miteto.animewallpaper4k.R;
import com.miteto.interfaces.RecyclerViewClickListener;
import com.miteto.items.ItemCat;
import com.miteto.utils.Constant;
import com.miteto.utils.DBHelper;
import com.miteto.utils.Methods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The categories page: the server's categories, cached for the offline home page; offline, the
 * cached ones. A tap opens the category's wallpapers over the dashboard.
 */
public class FragmentCategories extends Fragment {

    /**
     * Filled from the response or the database, then handed to the adapter without copying, so the
     * adapter and the click handler index the same list.
     */
    ArrayList<ItemCat> categories;
    DBHelper dbHelper;
    RecyclerView recyclerView;
    View progressBar;
    TextView emptyTextView;
    /**
     * Kept so onDestroyView can stop it. It stays null on the offline path.
     */
    RequestQueue requestQueue;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        dbHelper = new DBHelper(getActivity());
        categories = new ArrayList<>();
        progressBar = rootView.findViewById(R.id.pb_wall);
        emptyTextView = rootView.findViewById(R.id.tv_empty_wall);
        emptyTextView.setText(R.string.no_categories);
        recyclerView = rootView.findViewById(R.id.rv_wall);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        if (new Methods(getActivity(), null).isNetworkAvailable()) {
            progressBar.setVisibility(View.VISIBLE);
            StringRequest request = new StringRequest(Constant.URL_CAT, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // The response must be an object whose HD_WALLPAPER key holds the array. A
                        // missing key throws JSONException, and the list keeps whatever was added
                        // before the throw.
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("HD_WALLPAPER");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            ItemCat cat = new ItemCat(json.getString("cid"), json.getString("category_name"), json.getString("category_image"));
                            categories.add(cat);
                            // Each category is stored as soon as it is parsed, so if parsing fails
                            // part-way, the earlier categories are both shown and stored.
                            dbHelper.addCategory(cat);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This runs after the catch so that even a failed parse clears the progress
                    // bar.
                    setAdapter();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Nothing has been added to the list at this point, so the grid is empty and
                    // the empty text shows.
                    setAdapter();
                }
            });
            // A new queue is made for each view. Volley delivers responses on the main thread, so
            // the listeners can touch the views directly.
            requestQueue = Volley.newRequestQueue(getActivity());
            requestQueue.add(request);
        } else {
            categories.addAll(dbHelper.getCat());
            setAdapter();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The queue started for this view stops with it.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroyView();
    }

    private void setAdapter() {
        // Only one of the response, error or offline paths runs per view, so the adapter is built
        // once.
        recyclerView.setAdapter(new AdapterCategoriesHome(categories, new RecyclerViewClickListener() {
            @Override
            public void onClick(int position) {
                // The position comes from getAdapterPosition, so it indexes the same categories
                // list the adapter shows.
                openCategory(categories.get(position));
            }
        }));
        progressBar.setVisibility(View.INVISIBLE);
        emptyTextView.setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds the category's wallpapers over the dashboard, as the home page's category case does.
     */
    private void openCategory(ItemCat cat) {
        Fragment fragment = new FragmentWallByCat();
        Bundle bundle = new Bundle();
        bundle.putString("cid", cat.getId());
        bundle.putString("cname", cat.getName());
        // FragmentWallByCat as shown reads only "cid"; "cname" and "from" are passed along without
        // being read there.
        bundle.putString("from", "");
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Hides the fragment at the index equal to the back stack count. With an empty back stack
        // that is index 0, the dashboard, because the dashboard was the first fragment added to
        // this manager.
        fragmentTransaction.hide(getFragmentManager().getFragments().get(getFragmentManager().getBackStackEntryCount()));
        fragmentTransaction.add(R.id.frame_layout, fragment, cat.getName());
        // The back stack entry lets Back remove the screen and show the hidden fragment again.
        // When that fragment is the dashboard, its onHiddenChanged restores the toolbar title.
        fragmentTransaction.addToBackStack(cat.getName());
        fragmentTransaction.commit();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(cat.getName());
    }
}
