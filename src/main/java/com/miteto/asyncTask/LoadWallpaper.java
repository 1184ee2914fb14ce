/*
 * Loads a list of wallpapers on a worker thread for a LatestWallListener: onStart fires on the
 * main thread, fetchWallpapers downloads the JSON and appends one ItemWallpaper per entry of the
 * HD_WALLPAPER array, and onEnd then receives the success flag and the filled list.
 */
package com.miteto.asyncTask;

import android.os.AsyncTask;

import com.miteto.interfaces.LatestWallListener;
import com.miteto.items.ItemWallpaper;
import com.miteto.utils.JSONParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadWallpaper extends AsyncTask {

    /**
     * Created empty once per task; since an AsyncTask can execute only once, the list holds the
     * results of this single fetch only.
     */
    private ArrayList<ItemWallpaper> arrayList;
    private LatestWallListener latestWallListener;

    public LoadWallpaper(LatestWallListener listener) {
        this.latestWallListener = listener;
        this.arrayList = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        latestWallListener.onStart();
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // execute hands the URL over as objects[0]; only that one is fetched.
        return fetchWallpapers((String) objects[0]);
    }

    protected Boolean fetchWallpapers(String... url) {
        String json_string = JSONParser.okhttpGET(url[0]);
        try {
            JSONObject jsonObject = new JSONObject(json_string);
            JSONArray jsonArray = jsonObject.getJSONArray("HD_WALLPAPER");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                // Every field is read with getString, so numeric JSON values such as total_views
                // arrive in their text form.
                String id = json.getString("id");
                String featured = json.getString("featured");
                String cid = json.getString("cid");
                String category_name = json.getString("category_name");
                // The image and both thumbnail paths get spaces escaped as %20, so "sea view.jpg"
                // becomes "sea%20view.jpg".
                String wallpaper_image = json.getString("wallpaper_image").replace(" ", "%20");
                String wallpaper_image_thumb = json.getString("wallpaper_image_thumb").replace(" ", "%20");
                String wallpaper_image_thumb2 = json.getString("wallpaper_image_thumb2").replace(" ", "%20");
                String total_views = json.getString("total_views");
                String total_rate = json.getString("total_rate");
                String rate_avg = json.getString("rate_avg");
                String wall_tags = json.getString("wall_tags");
                String wallpaper_type = json.getString("wallpaper_type");

                ItemWallpaper itemWallpaper = new ItemWallpaper(id, featured, cid, category_name, wallpaper_image, wallpaper_image_thumb, wallpaper_image_thumb2,
                        total_views, total_rate, rate_avg, "", wall_tags, wallpaper_type);
                arrayList.add(itemWallpaper);

            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception, such as one entry missing wall_tags, ends in false, yet the entries added
        // before it stay in arrayList and onEnd still receives them.
        return false;
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverResult((Boolean) o);
    }

    protected void deliverResult(Boolean aBoolean) {
        // The flag reaches the listener as the text "true" or "false", not as a Boolean.
        latestWallListener.onEnd(String.valueOf(aBoolean), arrayList);
        super.onPostExecute(aBoolean);
    }
}
