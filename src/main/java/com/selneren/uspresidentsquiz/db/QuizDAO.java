/*
 * Reads the president list from a JSON asset and returns it as President objects, either in file
 * order or shuffled, and picks up to three other presidents as answer options. getJsonFromAssets
 * loads the asset named by FILE_NAME into a string, and getRandomPresidents and getAllPresidents
 * each parse that string separately, so every call reads the file again. getRandomThreeOptions
 * filters a fresh shuffle from getRandomPresidents. No state is kept between calls.
 */
package com.selneren.uspresidentsquiz.db;

import android.content.Context;

import com.selneren.uspresidentsquiz.model.President;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.selneren.uspresidentsquiz.helper.QuizConstantHelper.FILE_NAME;

/**
 * This will get all the questions data from json file
 */
public class QuizDAO {

    //get presidents data from the json file
    public String getJsonFromAssets(Context context, String fileName) {
        // Sizes the buffer from available(), fills it with one read call and decodes it as UTF-8.
        // An IOException is printed and turned into a null return rather than thrown.
        String jsonString;
        try {
            InputStream is = context.getAssets().open(fileName);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            jsonString = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return jsonString;
    }

    //getting presidents in random order
    public ArrayList<President> getRandomPresidents(Context context) {
        ArrayList<President> presidents = new ArrayList<>();
        JSONObject obj;
        try {
            // Expects a top-level object whose "presidents" array holds objects with id, name,
            // image, number, years and question. Any missing key or wrong type throws
            // JSONException, which makes the whole method return null instead of a partial list.
            obj = new JSONObject(getJsonFromAssets(context, FILE_NAME));
            JSONArray presidentArray = obj.getJSONArray("presidents");
            for (int i = 0; i < presidentArray.length(); i++) {
                JSONObject presidentObject = presidentArray.getJSONObject(i);
                int id = presidentObject.getInt("id");
                String name = presidentObject.getString("name");
                String image = presidentObject.getString("image");
                String number = presidentObject.getString("number");
                String years = presidentObject.getString("years");
                String question = presidentObject.getString("question");

                presidents.add(new President(id, name, image, number, years, question));
            }

            // Shuffling an empty list changes nothing, so this guard only skips the call.
            if (!presidents.isEmpty())
                // Shuffle the presidents to get a random order
                Collections.shuffle(presidents);

            return presidents;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns up to three presidents from a new shuffle, skipping any whose id matches
     * currentImageId or whose name matches currentPresidentName, so a match on either field
     * excludes the entry. For example, if index 1 of the shuffled list is the current president,
     * indexes 0, 2 and 3 are taken.
     */
    public ArrayList<President> getRandomThreeOptions(Context context, ArrayList<President> namesArrayList, int currentImageId, String currentPresidentName) {
        ArrayList<President> threeOptions = new ArrayList<>();

        //getting random presidents other than the current one
        ArrayList<President> randomPresidents = this.getRandomPresidents(context);
        int p = 0;
        for (int i = 0; i < randomPresidents.size(); i++) {

            // Once p reaches 3 nothing more is added, though the loop still runs to the end of the
            // list. Fewer than three options come back when fewer than three non-matching entries
            // exist.
            if (randomPresidents.get(i).getId() != currentImageId && !randomPresidents.get(i).getName().equals(currentPresidentName) && p < 3)
            {
                threeOptions.add(randomPresidents.get(i));
                p++;
            }
        }

        return threeOptions;
    }

    /**
     * Parses the same way as getRandomPresidents but keeps the JSON array order. Any JSONException
     * yields null.
     */
    public ArrayList<President> getAllPresidents(Context context) {
        ArrayList<President> presidents = new ArrayList<>();
        JSONObject obj;
        try {
            obj = new JSONObject(getJsonFromAssets(context, FILE_NAME));
            JSONArray presidentArray = obj.getJSONArray("presidents");
            for (int i = 0; i < presidentArray.length(); i++) {
                JSONObject presidentObject = presidentArray.getJSONObject(i);
                int id = presidentObject.getInt("id");
                String name = presidentObject.getString("name");
                String image = presidentObject.getString("image");
                String number = presidentObject.getString("number");
                String years = presidentObject.getString("years");
                String question = presidentObject.getString("question");

                presidents.add(new President(id, name, image, number, years, question));
            }

            return presidents;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
