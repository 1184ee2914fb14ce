/*
 * Loads the home screen data on a worker thread for a HomeListener. Before the fetch, onPreExecute
 * asks DBHelper to remove the wallpapers stored under "latest" and signals onStart. fetchHome then
 * parses the HD_WALLPAPER object, turning each featured entry into an ItemWallpaper that is both
 * listed and stored under "latest", and each portrait entry into one that is only listed.
 * onPostExecute passes the success flag and all five lists to onEnd.
 */
package com.miteto.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.miteto.interfaces.HomeListener;
import com.miteto.items.ItemCat;
import com.miteto.items.ItemWallpaper;
import com.miteto.utils.DBHelper;
import com.miteto.utils.JSONParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadHome extends AsyncTask {

    /**
     * fetchHome fills only the featured and portrait lists; the landscape and square lists and
     * arrayListCat reach onEnd as the constructor created them.
     */
    private ArrayList<ItemWallpaper> arrayListFeatured, arrayListLandscape, arrayListPortrait, arrayListSquare;
    private ArrayList<ItemCat> arrayListCat;

    private DBHelper dbHelper;
    private HomeListener homeListener;

    public LoadHome(Context context, HomeListener listener) {
        // Built from the given Context, so the database calls in onPreExecute and fetchHome go
        // through this one instance.
        dbHelper = new DBHelper(context);
        this.homeListener = listener;
        this.arrayListFeatured = new ArrayList<>();
        this.arrayListLandscape = new ArrayList<>();
        this.arrayListPortrait = new ArrayList<>();
        this.arrayListSquare = new ArrayList<>();
        this.arrayListCat = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        // This runs on the main thread before the download starts, so the removal is requested
        // even if fetchHome later fails; on failure only the featured entries parsed before the
        // exception have been passed to addWallpaper.
        dbHelper.removeAllWallpaper("latest");
        homeListener.onStart();
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return fetchHome((String) objects[0]);
    }

    protected Boolean fetchHome(String... url) {

        String json_string = JSONParser.okhttpGET(url[0]);
        try {
            JSONObject mainObject = new JSONObject(json_string);
            // Unlike the other loaders, HD_WALLPAPER is read here as an object holding named
            // arrays rather than as an array itself.
            JSONObject jsonObject = mainObject.getJSONObject("HD_WALLPAPER");

// featured wallpaper
            JSONArray featured_wallpaper = jsonObject.getJSONArray("featured_wallpaper");
            for (int i = 0; i < featured_wallpaper.length(); i++) {
                JSONObject json = featured_wallpaper.getJSONObject(i);

                String id = json.getString("id");
                String featured = json.getString("featured");
                String cid = json.getString("cid");
                String category_name = json.getString("category_name");
                String wallpaper_image = json.getString("wallpaper_image").replace(" ", "%20");
                String wallpaper_image_thumb = json.getString("wallpaper_image_thumb").replace(" ", "%20");
                String wallpaper_image_thumb2 = json.getString("wallpaper_image_thumb2").replace(" ", "%20");
                String total_view = json.getString("total_views");
                String total_rate = json.getString("total_rate");
                String rate_avg = json.getString("rate_avg");
                String wall_tag = json.getString("wall_tags");
                String wallpaper_type = json.getString("wallpaper_type");

                ItemWallpaper wallpaper = new ItemWallpaper(id, featured, cid, category_name, wallpaper_image, wallpaper_image_thumb, wallpaper_image_thumb2, total_view,
                        total_rate, rate_avg, "", wall_tag, wallpaper_type);
                arrayListFeatured.add(wallpaper);
                // Each featured wallpaper is written to the database under "latest" from the
                // worker thread as it is parsed, in addition to being kept in memory.
                dbHelper.addWallpaper(wallpaper, "latest");
            }

            JSONArray portrait_wallpaper = jsonObject.getJSONArray("portrait_wallpaper");
            for (int i = 0; i < portrait_wallpaper.length(); i++) {
                JSONObject json = portrait_wallpaper.getJSONObject(i);

                String id = json.getString("id");
                String featured = json.getString("featured");
                String cid = json.getString("cid");
                String category_name = json.getString("category_name");
                String wallpaper_image = json.getString("wallpaper_image").replace(" ", "%20");
                String wallpaper_image_thumb = json.getString("wallpaper_image_thumb").replace(" ", "%20");
                String wallpaper_image_thumb2 = json.getString("wallpaper_image_thumb2").replace(" ", "%20");
                String total_view = json.getString("total_views");
                String total_rate = json.getString("total_rate");
                String rate_avg = json.getString("rate_avg");
                String wall_tag = json.getString("wall_tags");
                String wallpaper_type = json.getString("wallpaper_type");

                ItemWallpaper wallpaper = new ItemWallpaper(id, featured, cid, category_name, wallpaper_image, wallpaper_image_thumb, wallpaper_image_thumb2, total_view,
                        total_rate, rate_avg, "", wall_tag, wallpaper_type);
                arrayListPortrait.add(wallpaper);

            }

            // Reaching here requires both arrays to be present; a missing portrait_wallpaper key
            // throws after the featured items are already listed and saved.
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverResult((Boolean) o);
    }

    protected void deliverResult(Boolean aBoolean) {
        // The lists go out in the order featured, portrait, landscape, square, categories, and the
        // flag as the text "true" or "false".
        homeListener.onEnd(String.valueOf(aBoolean), arrayListFeatured, arrayListPortrait, arrayListLandscape, arrayListSquare, arrayListCat);
        super.onPostExecute(aBoolean);
    }
}
