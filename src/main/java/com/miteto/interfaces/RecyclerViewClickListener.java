/*
 * Receives the tapped item's adapter position, which can be NO_POSITION (-1) while the holder is
 * being removed.
 */
package com.miteto.interfaces;

public interface RecyclerViewClickListener {
    void onClick(int position);
}
