package com.miteto.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.miteto.animewallpaper4k.R;
import com.miteto.interfaces.InterAdListener;

public class Methods {

    private Context context;
    private InterAdListener interAdListener;

    public Methods(Context context, InterAdListener interAdListener) {
        this.context = context;
        this.interAdListener = interAdListener;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void showInter(int pos, String type, String adType) {
        // No interstitial is shown; free and paid users alike go straight on to the listener.
        interAdListener.onClick(pos, type);
    }

    /**
     * 0 for "" or "All", 1 for portrait, 2 for landscape, 3 for square; anything else is 0.
     */
    public int getWallTypePos(String type) {
        if (context.getString(R.string.portrait).equals(type)) {
            return 1;
        } else if (context.getString(R.string.landscape).equals(type)) {
            return 2;
        } else if (context.getString(R.string.square).equals(type)) {
            return 3;
        }
        return 0;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Appends w and h, the pixel size the image takes on screen for the given section type.
     */
    public String getImageThumbSize(String url, String type) {
        int screenWidth = getScreenWidth();
        int width;
        int height;
        if (context.getString(R.string.home).equals(type)) {
            // featured pager: 60% of the screen height, screen width less the two 50 px margins
            width = screenWidth - 100;
            height = (int) (getScreenHeight() * 0.6);
        } else if (context.getString(R.string.portrait).equals(type)) {
            width = screenWidth / 3;
            height = width * 16 / 9;
        } else if (context.getString(R.string.landscape).equals(type)) {
            width = screenWidth / 2;
            height = width * 9 / 16;
        } else {
            width = screenWidth / 3;
            height = width;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "w=" + width + "&h=" + height;
    }

    public void showSnackBar(View view, String text) {
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
    }
}
