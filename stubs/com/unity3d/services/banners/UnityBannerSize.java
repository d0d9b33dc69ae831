package com.unity3d.services.banners;

/**
 * Stand-in for the ad SDK's banner size (see UnityAds): the width and height asked for, in dp.
 */
public class UnityBannerSize {

    private final int width;
    private final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
