/*
 * Shows every president returned by QuizDAO.getAllPresidents in a vertical list, with a close
 * button and a Unity banner ad. onCreate hides the status bar, then calls initiate, which loads
 * the data and builds the list. LoadBannerAd runs after initiate because it uses the ad IDs that
 * initiate reads.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selneren.uspresidentsquiz.adapter.PresidentTableAdapter;
import com.selneren.uspresidentsquiz.db.QuizDAO;
import com.selneren.uspresidentsquiz.model.President;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;
import java.util.List;

public class PresidentTableActivity extends AppCompatActivity {
    String GameID, BannerID, InterID;
    Boolean TestMode;
    LinearLayout banner_ad;
    RecyclerView rViewPresidents;
    private PresidentTableAdapter presidentTableAdapter;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Starts empty and is replaced in initiate by the list QuizDAO returns.
     */
    private List<President> presidentList = new ArrayList<>();
    ImageView imageViewClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_president_table);

        // API 30 and above hide the status bar through the insets controller; earlier versions set
        // the fullscreen window flag.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        initiate();
        LoadBannerAd();
    }

    public void initiate(){
        GameID = getResources().getString(R.string.game_id);
        BannerID = getResources().getString(R.string.bannar_ad_id);
        InterID = getResources().getString(R.string.interstitial_ad_id);
        TestMode = getResources().getBoolean(R.bool.test_mode);

        rViewPresidents = findViewById(R.id.rViewPresidents);
        imageViewClose = findViewById(R.id.imageViewClose);

        // With nested scrolling off, the RecyclerView does not pass scroll events to a scrolling
        // parent.
        rViewPresidents.setNestedScrollingEnabled(false);
        // The presidents are loaded synchronously on the main thread during onCreate, before the
        // adapter is built.
        presidentList = new QuizDAO().getAllPresidents(getApplicationContext());
        // The adapter is given the RecyclerView itself as well as the data list.
        presidentTableAdapter = new PresidentTableAdapter(getApplicationContext(), presidentList, rViewPresidents);
        rViewPresidents.setHasFixedSize(true);

        // A plain vertical list, one president per row.
        layoutManager = new LinearLayoutManager(getApplicationContext());
        rViewPresidents.setAdapter(presidentTableAdapter);
        rViewPresidents.setLayoutManager(layoutManager);

        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing just finishes this activity and returns to the screen below it on the
                // back stack.
                finish();
            }
        });
    }

    public  void LoadBannerAd(){
        banner_ad = findViewById(R.id.banner_ad);

        // The banner is built after the SDK is initialised and is added to the layout's banner_ad
        // container.
        UnityAds.initialize(PresidentTableActivity.this, GameID, TestMode);
        BannerView topBanner = new BannerView(PresidentTableActivity.this, BannerID, new UnityBannerSize(320, 50));
        topBanner.load();
        banner_ad.addView(topBanner);
    }
}
