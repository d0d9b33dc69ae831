/*
 * Builds the main menu as a two-column grid of six tiles. It reads ad settings from resources and
 * drops cached quiz questions when the stored file version is older than FILE_VERSION. It then
 * fills four index-aligned lists (image, label, progress, completion) and hands them to
 * MainMenuAdapter. It also wires the settings button and places a Unity banner ad. onCreate must
 * call initiate before LoadBannerAd, because the banner uses GameID, BannerID and TestMode, which
 * initiate sets.
 */
package com.selneren.uspresidentsquiz;

import android.content.Intent;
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

import com.selneren.uspresidentsquiz.adapter.MainMenuAdapter;
import com.selneren.uspresidentsquiz.helper.CommonHelper;
import com.selneren.uspresidentsquiz.helper.QuizPreferenceHelper;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;
import java.util.List;

import static com.selneren.uspresidentsquiz.helper.QuizConstantHelper.FILE_VERSION;

public class MainMenuActivity extends AppCompatActivity {
    /**
     * Ad settings read from resources in initiate; LoadBannerAd uses GameID, BannerID and
     * TestMode.
     */
    String GameID, BannerID, InterID;
    Boolean TestMode;
    private RecyclerView rViewCategorySelect;
    private MainMenuAdapter mainMenuAdapter;
    LinearLayout banner_ad;
    ImageView imageViewMenu;

    //ArrayLists
    private List<Boolean> completion;
    /**
     * These four lists are parallel: index i in each describes the same tile. Tile 0 is the
     * four-name quiz and tile 5 is the presidents list. They must keep the same length and order,
     * or the adapter pairs a label with the wrong image, progress or completion.
     */
    private List<String> categories;
    private List<Integer> progresses;
    private List<Integer> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        // API 30 (R) and above hide the status bar through WindowInsetsController; older versions
        // use the fullscreen window flag instead. getInsetsController can return null, so it is
        // checked first.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Must come before LoadBannerAd, which reads the ad IDs this call stores.
        initiate();
        LoadBannerAd();
    }

    public void initiate(){
        GameID = getResources().getString(R.string.game_id);
        BannerID = getResources().getString(R.string.bannar_ad_id);
        InterID = getResources().getString(R.string.interstitial_ad_id);
        TestMode = getResources().getBoolean(R.bool.test_mode);

        rViewCategorySelect = findViewById(R.id.rViewCategorySelect);
        imageViewMenu = findViewById(R.id.imageViewMenu);

        //Initiate Array list
        categories = new ArrayList<>();
        images = new ArrayList<>();
        progresses = new ArrayList<>();
        completion = new ArrayList<>();

        // Drop stored questions when the saved file version is outdated
        if(QuizPreferenceHelper.LoadFileVersion(getApplicationContext()) < FILE_VERSION){
            // The new version is saved first, so the purge runs once per version bump. For
            // example, stored 1 and FILE_VERSION 2 deletes the questions and stores 2; on the next
            // launch 2 < 2 is false and nothing is deleted.
            QuizPreferenceHelper.SaveFileVersion(getApplicationContext(), FILE_VERSION);

            // Only the cached question sets are removed here; progress and completion flags are
            // kept.
            QuizPreferenceHelper.DeleteFourNameQuizQuestions(getApplicationContext());
            QuizPreferenceHelper.DeleteFourImageQuizQuestions(getApplicationContext());
            QuizPreferenceHelper.DeleteFactQuizQuestions(getApplicationContext());
            QuizPreferenceHelper.DeleteWordQuizQuestions(getApplicationContext());
            QuizPreferenceHelper.DeleteTimelineQuizQuestions(getApplicationContext());
        }

        //Set images
        images.add(R.drawable.four_name_quiz_button);
        images.add(R.drawable.four_image_quiz_button);
        images.add(R.drawable.timeline_quiz_button);
        images.add(R.drawable.word_quiz_button);
        images.add(R.drawable.fact_quiz_button);
        images.add(R.drawable.president_table_button);

        //Set categories
        categories.add("4 Names Quiz");
        // These labels match the case labels in SettingsActivity.ResetProgress, which clears one
        // quiz per label.
        categories.add("4 Images Quiz");
        categories.add("Presidency Quiz");
        categories.add("Names(Hard Quiz)");
        categories.add("Facts Quiz");
        categories.add("Presidents List");

        //Set progresses
        progresses.add(QuizPreferenceHelper.LoadFourNameQuizProgress(getApplicationContext()));
        progresses.add(QuizPreferenceHelper.LoadFourImageQuizProgress(getApplicationContext()));
        progresses.add(QuizPreferenceHelper.LoadTimelineQuizProgress(getApplicationContext()));
        progresses.add(QuizPreferenceHelper.LoadWordQuizProgress(getApplicationContext()));
        progresses.add(QuizPreferenceHelper.LoadFactQuizProgress(getApplicationContext()));
        // The presidents list is not a quiz, so its tile gets a fixed progress of 0 here and a
        // completion of false below.
        progresses.add(0);

        //Set completions
        completion.add(QuizPreferenceHelper.LoadFourNameQuizCompletion(getApplicationContext()));
        completion.add(QuizPreferenceHelper.LoadFourImageQuizCompletion(getApplicationContext()));
        completion.add(QuizPreferenceHelper.LoadTimelineQuizCompletion(getApplicationContext()));
        completion.add(QuizPreferenceHelper.LoadWordQuizCompletion(getApplicationContext()));
        completion.add(QuizPreferenceHelper.LoadFactQuizCompletion(getApplicationContext()));
        completion.add(false);

        // The adapter receives the four lists built above; their positions decide which tile shows
        // which data.
        mainMenuAdapter = new MainMenuAdapter(this, categories,images,progresses,completion);
        // Two columns, scrolling vertically: the six tiles form three rows.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        rViewCategorySelect.setLayoutManager(layoutManager);
        rViewCategorySelect.setHasFixedSize(true);
        rViewCategorySelect.setAdapter(mainMenuAdapter);
        mainMenuAdapter.notifyDataSetChanged();

        imageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                // Both extras are "main". In SettingsActivity, setting "main" keeps the reset row
                // visible, and quiz "main" makes a reset clear all five quizzes.
                intent.putExtra("quiz", "main");
                intent.putExtra("setting", "main");
                startActivity(intent);
            }
        });
    }

    public  void LoadBannerAd(){
        banner_ad = findViewById(R.id.banner_ad);

        // The SDK is initialised with the game ID and test flag before the banner is created. The
        // banner is a 320x50 unit loaded into the banner_ad container from the layout.
        UnityAds.initialize(MainMenuActivity.this, GameID, TestMode);
        BannerView topBanner = new BannerView(MainMenuActivity.this, BannerID, new UnityBannerSize(320, 50));
        topBanner.load();
        banner_ad.addView(topBanner);
    }
}
