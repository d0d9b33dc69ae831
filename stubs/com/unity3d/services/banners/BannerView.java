package com.unity3d.services.banners;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad SDK's banner (see UnityAds): an empty view of the asked size that shows no
 * ad; load does nothing.
 */
public class BannerView extends View {

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        setLayoutParams(new LinearLayout.LayoutParams((int) (size.getWidth() * density),
                (int) (size.getHeight() * density)));
    }

    public void load() {
    }
}
