/*
 * Loads a list of GIF items on a worker thread for a LatestGIFListener: onStart fires on the main
 * thread, fetchGifs downloads the JSON and appends one ItemGIF per entry of the HD_WALLPAPER array
 * to arrayList, and onEnd then receives the success flag and that same list.
 */
package com.miteto.asyncTask;

import android.os.AsyncTask;

import com.miteto.interfaces.LatestGIFListener;
import com.miteto.items.ItemGIF;
import com.miteto.utils.JSONParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadGIF extends AsyncTask {
    /**
     * Filled on the worker thread and read on the main thread only after doInBackground has
     * returned, in onPostExecute.
     */
    private ArrayList<ItemGIF> arrayList;
    private LatestGIFListener latestGIFListener;

    public LoadGIF(LatestGIFListener listener) {
        this.latestGIFListener = listener;
        this.arrayList = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        latestGIFListener.onStart();
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // execute hands the URL over as objects[0]; only that one is fetched.
        return fetchGifs((String) objects[0]);
    }

    protected Boolean fetchGifs(String... url) {
        String json_string = JSONParser.okhttpGET(url[0]);
        try {
            JSONObject jsonObject = new JSONObject(json_string);
            JSONArray jsonArray = jsonObject.getJSONArray("HD_WALLPAPER");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);

                String id = json.getString("id");
                // Spaces in the image path are escaped so it can be used as a URL, e.g. "my
                // gif.gif" becomes "my%20gif.gif".
                String gif_image = json.getString("gif_image").replace(" ", "%20");
                String total_view = json.getString("total_views");
                String total_rate = json.getString("total_rate");
                String rate_avg = json.getString("rate_avg");
                String gif_tag = json.getString("gif_tags");

                ItemGIF itemGIF = new ItemGIF(id, gif_image, total_view, total_rate, rate_avg, "", gif_tag);
                arrayList.add(itemGIF);
            }
            return true;

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception, including a missing key in one entry, ends in false, but items appended
        // before it stay in arrayList and are still delivered to onEnd.
        return false;
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverResult((Boolean) o);
    }

    protected void deliverResult(Boolean aBoolean) {
        latestGIFListener.onEnd(String.valueOf(aBoolean), arrayList);
        super.onPostExecute(aBoolean);
    }
}
