/*
 * A click callback that receives a position and a type string.
 */
package com.miteto.interfaces;

public interface InterAdListener {
    void onClick(int position, String type);
}
