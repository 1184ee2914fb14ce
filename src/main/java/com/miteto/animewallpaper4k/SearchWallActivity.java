/*
 * Runs one search for Constant.search_item and shows the matches in a three-column grid. The
 * caller must set that value before starting this activity, because it is both the toolbar title
 * and the query. The query is URL-encoded and appended to Constant.URL_SEARCH. The listener's
 * onStart shows the progress bar. onEnd copies the results into this activity's list and builds an
 * AdapterWallpaper with an empty type, so each cell takes its own wallpaper's shape. A tap copies
 * the whole result list into Constant.arrayList before opening WallPaperDetailsActivity with the
 * position, because the details screen reads that shared list.
 */
package com.miteto.animewallpaper4k;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miteto.adapter.AdapterWallpaper;
import com.miteto.asyncTask.LoadWallpaper;
import com.miteto.interfaces.LatestWallListener;
import com.miteto.interfaces.RecyclerViewClickListener;
import com.miteto.items.ItemWallpaper;
import com.miteto.utils.Constant;

import java.util.ArrayList;

/**
 * The wallpapers that match Constant.search_item, in a grid; a tap opens the details.
 */
public class SearchWallActivity extends AppCompatActivity {

    /**
     * This list backs the grid and is the source copied for the details screen. It is filled once,
     * in onEnd.
     */
    ArrayList<ItemWallpaper> wallpapers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_wall);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Constant.search_item);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final RecyclerView recyclerView = findViewById(R.id.rv_wall);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        final View progressBar = findViewById(R.id.pb_wall);
        final View emptyTextView = findViewById(R.id.tv_empty_wall);

        new LoadWallpaper(new LatestWallListener() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd(String success, ArrayList<ItemWallpaper> arrayList) {
                wallpapers.addAll(arrayList);
                AdapterWallpaper adapter = new AdapterWallpaper(SearchWallActivity.this, "", wallpapers, new RecyclerViewClickListener() {
                    @Override
                    public void onClick(int position) {
                        // The copy is made at tap time so the details screen indexes exactly the
                        // list this grid shows, even if another screen replaced it before.
                        Constant.arrayList.clear();
                        Constant.arrayList.addAll(wallpapers);
                        startActivity(new Intent(SearchWallActivity.this, WallPaperDetailsActivity.class).putExtra("pos", position));
                    }
                });
                // the search answers in one page, so no more are loaded
                adapter.hideHeader();
                recyclerView.setAdapter(adapter);
                progressBar.setVisibility(View.INVISIBLE);
                // A search with no matches shows the empty text in place of the grid.
                emptyTextView.setVisibility(wallpapers.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }).execute(Constant.URL_SEARCH + Uri.encode(Constant.search_item));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow just closes this screen and returns to whatever launched it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
