/*
 * Start and end callbacks. onEnd carries a status string, four wallpaper lists (featured,
 * portrait, landscape, square) and the category list.
 */
package com.miteto.interfaces;

import com.miteto.items.ItemCat;
import com.miteto.items.ItemWallpaper;

import java.util.ArrayList;

public interface HomeListener {
    void onStart();

    void onEnd(String success, ArrayList<ItemWallpaper> arrayListFeatured, ArrayList<ItemWallpaper> arrayListPortrait,
               ArrayList<ItemWallpaper> arrayListLandscape, ArrayList<ItemWallpaper> arrayListSquare, ArrayList<ItemCat> arrayListCat);
}
