/*
 * Fetches a rating on a worker thread and reports it to a GetRatingListener: onStart fires on the
 * main thread first, the download fills the rate field, and onEnd receives the success flag and
 * that rate.
 */
package com.miteto.asyncTask;

import android.os.AsyncTask;

import com.miteto.interfaces.GetRatingListener;
import com.miteto.utils.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetRating extends AsyncTask {
    private GetRatingListener ratingListener;
    private String rate = "0";

    public GetRating(GetRatingListener listener) {
        this.ratingListener = listener;
    }

    @Override
    protected void onPreExecute() {
        ratingListener.onStart();
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return fetchRating((String) objects[0]);
    }

    protected Boolean fetchRating(String... url) {

        String json_string = JSONParser.okhttpGET(url[0]);
        try {
            JSONObject jsonObject = new JSONObject(json_string);
            JSONArray jsonArray = jsonObject.getJSONArray("HD_WALLPAPER");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                // Each pass overwrites rate, so only the last entry counts: total_rate "3" then
                // "5" delivers 5.0f, and an empty array keeps "0".
                rate = json.getString("total_rate");
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverResult((Boolean) o);
    }

    protected void deliverResult(Boolean aBoolean) {
        // The flag arrives as the text "true" or "false", followed by an empty second argument.
        ratingListener.onEnd(String.valueOf(aBoolean), "", Float.parseFloat(rate));
        super.onPostExecute(aBoolean);
    }
}
