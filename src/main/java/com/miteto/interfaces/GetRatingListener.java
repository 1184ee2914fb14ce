/*
 * A start callback, and an end callback carrying a status, a message and a float rate.
 */
package com.miteto.interfaces;

public interface GetRatingListener {
    void onStart();

    void onEnd(String success, String message, float rate);
}
