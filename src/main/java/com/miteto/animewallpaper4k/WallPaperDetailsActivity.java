/*
 * Reads the wallpaper at the "pos" extra (0 when the extra is absent) from Constant.arrayList,
 * which the opening screen fills just before starting this activity. It then loads the full image
 * with Picasso and fills the category, views and rating texts through format strings.
 */
package com.miteto.animewallpaper4k;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miteto.items.ItemWallpaper;
import com.miteto.utils.Constant;
import com.squareup.picasso.Picasso;

/**
 * Shows the wallpaper at the "pos" extra of Constant.arrayList: its image, category, views and
 * rating.
 */
public class WallPaperDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_details);

        // The pos value is only valid while Constant.arrayList still holds the list that the
        // tapping screen copied in.
        ItemWallpaper wallpaper = Constant.arrayList.get(getIntent().getIntExtra("pos", 0));
        Picasso.get()
                .load(wallpaper.getImage())
                .placeholder(R.drawable.thumbnail12)
                .into((ImageView) findViewById(R.id.iv_wall_details));
        ((TextView) findViewById(R.id.tv_details_cat)).setText(wallpaper.getCName());
        ((TextView) findViewById(R.id.tv_details_views)).setText(getString(R.string.views, wallpaper.getTotalViews()));
        ((TextView) findViewById(R.id.tv_details_rate)).setText(getString(R.string.rating, wallpaper.getAverageRate()));
    }
}
