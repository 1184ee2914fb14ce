/*
 * Start and end callbacks; onEnd carries a status string and an ItemGIF list.
 */
package com.miteto.interfaces;

import com.miteto.items.ItemGIF;

import java.util.ArrayList;

public interface LatestGIFListener {
    void onStart();

    void onEnd(String success, ArrayList<ItemGIF> arrayList);
}
