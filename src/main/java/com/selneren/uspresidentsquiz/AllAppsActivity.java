/*
 * Shows a full-screen, two-column grid of eight other quiz apps, with a close button and a Unity
 * banner ad at the bottom. onCreate hides the status bar and then calls initiate(). initiate()
 * reads the ad settings from resources, builds two parallel lists of images and names, and passes
 * them to AllAppsAdapter. LoadBannerAd() then uses those settings, so it must run after
 * initiate().
 */
package com.selneren.uspresidentsquiz;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selneren.uspresidentsquiz.adapter.AllAppsAdapter;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;
import java.util.List;

public class AllAppsActivity extends AppCompatActivity {
    private RecyclerView rViewAllApps;
    ImageView imageViewClose;
    RecyclerView.LayoutManager layoutManager;
    private AllAppsAdapter allAppsAdapter;
    /**
     * appNameList and appImageList are parallel: the entry at index i in each list describes the
     * same app.
     */
    private List<String> appNameList = new ArrayList<>();
    private List<Integer> appImageList = new ArrayList<>();

    LinearLayout banner_ad;

    String GameID;
    String BannerID;
    String InterID;
    Boolean TestMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_apps);

        // Hide the status bar using WindowInsetsController on newer Android versions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // getInsetsController() exists only from API level R, which is why the version check
            // is needed; older versions fall back to the fullscreen window flag.
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide (WindowInsets.Type.statusBars());
            }
        } else {
            // Hide The Status Bar For Older Android Versions
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // initiate() must come first because it sets GameID, BannerID and TestMode; LoadBannerAd()
        // would otherwise pass nulls to Unity Ads.
        initiate();

        LoadBannerAd();

    }

    public void initiate () {
        GameID = getResources().getString(R.string.game_id);
        BannerID = getResources().getString(R.string.bannar_ad_id);
        InterID = getResources().getString(R.string.interstitial_ad_id);
        TestMode = getResources().getBoolean(R.bool.test_mode);

        // widget initiation
        rViewAllApps = findViewById(R.id.rViewAllApps);
        imageViewClose = findViewById(R.id.imageViewClose);

        // Both lists are rebuilt here, and their add order must match. For example, index 3 holds
        // both usaquiz and "USA Quiz". Adding to only one list would pair the wrong images with
        // names.
        appImageList = new ArrayList<>();
        appNameList = new ArrayList<>();
        appImageList.add(R.drawable.asiaquiz);
        appImageList.add(R.drawable.africaquiz);
        appImageList.add(R.drawable.europequiz);
        appImageList.add(R.drawable.usaquiz);
        appImageList.add(R.drawable.quizwhiz);
        appImageList.add(R.drawable.sportsquiz);
        appImageList.add(R.drawable.logoquiz);
        appImageList.add(R.drawable.emojiquiz);

        appNameList.add("Asia Quiz");
        appNameList.add("Africa Quiz");
        appNameList.add("Europe Quiz");
        appNameList.add("USA Quiz");
        appNameList.add("Quiz Whiz");
        appNameList.add("Sports Quiz");
        appNameList.add("Logo Quiz");
        appNameList.add("Emoji Quiz");

        allAppsAdapter = new AllAppsAdapter(AllAppsActivity.this, appNameList, appImageList);
        // Two spans laid out vertically, so the eight items fill four rows.
        GridLayoutManager gridLayout = new GridLayoutManager(AllAppsActivity.this, 2, GridLayoutManager.VERTICAL, false);
        rViewAllApps.setLayoutManager(gridLayout);
        rViewAllApps.setHasFixedSize(true);
        rViewAllApps.setAdapter(allAppsAdapter);

        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() closes this screen, which shows the activity beneath it again.
                finish();
            }
        });

    } // End of initiation method

    public void LoadBannerAd() {
        banner_ad = findViewById(R.id.banner_ad);

        // Initialization and the banner request happen together, and Unity Ads is initialized
        // again on every call to this method.
        UnityAds.initialize (this, GameID, TestMode);

        BannerView bottomBanner = new BannerView(this, BannerID, new UnityBannerSize(320, 50));
        bottomBanner.load();
        // The banner is attached as soon as load() is requested, before any ad content has
        // arrived.
        banner_ad.addView (bottomBanner);
    }

} // End of Main class
