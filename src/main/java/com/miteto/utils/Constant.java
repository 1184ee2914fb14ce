package com.miteto.utils;

import com.miteto.items.ItemWallpaper;

import java.util.ArrayList;

public class Constant {

    public static final String SERVER_URL = "http://wallpaper-server.example/AnimeWallpapers/";

    public static final String URL_HOME = SERVER_URL + "api.php?home";

    // The paged lists end with "page=", so callers append the page number and then "&type=".
    public static final String URL_LATEST = SERVER_URL + "api.php?latest&page=";
    public static final String URL_MOST_VIEWED = SERVER_URL + "api.php?most_viewed&page=";
    public static final String URL_MOST_RATED = SERVER_URL + "api.php?most_rated&page=";

    public static final String URL_WALL_PORTRAIT = SERVER_URL + "api.php?wall_type=Portrait&page=";
    public static final String URL_WALL_LANDSCAPE = SERVER_URL + "api.php?wall_type=Landscape&page=";
    public static final String URL_WALL_SQUARE = SERVER_URL + "api.php?wall_type=Square&page=";

    public static final String URL_CAT = SERVER_URL + "api.php?cat_list";
    // Callers append the category id, then "&page=" and the page number.
    public static final String URL_CAT_ID = SERVER_URL + "api.php?cat_id=";
    // Callers append the URL-encoded query.
    public static final String URL_SEARCH = SERVER_URL + "api.php?search=";

    public static final String URL_GIF = SERVER_URL + "api.php?gif_list&page=";
    public static final String URL_RATING = SERVER_URL + "api.php?get_rate&post_id=";

    // One native ad slot after every this many wallpapers for free users; the screens divide by
    // it, so it must stay above zero.
    public static int admobNativeShow = 6;

    // The list the details screen indexes with its "pos" extra.
    public static ArrayList<ItemWallpaper> arrayList = new ArrayList<>();

    public static boolean isFav = false;
    public static String search_item = "";
}
