/*
 * Settings screen opened with two string extras, "quiz" and "setting", which together choose what
 * the reset button clears and whether it is shown. It offers a sound toggle, rating the app,
 * contacting support by email, a list of other apps, and a progress reset behind a Yes/No dialog.
 * quizSelection is read in initiate and used later by ResetProgress when Yes is pressed. The sound
 * label's text doubles as the current sound state. A Unity banner is placed after initiate has
 * read the ad IDs.
 */
package com.selneren.uspresidentsquiz;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selneren.uspresidentsquiz.helper.CommonHelper;
import com.selneren.uspresidentsquiz.helper.QuizPreferenceHelper;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class SettingsActivity extends AppCompatActivity {
    String GameID, BannerID, InterID;
    Boolean TestMode;
    /**
     * settingSelection equal to "quiz" hides the reset row. quizSelection is either "main", to
     * reset all quizzes, or one quiz label, to reset only that quiz.
     */
    private String quizSelection, settingSelection;
    private TextView textViewSound, textViewVersion;
    private ImageView imageViewClose, imageViewMail, imageViewSound, imageViewApps;
    private LinearLayout linearLayoutReset;
    LinearLayout banner_ad;
    private ImageView imageViewReset;
    private ImageView imageViewRate;
    Intent intent;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Hides the status bar: the insets controller on API 30 and above, the fullscreen flag
        // below that.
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

        // getStringExtra returns null when the extra is missing. Both values must be supplied:
        // settingSelection.equals is called below, and switching on a null string throws
        // NullPointerException.
        quizSelection = getIntent().getStringExtra("quiz");
        settingSelection = getIntent().getStringExtra("setting");

        textViewSound = findViewById(R.id.textViewSound);
        textViewVersion = findViewById(R.id.textViewVersion);

        imageViewClose = findViewById(R.id.imageViewClose);
        imageViewMail = findViewById(R.id.imageViewMail);
        imageViewSound = findViewById(R.id.imageViewSound);
        imageViewApps = findViewById(R.id.imageViewApps);
        imageViewReset = findViewById(R.id.imageViewReset);
        imageViewRate = findViewById(R.id.imageViewRate);
        linearLayoutReset = findViewById(R.id.linearLayoutReset);

        textViewVersion.setText(R.string.app_version);

        // Any value other than "quiz", including "main", shows the reset row.
        if(settingSelection.equals("quiz")){
            linearLayoutReset.setVisibility(View.GONE);
        } else {
            linearLayoutReset.setVisibility(View.VISIBLE);
        }

        // A true preference means sound is on, so the button offers "Mute" with the mute icon;
        // false offers "Unmute".
        if(CommonHelper.GetUserSoundPreference(getApplicationContext())){
            textViewSound.setText("Mute");
            imageViewSound.setImageResource(R.drawable.mute_button);
        } else {
            textViewSound.setText("Unmute");
            imageViewSound.setImageResource(R.drawable.unmute_button);
        }

        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                finish();
            }
        });

        imageViewMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                contactAction();
            }
        });

        imageViewRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                rateApp();
            }
        });

        imageViewSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                // The label text is the only state read here. "Mute" means sound is currently on,
                // so pressing turns it off and stores false; any other label turns it on and
                // stores true.
                if(textViewSound.getText().equals("Mute")){
                    imageViewSound.setImageResource(R.drawable.unmute_button);
                    textViewSound.setText("Unmute");
                    CommonHelper.SetUserSoundPreference(getApplicationContext(), false);
                } else {
                    imageViewSound.setImageResource(R.drawable.mute_button);
                    textViewSound.setText("Mute");
                    CommonHelper.SetUserSoundPreference(getApplicationContext(), true);
                }
            }
        });

        imageViewApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                // Reuses the activity's intent field to open the other-apps screen.
                intent = new Intent(getApplicationContext(), AllAppsActivity.class);
                startActivity(intent);
            }
        });

        imageViewReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                showResetProgressPopup();
            }
        });
    }

    private void showResetProgressPopup() {
        // Plays the popup sound before the dialog is built.
        CommonHelper.PopupWindowSound(getApplicationContext());

        dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_dialog_reset_progress);
        // A transparent window background lets the popup layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button buttonYes, buttonNo;
        buttonYes = dialog.findViewById(R.id.buttonYes);
        buttonNo = dialog.findViewById(R.id.buttonNo);

        dialog.show();

        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the stored data is cleared. A new
                // MainMenuActivity is then started; its initiate reloads progress and completion,
                // so the menu shows the reset values.
                dialog.dismiss();
                ResetProgress();
                Intent intent = new Intent(getApplicationContext(), MainMenuActivity.class);
                startActivity(intent);
            }
        });

        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void ResetProgress(){
        // Each quiz case does the same three steps for its quiz: delete progress, mark it not
        // completed, delete its cached questions. "main" does all three for all five quizzes. For
        // example, "Facts Quiz" clears only the fact quiz. An unmatched label falls to default and
        // changes nothing.
        switch (quizSelection){
            case "main":
                QuizPreferenceHelper.DeleteFourNameQuizProgress(getApplicationContext());
                QuizPreferenceHelper.DeleteFourImageQuizProgress(getApplicationContext());
                QuizPreferenceHelper.DeleteFactQuizProgress(getApplicationContext());
                QuizPreferenceHelper.DeleteWordQuizProgress(getApplicationContext());
                QuizPreferenceHelper.DeleteTimelineQuizProgress(getApplicationContext());

                QuizPreferenceHelper.SaveFourNameQuizCompletion(getApplicationContext(), false);
                QuizPreferenceHelper.SaveFourImageQuizCompletion(getApplicationContext(), false);
                QuizPreferenceHelper.SaveFactQuizCompletion(getApplicationContext(), false);
                QuizPreferenceHelper.SaveWordQuizCompletion(getApplicationContext(), false);
                QuizPreferenceHelper.SaveTimelineQuizCompletion(getApplicationContext(), false);

                QuizPreferenceHelper.DeleteFourNameQuizQuestions(getApplicationContext());
                QuizPreferenceHelper.DeleteFourImageQuizQuestions(getApplicationContext());
                QuizPreferenceHelper.DeleteFactQuizQuestions(getApplicationContext());
                QuizPreferenceHelper.DeleteWordQuizQuestions(getApplicationContext());
                QuizPreferenceHelper.DeleteTimelineQuizQuestions(getApplicationContext());
                break;
            case "4 Names Quiz":
                QuizPreferenceHelper.DeleteFourNameQuizProgress(getApplicationContext());
                QuizPreferenceHelper.SaveFourNameQuizCompletion(getApplicationContext(), false);
                QuizPreferenceHelper.DeleteFourNameQuizQuestions(getApplicationContext());
                break;
            case "4 Images Quiz":
                QuizPreferenceHelper.DeleteFourImageQuizProgress(getApplicationContext());
                QuizPreferenceHelper.SaveFourImageQuizCompletion(getApplicationContext(), false);
                QuizPreferenceHelper.DeleteFourImageQuizQuestions(getApplicationContext());
                break;
            case "Presidency Quiz":
                QuizPreferenceHelper.DeleteTimelineQuizProgress(getApplicationContext());
                QuizPreferenceHelper.SaveTimelineQuizCompletion(getApplicationContext(), false);
                QuizPreferenceHelper.DeleteTimelineQuizQuestions(getApplicationContext());
                break;
            case "Names(Hard Quiz)":
                QuizPreferenceHelper.DeleteWordQuizProgress(getApplicationContext());
                QuizPreferenceHelper.SaveWordQuizCompletion(getApplicationContext(), false);
                QuizPreferenceHelper.DeleteWordQuizQuestions(getApplicationContext());
                break;
            case "Facts Quiz":
                QuizPreferenceHelper.DeleteFactQuizProgress(getApplicationContext());
                QuizPreferenceHelper.SaveFactQuizCompletion(getApplicationContext(), false);
                QuizPreferenceHelper.DeleteFactQuizQuestions(getApplicationContext());
                break;
            default:
                break;
        }
    }

    public void rateApp()
    {
        try
        {
            // Tries the Play Store app via the market scheme first. If no app handles that URI,
            // startActivity throws ActivityNotFoundException and the same details page opens over
            // https instead.
            Intent rateIntent = rateIntentForUrl("market://details");
            startActivity(rateIntent);
        }
        catch (ActivityNotFoundException e)
        {
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
            startActivity(rateIntent);
        }
    }

    private Intent rateIntentForUrl(String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        // NO_HISTORY keeps the store page off the back stack after the user leaves it.
        // MULTIPLE_TASK together with NEW_DOCUMENT opens it as its own task.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR)
        {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        }
        // addFlags merges these flags with any already set on the intent.
        intent.addFlags(flags);
        return intent;
    }

    public void contactAction(){
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps and fills in the
        // recipient. Only a subject prefix is added.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto","support@mail.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject: ");
        startActivity(Intent.createChooser(intent, "Choose an Email client :"));
        // The settings screen closes as soon as the chooser is started, so returning from the
        // email app lands on the previous screen.
        finish();
    }

    public  void LoadBannerAd(){
        banner_ad = findViewById(R.id.banner_ad);

        // Initialises the ads SDK with the game ID and test flag, then loads a 320x50 banner into
        // the banner_ad container.
        UnityAds.initialize(SettingsActivity.this, GameID, TestMode);
        BannerView topBanner = new BannerView(SettingsActivity.this, BannerID, new UnityBannerSize(320, 50));
        topBanner.load();
        banner_ad.addView(topBanner);
    }
}
