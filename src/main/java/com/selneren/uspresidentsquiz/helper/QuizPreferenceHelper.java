/*
 * Saves and restores per-quiz user state in SharedPreferences: a stored file version, and for each
 * of five quiz kinds (four image, four name, fact, timeline, word) the remaining question list, a
 * progress count, a life-line count and a completion flag. Each value sits alone in a private
 * preferences file whose name equals its key, so every Delete method clears just that one value.
 * Load methods return a default when the key is missing and also write it, which seeds storage on
 * first use. Question lists pass through Gson as JSON arrays of President objects, and all writes
 * use apply().
 */
package com.selneren.uspresidentsquiz.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selneren.uspresidentsquiz.model.President;

import java.lang.reflect.Type;
import java.util.ArrayList;

import static com.selneren.uspresidentsquiz.helper.QuizConstantHelper.FILE_VERSION;
import static com.selneren.uspresidentsquiz.helper.QuizConstantHelper.LIFE_COUNT;

/**
 * This helper class usedful to save current state for the user.
 * Eg:- Completed question count, remaining life line like this
 * <p>
 * The data will be stored using SharedPreferences; question lists are stored as Json
 * <p>
 */

public class QuizPreferenceHelper {


    // FILE VERSION
    public static void SaveFileVersion(Context context, int version) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a LoadFileVersion call right after this one already sees the new number.
        SharedPreferences DB = context.getSharedPreferences("FileVersion",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = DB.edit();
        spe.putInt("FileVersion", version);
        spe.apply();
    }

    /**
     * Returns the stored version, or FILE_VERSION (1) when nothing is stored yet. In that case it
     * also saves 1, so the next call takes the contains branch and reads the value back.
     */
    public static Integer LoadFileVersion(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("FileVersion",
                Context.MODE_PRIVATE);
        Integer temp;
        if (prefs.contains("FileVersion")) {
            // The FILE_VERSION default passed to getInt only matters if the key disappears between
            // the contains check and this read.
            temp = prefs.getInt("FileVersion", FILE_VERSION);
        } else {
            temp = FILE_VERSION;
            SaveFileVersion(context, FILE_VERSION);
        }
        return temp;
    }

    public static void DeleteFileVersion(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("FileVersion",
                Context.MODE_PRIVATE);
        // clear() empties the whole "FileVersion" file, which holds only this key. The next
        // LoadFileVersion then finds no key and stores FILE_VERSION again.
        prefs.edit().clear().apply();
    }

    //FOUR IMAGE QUIZ
    //Remimaing Question List
    public static void SaveFourImageQuizQuestions(Context context, ArrayList<President> quizQuestionList) {
        // Replaces any earlier list with the full new one and merges nothing. Saving a two-element
        // list after a forty-six-element one leaves exactly two stored.
        SharedPreferences DB = context.getSharedPreferences("FourImageQuestions",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = DB.edit();
        Gson gson = new Gson();
        // Gson writes each President as a JSON object of its fields inside one array, and that
        // array is stored as a single string value.
        String json = gson.toJson(quizQuestionList);
        spe.putString("FourImageQuestions", json);
        spe.apply();
    }

    /**
     * Restores the list written by SaveFourImageQuizQuestions. When no key exists, it returns a
     * new empty list and stores that empty list too.
     */
    public static ArrayList<President> LoadFourImageQuizQuestions(Context context) {
        ArrayList<President> quizQuestionList;
        SharedPreferences prefs = context.getSharedPreferences("FourImageQuestions",
                Context.MODE_PRIVATE);
        if (prefs.contains("FourImageQuestions")) {
            Gson gson = new Gson();
            String json = prefs.getString("FourImageQuestions", null);
            // The anonymous TypeToken subclass keeps the generic type ArrayList<President> at run
            // time. Gson needs it to rebuild President elements instead of generic maps.
            Type type = new TypeToken<ArrayList<President>>() {
            }.getType();
            quizQuestionList = gson.fromJson(json, type);
            // Gson returns null for a null or empty JSON string, and this fallback turns that into
            // an empty list, so the method does not return null. A stored "[]" already decodes to
            // an empty list without the fallback.
            if (quizQuestionList == null) {
                quizQuestionList = new ArrayList<>();
            }
        } else {
            quizQuestionList = new ArrayList<>();
            // Because the seed is an empty list, a quiz that was never started and one whose list
            // was saved empty give the same empty result.
            SaveFourImageQuizQuestions(context, quizQuestionList);
        }
        return quizQuestionList;
    }

    public static void DeleteFourImageQuizQuestions(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("FourImageQuestions",
                Context.MODE_PRIVATE);
        // Clearing the "FourImageQuestions" file removes only the question list. Progress, life
        // line and completion for this quiz live in other files and need their own Delete calls.
        prefs.edit().clear().apply();
    }

    //Quiz Progress
    public static void SaveFourImageQuizProgress(Context context, int progresCount) {
        // Stores the count as given, with no range check. A negative value or one above
        // QUESTION_COUNT is kept unchanged.
        SharedPreferences DB = context.getSharedPreferences("FourImageProgress",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = DB.edit();
        spe.putInt("FourImageProgress", progresCount);
        spe.apply();
    }

    /**
     * Returns 0 for a quiz with no stored progress and writes that 0, so progress reads as zero
     * until SaveFourImageQuizProgress records another value.
     */
    public static Integer LoadFourImageQuizProgress(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("FourImageProgress",
                Context.MODE_PRIVATE);
        Integer temp;
        if (prefs.contains("FourImageProgress")) {
            temp = prefs.getInt("FourImageProgress", 0);
        } else {
            temp = 0;
            SaveFourImageQuizProgress(context, 0);
        }
        return temp;
    }

    public static void DeleteFourImageQuizProgress(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("FourImageProgress",
                Context.MODE_PRIVATE);
        // After this clear, the next LoadFourImageQuizProgress reads 0 and stores it again.
        prefs.edit().clear().apply();
    }

    //Life Line
    public static void SaveFourImageQuizLifeLine(Context context, int life) {
        // Saves the remaining life-line count as given. For example, saving 4 makes the next
        // LoadFourImageQuizLifeLine return 4 instead of LIFE_COUNT.
        SharedPreferences DB = context.getSharedPreferences("FourImageLifeLine",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = DB.edit();
        spe.putInt("FourImageLifeLine", life);
        spe.apply();
    }

    /**
     * Defaults to LIFE_COUNT, which is 5, when nothing is stored, and writes 5 so later loads read
     * the stored value.
     */
    public static Integer LoadFourImageQuizLifeLine(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("FourImageLifeLine",
                Context.MODE_PRIVATE);
        Integer temp;
        if (prefs.contains("FourImageLifeLine")) {
            temp = prefs.getInt("FourImageLifeLine", LIFE_COUNT);
        } else {
            temp = LIFE_COUNT;
            SaveFourImageQuizLifeLine(context, LIFE_COUNT);
        }
        return temp;
    }

    public static void DeleteFourImageQuizLifeLine(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("FourImageLifeLine",
                Context.MODE_PRIVATE);
        // Clearing restores the full allowance, because the next load finds no key and returns
        // LIFE_COUNT again.
        prefs.edit().clear().apply();
    }

    //Completion of Quiz
    public static void SaveFourImageQuizCompletion(Context context, boolean isCompletion) {
        // Stores the flag for this quiz alone. Each quiz kind keeps its completion flag in a
        // separate file, so setting this one leaves the other quizzes' flags unchanged.
        SharedPreferences DB = context.getSharedPreferences("FourImageCompletion",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = DB.edit();
        spe.putBoolean("FourImageCompletion", isCompletion);
        spe.apply();
    }

    /**
     * Returns false when no flag is stored and saves false, so the quiz reads as not finished
     * until SaveFourImageQuizCompletion stores true.
     */
    public static Boolean LoadFourImageQuizCompletion(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("FourImageCompletion",
                Context.MODE_PRIVATE);
        Boolean temp;
        if (prefs.contains("FourImageCompletion")) {
            temp = prefs.getBoolean("FourImageCompletion", false);
        } else {
            temp = false;
            SaveFourImageQuizCompletion(context, temp);
        }
        return temp;
    }

    public static void DeleteFourImageQuizCompletion(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("FourImageCompletion",
                Context.MODE_PRIVATE);
        // The next LoadFourImageQuizCompletion after this clear returns false again.
        prefs.edit().clear().apply();
    }

    //FOUR NAME QUIZ
    //Remaining Question List
    public static void SaveFourNameQuizQuestions(Context context, ArrayList<President> quizQuestionList) {
        // Uses the same scheme as the four image list, but under the "FourNameQuestions" file and
        // key, so the two quizzes keep separate remaining lists.
        SharedPreferences DB = context.getSharedPreferences("FourNameQuestions",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = DB.edit();
        Gson gson = new Gson();
        String json = gson.toJson(quizQuestionList);
        spe.putString("FourNameQuestions", json);
        spe.apply();
    }

    /**
     * Decodes the stored JSON array and falls back to an empty list when decoding yields null.
     * When the key is absent, it seeds an empty list instead.
     */
    public static ArrayList<President> LoadFourNameQuizQuestions(Context context) {
        ArrayList<President> quizQuestionList;
        SharedPreferences prefs = context.getSharedPreferences("FourNameQuestions",
                Context.MODE_PRIVATE);
        if (prefs.contains("FourNameQuestions")) {
            Gson gson = new Gson();
            String json = prefs.getString("FourNameQuestions", null);
            Type type = new TypeToken<ArrayList<President>>() {
            }.getType();
            quizQuestionList = gson.fromJson(json, type);
            if (quizQuestionList == null) {
                quizQuestionList = new ArrayList<>();
            }
        } else {
            quizQuestionList = new ArrayList<>();
            SaveFourNameQuizQuestions(context, quizQuestionList);
        }
        return quizQuestionList;
    }

    public static void DeleteFourNameQuizQuestions(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("FourNameQuestions",
                Context.MODE_PRIVATE);
        // Removes only this quiz's question list; its progress, life line and completion stay
        // stored.
        prefs.edit().clear().apply();
    }

    //Quiz Progress
    public static void SaveFourNameQuizProgress(Context context, int progresCount) {
        // Each save overwrites the previous value rather than adding to it, so saving 3 and then 2
        // leaves 2.
        SharedPreferences DB = context.getSharedPreferences("FourNameProgress",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = DB.edit();
        spe.putInt("FourNameProgress", progresCount);
        spe.apply();
    }

    /**
     * Reads the count saved by SaveFourNameQuizProgress, or 0 for a fresh quiz. Every branch
     * assigns a value, so the returned Integer is not null.
     */
    public static Integer LoadFourNameQuizProgress(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("FourNameProgress",
                Context.MODE_PRIVATE);
        Integer temp;
        if (prefs.contains("FourNameProgress")) {
            temp = prefs.getInt("FourNameProgress", 0);
        } else {
            temp = 0;
            SaveFourNameQuizProgress(context, 0);
        }
        return temp;
    }

    public static void DeleteFourNameQuizProgress(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("FourNameProgress",
                Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }

    //Life Line
    public static void SaveFourNameQuizLifeLine(Context context, int life) {
        // Kept in its own "FourNameLifeLine" file, so changing this count leaves the life lines of
        // the other quizzes unchanged.
        SharedPreferences DB = context.getSharedPreferences("FourNameLifeLine",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = DB.edit();
        spe.putInt("FourNameLifeLine", life);
        spe.apply();
    }

    /**
     * Starts at LIFE_COUNT (5) and stores it on the first read. The getInt default is reached only
     * if the key vanishes after the contains check.
     */
    public static Integer LoadFourNameQuizLifeLine(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("FourNameLifeLine",
                Context.MODE_PRIVATE);
        Integer temp;
        if (prefs.contains("FourNameLifeLine")) {
            temp = prefs.getInt("FourNameLifeLine", LIFE_COUNT);
        } else {
            temp = LIFE_COUNT;
            SaveFourNameQuizLifeLine(context, LIFE_COUNT);
        }
        return temp;
    }

    public static void DeleteFourNameQuizLifeLine(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("FourNameLifeLine",
                Context.MODE_PRIVATE);
        // Once cleared, the next load gives LIFE_COUNT again.
        prefs.edit().clear().apply();
    }

    //Completion of Quiz
    public static void SaveFourNameQuizCompletion(Context context, boolean isCompletion) {
        // Saving true marks only the four name quiz; other quizzes keep their own completion
        // files.
        SharedPreferences DB = context.getSharedPreferences("FourNameCompletion",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = DB.edit();
        spe.putBoolean("FourNameCompletion", isCompletion);
        spe.apply();
    }

    /**
     * A missing flag reads as false and false is written back, so the key exists after the first
     * call.
     */
    public static Boolean LoadFourNameQuizCompletion(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("FourNameCompletion",
                Context.MODE_PRIVATE);
        Boolean temp;
        if (prefs.contains("FourNameCompletion")) {
            temp = prefs.getBoolean("FourNameCompletion", false);
        } else {
            temp = false;
            SaveFourNameQuizCompletion(context, temp);
        }
        return temp;
    }

    public static void DeleteFourNameQuizCompletion(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("FourNameCompletion",
                Context.MODE_PRIVATE);
        // After clearing, the completion flag reads false on the next load.
        prefs.edit().clear().apply();
    }

    //FACT QUIZ
    //Remaining Question List
    public static void SaveFactQuizQuestions(Context context, ArrayList<President> quizQuestionList) {
        // Stores the fact quiz's remaining questions as one JSON string in the "FactQuestions"
        // file, replacing whatever list was there.
        SharedPreferences DB = context.getSharedPreferences("FactQuestions",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = DB.edit();
        Gson gson = new Gson();
        String json = gson.toJson(quizQuestionList);
        spe.putString("FactQuestions", json);
        spe.apply();
    }

    /**
     * A stored list of three questions comes back as a new ArrayList of three President objects
     * built from the JSON, not as the instance that was saved.
     */
    public static ArrayList<President> LoadFactQuizQuestions(Context context) {
        ArrayList<President> quizQuestionList;
        SharedPreferences prefs = context.getSharedPreferences("FactQuestions",
                Context.MODE_PRIVATE);
        if (prefs.contains("FactQuestions")) {
            Gson gson = new Gson();
            String json = prefs.getString("FactQuestions", null);
            Type type = new TypeToken<ArrayList<President>>() {
            }.getType();
            quizQuestionList = gson.fromJson(json, type);
            if (quizQuestionList == null) {
                quizQuestionList = new ArrayList<>();
            }
        } else {
            quizQuestionList = new ArrayList<>();
            SaveFactQuizQuestions(context, quizQuestionList);
        }
        return quizQuestionList;
    }

    public static void DeleteFactQuizQuestions(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("FactQuestions",
                Context.MODE_PRIVATE);
        // Clears only the fact quiz list, and the next load seeds an empty list again.
        prefs.edit().clear().apply();
    }

    //Quiz Progress
    public static void SaveFactQuizProgress(Context context, int progresCount) {
        // Overwrites the fact quiz's progress with the given count, with no bounds applied.
        SharedPreferences DB = context.getSharedPreferences("FactProgress",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = DB.edit();
        spe.putInt("FactProgress", progresCount);
        spe.apply();
    }

    /**
     * Gives 0 when no progress is stored and writes 0, so a fresh fact quiz starts at zero.
     */
    public static Integer LoadFactQuizProgress(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("FactProgress",
                Context.MODE_PRIVATE);
        Integer temp;
        if (prefs.contains("FactProgress")) {
            temp = prefs.getInt("FactProgress", 0);
        } else {
            temp = 0;
            SaveFactQuizProgress(context, 0);
        }
        return temp;
    }

    public static void DeleteFactQuizProgress(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("FactProgress",
                Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }

    //Life Line
    public static void SaveFactQuizLifeLine(Context context, int life) {
        // Stores the fact quiz's life-line count separately from every other quiz.
        SharedPreferences DB = context.getSharedPreferences("FactLifeLine",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = DB.edit();
        spe.putInt("FactLifeLine", life);
        spe.apply();
    }

    /**
     * With no stored value it returns LIFE_COUNT, which is 5, and saves it. After
     * SaveFactQuizLifeLine(context, 2), it returns 2.
     */
    public static Integer LoadFactQuizLifeLine(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("FactLifeLine",
                Context.MODE_PRIVATE);
        Integer temp;
        if (prefs.contains("FactLifeLine")) {
            temp = prefs.getInt("FactLifeLine", LIFE_COUNT);
        } else {
            temp = LIFE_COUNT;
            SaveFactQuizLifeLine(context, LIFE_COUNT);
        }
        return temp;
    }

    public static void DeleteFactQuizLifeLine(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("FactLifeLine",
                Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }

    //Completion of Quiz
    public static void SaveFactQuizCompletion(Context context, boolean isCompletion) {
        // Records whether the fact quiz is finished, in its own "FactCompletion" file.
        SharedPreferences DB = context.getSharedPreferences("FactCompletion",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = DB.edit();
        spe.putBoolean("FactCompletion", isCompletion);
        spe.apply();
    }

    /**
     * Defaults to false and seeds false on the first call, so only an explicit save of true marks
     * the fact quiz complete.
     */
    public static Boolean LoadFactQuizCompletion(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("FactCompletion",
                Context.MODE_PRIVATE);
        Boolean temp;
        if (prefs.contains("FactCompletion")) {
            temp = prefs.getBoolean("FactCompletion", false);
        } else {
            temp = false;
            SaveFactQuizCompletion(context, temp);
        }
        return temp;
    }

    public static void DeleteFactQuizCompletion(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("FactCompletion",
                Context.MODE_PRIVATE);
        // Resets the fact quiz completion so the next load reports false.
        prefs.edit().clear().apply();
    }

    //TIMELINE QUIZ
    //Remaining Question List
    public static void SaveTimelineQuizQuestions(Context context, ArrayList<President> quizQuestionList) {
        // Serializes the timeline quiz's remaining list with Gson into the "TimelineQuestions"
        // key. An empty list is stored as an empty JSON array.
        SharedPreferences DB = context.getSharedPreferences("TimelineQuestions",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = DB.edit();
        Gson gson = new Gson();
        String json = gson.toJson(quizQuestionList);
        spe.putString("TimelineQuestions", json);
        spe.apply();
    }

    /**
     * Returns the decoded timeline list, or an empty list when the key is missing or decoding
     * yields null. The missing-key case also stores an empty list.
     */
    public static ArrayList<President> LoadTimelineQuizQuestions(Context context) {
        ArrayList<President> quizQuestionList;
        SharedPreferences prefs = context.getSharedPreferences("TimelineQuestions",
                Context.MODE_PRIVATE);
        if (prefs.contains("TimelineQuestions")) {
            Gson gson = new Gson();
            String json = prefs.getString("TimelineQuestions", null);
            Type type = new TypeToken<ArrayList<President>>() {
            }.getType();
            quizQuestionList = gson.fromJson(json, type);
            if (quizQuestionList == null) {
                quizQuestionList = new ArrayList<>();
            }
        } else {
            quizQuestionList = new ArrayList<>();
            SaveTimelineQuizQuestions(context, quizQuestionList);
        }
        return quizQuestionList;
    }

    public static void DeleteTimelineQuizQuestions(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("TimelineQuestions",
                Context.MODE_PRIVATE);
        // Only the timeline question list is removed; the other timeline values need their own
        // Delete calls.
        prefs.edit().clear().apply();
    }

    //Quiz Progress
    public static void SaveTimelineQuizProgress(Context context, int progresCount) {
        // Overwrites the timeline progress count; the value is stored exactly as passed.
        SharedPreferences DB = context.getSharedPreferences("TimelineProgress",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = DB.edit();
        spe.putInt("TimelineProgress", progresCount);
        spe.apply();
    }

    /**
     * A missing key yields 0, which is also saved, so repeated calls on a fresh install all return
     * 0.
     */
    public static Integer LoadTimelineQuizProgress(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("TimelineProgress",
                Context.MODE_PRIVATE);
        Integer temp;
        if (prefs.contains("TimelineProgress")) {
            temp = prefs.getInt("TimelineProgress", 0);
        } else {
            temp = 0;
            SaveTimelineQuizProgress(context, 0);
        }
        return temp;
    }

    public static void DeleteTimelineQuizProgress(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("TimelineProgress",
                Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }

    //Life Line
    public static void SaveTimelineQuizLifeLine(Context context, int life) {
        // Timeline life lines are stored apart from the other quizzes, under "TimelineLifeLine".
        SharedPreferences DB = context.getSharedPreferences("TimelineLifeLine",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = DB.edit();
        spe.putInt("TimelineLifeLine", life);
        spe.apply();
    }

    /**
     * Returns the stored count, or LIFE_COUNT (5) seeded on first use.
     */
    public static Integer LoadTimelineQuizLifeLine(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("TimelineLifeLine",
                Context.MODE_PRIVATE);
        Integer temp;
        if (prefs.contains("TimelineLifeLine")) {
            temp = prefs.getInt("TimelineLifeLine", LIFE_COUNT);
        } else {
            temp = LIFE_COUNT;
            SaveTimelineQuizLifeLine(context, LIFE_COUNT);
        }
        return temp;
    }

    public static void DeleteTimelineQuizLifeLine(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("TimelineLifeLine",
                Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }

    //Completion of Quiz
    public static void SaveTimelineQuizCompletion(Context context, boolean isCompletion) {
        // Stores the timeline completion flag; saving false after true marks the quiz unfinished
        // again.
        SharedPreferences DB = context.getSharedPreferences("TimelineCompletion",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = DB.edit();
        spe.putBoolean("TimelineCompletion", isCompletion);
        spe.apply();
    }

    /**
     * Reads the timeline completion flag, or false when it was never stored, writing that false
     * back.
     */
    public static Boolean LoadTimelineQuizCompletion(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("TimelineCompletion",
                Context.MODE_PRIVATE);
        Boolean temp;
        if (prefs.contains("TimelineCompletion")) {
            temp = prefs.getBoolean("TimelineCompletion", false);
        } else {
            temp = false;
            SaveTimelineQuizCompletion(context, temp);
        }
        return temp;
    }

    public static void DeleteTimelineQuizCompletion(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("TimelineCompletion",
                Context.MODE_PRIVATE);
        // After this clear, LoadTimelineQuizCompletion reports false and stores it again.
        prefs.edit().clear().apply();
    }

    //WORD QUIZ
    //Remaining Question List
    public static void SaveWordQuizQuestions(Context context, ArrayList<President> quizQuestionList) {
        // Saves the word quiz's remaining questions as a Gson JSON array under "WordQuestions",
        // overwriting any earlier list.
        SharedPreferences DB = context.getSharedPreferences("WordQuestions",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = DB.edit();
        Gson gson = new Gson();
        String json = gson.toJson(quizQuestionList);
        spe.putString("WordQuestions", json);
        spe.apply();
    }

    /**
     * Loads the word quiz list with the same null and missing-key fallbacks as the other quizzes,
     * so the caller always gets a list object.
     */
    public static ArrayList<President> LoadWordQuizQuestions(Context context) {
        ArrayList<President> quizQuestionList;
        SharedPreferences prefs = context.getSharedPreferences("WordQuestions",
                Context.MODE_PRIVATE);
        if (prefs.contains("WordQuestions")) {
            Gson gson = new Gson();
            String json = prefs.getString("WordQuestions", null);
            Type type = new TypeToken<ArrayList<President>>() {
            }.getType();
            quizQuestionList = gson.fromJson(json, type);
            if (quizQuestionList == null) {
                quizQuestionList = new ArrayList<>();
            }
        } else {
            quizQuestionList = new ArrayList<>();
            SaveWordQuizQuestions(context, quizQuestionList);
        }
        return quizQuestionList;
    }

    public static void DeleteWordQuizQuestions(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("WordQuestions",
                Context.MODE_PRIVATE);
        // Removes the stored word quiz list; the next load seeds an empty list.
        prefs.edit().clear().apply();
    }

    //Quiz Progress
    public static void SaveWordQuizProgress(Context context, int progresCount) {
        // Replaces the word quiz progress with the given count.
        SharedPreferences DB = context.getSharedPreferences("WordProgress",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = DB.edit();
        spe.putInt("WordProgress", progresCount);
        spe.apply();
    }

    /**
     * Gives 0 and seeds it when no word quiz progress exists.
     */
    public static Integer LoadWordQuizProgress(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("WordProgress",
                Context.MODE_PRIVATE);
        Integer temp;
        if (prefs.contains("WordProgress")) {
            temp = prefs.getInt("WordProgress", 0);
        } else {
            temp = 0;
            SaveWordQuizProgress(context, 0);
        }
        return temp;
    }

    public static void DeleteWordQuizProgress(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("WordProgress",
                Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }

    //Life Line
    public static void SaveWordQuizLifeLine(Context context, int life) {
        // Saves the word quiz life-line count under its own file and key.
        SharedPreferences DB = context.getSharedPreferences("WordLifeLine",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = DB.edit();
        spe.putInt("WordLifeLine", life);
        spe.apply();
    }

    /**
     * Falls back to LIFE_COUNT (5) and stores it when no count exists. A saved 0 is returned as 0,
     * not replaced by the default.
     */
    public static Integer LoadWordQuizLifeLine(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("WordLifeLine",
                Context.MODE_PRIVATE);
        Integer temp;
        if (prefs.contains("WordLifeLine")) {
            temp = prefs.getInt("WordLifeLine", LIFE_COUNT);
        } else {
            temp = LIFE_COUNT;
            SaveWordQuizLifeLine(context, LIFE_COUNT);
        }
        return temp;
    }

    public static void DeleteWordQuizLifeLine(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("WordLifeLine",
                Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }

    //Completion of Quiz
    public static void SaveWordQuizCompletion(Context context, boolean isCompletion) {
        // Records the word quiz completion flag independently of the other quizzes.
        SharedPreferences DB = context.getSharedPreferences("WordCompletion",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = DB.edit();
        spe.putBoolean("WordCompletion", isCompletion);
        spe.apply();
    }

    /**
     * Returns false and seeds it when no flag exists, and otherwise returns the saved flag.
     */
    public static Boolean LoadWordQuizCompletion(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("WordCompletion",
                Context.MODE_PRIVATE);
        Boolean temp;
        if (prefs.contains("WordCompletion")) {
            temp = prefs.getBoolean("WordCompletion", false);
        } else {
            temp = false;
            SaveWordQuizCompletion(context, temp);
        }
        return temp;
    }

    public static void DeleteWordQuizCompletion(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("WordCompletion",
                Context.MODE_PRIVATE);
        // Clears the word quiz completion, so the next load treats the quiz as not finished.
        prefs.edit().clear().apply();
    }
}
