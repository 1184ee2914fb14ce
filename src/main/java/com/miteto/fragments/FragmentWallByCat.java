/*
 * Loads one category's wallpapers page by page, requesting Constant.URL_CAT_ID with cid and
 * pageNumber. Each page is appended to one list that a three-column AdapterWallpaper shares. The
 * first request is made from onCreateView, and later ones come from the endless scroll listener.
 * Paging stops once a page arrives empty: noMoreData is set and the adapter drops its loading
 * footer. pageNumber advances only when a page brings items. The span lookup gives the footer a
 * full row and every other cell one column.
 */
package com.miteto.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miteto.adapter.AdapterWallpaper;
import com.miteto.animewallpaper4k.R;
import com.miteto.animewallpaper4k.WallPaperDetailsActivity;
import com.miteto.asyncTask.LoadWallpaper;
import com.miteto.interfaces.LatestWallListener;
import com.miteto.interfaces.RecyclerViewClickListener;
import com.miteto.items.ItemWallpaper;
import com.miteto.utils.Constant;
import com.miteto.utils.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;

/**
 * The wallpapers of one category ("cid" argument) in a grid that pages in more as the user
 * scrolls; a tap opens the details.
 */
public class FragmentWallByCat extends Fragment {

    String cid;
    ArrayList<ItemWallpaper> wallpapers;
    AdapterWallpaper wallAdapter;
    RecyclerView recyclerView;
    View progressBar, emptyTextView;
    /**
     * The page the next request asks for. It starts at 1 and rises by one for each non-empty page.
     */
    int pageNumber = 1;
    /**
     * Once set it stays true for this view, and it stops the scroll listener from loading more.
     */
    Boolean noMoreData = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        // The fragment must be created with arguments that hold cid, as FragmentCategories does.
        // Without arguments this call throws.
        cid = getArguments().getString("cid");
        wallpapers = new ArrayList<>();
        progressBar = rootView.findViewById(R.id.pb_wall);
        emptyTextView = rootView.findViewById(R.id.tv_empty_wall);
        recyclerView = rootView.findViewById(R.id.rv_wall);

        wallAdapter = new AdapterWallpaper(getActivity(), "", wallpapers, new RecyclerViewClickListener() {
            @Override
            public void onClick(int position) {
                // The copy includes any null ad slots, so the tapped position points at the same
                // wallpaper in Constant.arrayList.
                Constant.arrayList.clear();
                Constant.arrayList.addAll(wallpapers);
                startActivity(new Intent(getActivity(), WallPaperDetailsActivity.class).putExtra("pos", position));
            }
        });
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, with 3 columns the footer at position arrayList.size() takes span
                // 3, a full row, and every other cell takes 1.
                return wallAdapter.isHeader(position) ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // noMoreData is the only check before a load starts.
                if (!noMoreData) {
                    getWallpapers();
                }
            }
        });
        getWallpapers();
        return rootView;
    }

    private void getWallpapers() {
        new LoadWallpaper(new LatestWallListener() {
            @Override
            public void onStart() {
                if (wallpapers.size() == 0) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onEnd(String success, ArrayList<ItemWallpaper> arrayList) {
                // The response can arrive after the fragment has been detached. Returning early
                // keeps it from touching that view.
                if (getActivity() == null) {
                    return;
                }
                // an empty page (or a failed one) ends the paging
                if (arrayList.size() == 0) {
                    noMoreData = true;
                    wallAdapter.hideHeader();
                } else {
                    // For example, after pages 1 and 2 have returned items, pageNumber is 3 and
                    // the next request asks for page 3.
                    pageNumber++;
                    wallpapers.addAll(arrayList);
                    // attached with the first page, so that the scroll listener waits for it
                    if (recyclerView.getAdapter() == null) {
                        recyclerView.setAdapter(wallAdapter);
                    } else {
                        // The adapter holds this same list object, so the added items only need a
                        // rebind.
                        wallAdapter.notifyDataSetChanged();
                    }
                }
                progressBar.setVisibility(View.INVISIBLE);
                // The empty text shows only when no page has ever brought items; a later empty
                // page leaves the grid as it is.
                emptyTextView.setVisibility(wallpapers.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }).execute(Constant.URL_CAT_ID + cid + "&page=" + pageNumber);
    }
}
