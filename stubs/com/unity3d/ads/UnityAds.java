package com.unity3d.ads;

import android.app.Activity;

/**
 * Stand-in for the ad SDK, which is an outside ad service and is not rebuilt here. It holds only
 * what the app calls: initialize marks it initialized, load and show do nothing.
 */
public class UnityAds {

    private static boolean initialized;

    public static void initialize(Activity activity, String gameId, Boolean testMode) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void load(String placementId) {
    }

    public static void show(Activity activity, String placementId) {
    }
}
