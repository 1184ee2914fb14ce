/*
 * In the screens shown, onStart shows progress and onEnd receives the loaded wallpapers.
 */
package com.miteto.interfaces;

import com.miteto.items.ItemWallpaper;

import java.util.ArrayList;

public interface LatestWallListener {
    void onStart();

    void onEnd(String success, ArrayList<ItemWallpaper> arrayList);
}
