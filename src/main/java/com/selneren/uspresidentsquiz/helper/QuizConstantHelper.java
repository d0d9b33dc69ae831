package com.selneren.uspresidentsquiz.helper;

/**
 * Helper class for storing some constant values
 */

public class QuizConstantHelper {

    // APP INFO
    public static final String PUBNAME = "SamplePub";
    /**
     * This is a fixed literal, not read from the build configuration, so changing the app's build
     * version does not change this value.
     */
    public static final String APP_VERSION = "1.0.2";

    //This is the file version of the json file
    public static final int FILE_VERSION = 1;
    //This name should be same as json file name
    public static final String FILE_NAME = "uspresidentquizdb.json";

    //Total time using for timer is 60 seconds
    public static final long TOTAL_TIME = 60000L;

    //LIFE LINE
    //Lifeline is set to 5 for users
    public static final int LIFE_COUNT = 5;

    //This is the number of questions included
    public static final int QUESTION_COUNT = 46;
}
