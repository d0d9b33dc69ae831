/*
 * Runs a picture quiz on presidents: each round shows one president's name, number and years as
 * text, plus four portrait tiles, one of which matches. The question list, the index of the
 * current question and the life count are stored through QuizPreferenceHelper, so leaving and
 * coming back resumes at the same point; a new list comes from QuizDAO only when the stored one is
 * empty. LoadQuestion fills the tiles and tags each with a name, and answerControl compares the
 * tapped tag with correctPresident, then either moves on after a short timer or takes a life.
 * resetProgress wipes the stored state when the quiz is won or lost. Unity Ads supplies a banner,
 * interstitials after set numbers of correct answers, and an offer of a life back when one life is
 * left.
 */
package com.selneren.uspresidentsquiz;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selneren.uspresidentsquiz.db.QuizDAO;
import com.selneren.uspresidentsquiz.helper.CommonHelper;
import com.selneren.uspresidentsquiz.helper.QuizPreferenceHelper;
import com.selneren.uspresidentsquiz.model.President;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

public class FourImageQuizActivity extends AppCompatActivity {
    String GameID, BannerID, InterID;
    Boolean TestMode;
    LinearLayout banner_ad;
    private TextView textViewQuestion;
    private TextView textViewQuestionCount;
    private ImageView optionA;
    private ImageView optionB;
    private ImageView optionC;
    private ImageView optionD;
    private ImageView imageViewLife1;
    private ImageView imageViewLife2;
    private ImageView imageViewLife3;
    private ImageView imageViewLife4;
    private ImageView imageViewLife5;
    private ImageView imageViewBack;
    private ImageView imageViewMenu;
    private LinearLayout layoutOptionA;
    private LinearLayout layoutOptionB;
    private LinearLayout layoutOptionC;
    private LinearLayout layoutOptionD;
    private LinearLayout linearLayoutQuestion;
    private LinearLayout parent_layoutOption;
    /**
     * Zero-based index into quizQuestionList of the question on screen; it is restored from stored
     * progress in initiate and raised by one on each correct answer.
     */
    int questionNo = 0;
    private Intent levelIntent;
    private Intent categoryIntent;
    /**
     * Shared by all three popups, so it always refers to the most recently built one, and the
     * button listeners dismiss through this field.
     */
    Dialog dialog;
    /**
     * Current life count, mirrored to preferences by loadLifeLines and addLifeLine each time it
     * changes.
     */
    int lifeLine;
    private Animation nextAnim;
    String quizSelection, questionText;
    /**
     * The ordered questions for the whole run; its size is the total shown in the counter and the
     * point at which the quiz counts as complete.
     */
    ArrayList<President> quizQuestionList = new ArrayList<>();
    /**
     * Cleared and refilled each question; iterating a HashSet puts the correct answer and the
     * three wrong ones in an order that does not depend on the order they were added.
     */
    HashSet<President> mixQuizOptions = new HashSet<>();
    private ArrayList<President> wrongOptionsList;
    /**
     * The four options in set order; index 0 to 3 map to tiles A to D, so it must hold four
     * entries before the tiles are filled.
     */
    private ArrayList<President> quizOptionList = new ArrayList<>();
    /**
     * The answer for the current question, taken from quizQuestionList at questionNo;
     * answerControl matches tile tags against its name.
     */
    private President correctPresident;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_four_image_quiz);
        // Android 11 and later hide the status bar through the window's insets controller; the
        // controller can be null, in which case the bar is left alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        } else {
            // This is to hide the status bar in Android versions prior to 11
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
        // Order matters: initiate reads the ad IDs and test flag that the two ad loaders use, and
        // LoadBannerAd calls UnityAds.initialize, whose state LoadInterstitialAd checks.
        initiate();
        LoadBannerAd();
        LoadInterstitialAd();
    }
    
    public void initiate() {
        GameID=getResources().getString(R.string.game_id);
        BannerID=getResources().getString(R.string.bannar_ad_id);
        InterID=getResources().getString(R.string.interstitial_ad_id);
        TestMode=getResources().getBoolean(R.bool.test_mode);

        // quizSelection is not used to pick questions here; it is only passed on in every intent
        // this screen starts.
        quizSelection = getIntent().getStringExtra("quiz");
        nextAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left);
        textViewQuestion = findViewById(R.id.textViewQuestion);
        textViewQuestionCount = findViewById(R.id.textViewQuestionCount);
        optionA = findViewById(R.id.optionA);
        optionB = findViewById(R.id.optionB);
        optionC = findViewById(R.id.optionC);
        optionD = findViewById(R.id.optionD);
        imageViewLife1 = findViewById(R.id.imageViewLife1);
        imageViewLife2 = findViewById(R.id.imageViewLife2);
        imageViewLife3 = findViewById(R.id.imageViewLife3);
        imageViewLife4 = findViewById(R.id.imageViewLife4);
        imageViewLife5 = findViewById(R.id.imageViewLife5);
        imageViewBack = findViewById(R.id.imageViewBack);
        imageViewMenu = findViewById(R.id.imageViewMenu);
        layoutOptionA = findViewById(R.id.layoutOptionA);
        layoutOptionB = findViewById(R.id.layoutOptionB);
        layoutOptionC = findViewById(R.id.layoutOptionC);
        layoutOptionD = findViewById(R.id.layoutOptionD);
        linearLayoutQuestion = findViewById(R.id.linearLayOutQuestion);
        parent_layoutOption=findViewById(R.id.parent_layoutOption);

        // setLifeLines reads the stored count and hides the hearts already lost; the pulse
        // animation then runs on all five, and hidden ones stay hidden.
        setLifeLines();
        animateLifeLines();

        // A stored list means a run is in progress, so the saved index from
        // LoadFourImageQuizProgress is paired with that same list.
        quizQuestionList = QuizPreferenceHelper.LoadFourImageQuizQuestions(getApplicationContext());
        questionNo = QuizPreferenceHelper.LoadFourImageQuizProgress(getApplicationContext());
        // Only when nothing is stored is a fresh random list drawn and saved right away, so a
        // restart before the first answer still sees the same questions.
        if (quizQuestionList.size() == 0) {
            QuizDAO quizDAO = new QuizDAO();
            quizQuestionList = quizDAO.getRandomPresidents(getApplicationContext());
            QuizPreferenceHelper.SaveFourImageQuizQuestions(getApplicationContext(), quizQuestionList);
        }
        
        // Logs each question's name under the tag QUESTIONS, in quiz order.
        for (int i = 0; i < quizQuestionList.size(); i++) {
            Log.d("QUESTIONS", quizQuestionList.get(i).getName());
        }
        // Must run after the list and questionNo are set, because it reads the question at that
        // index.
        LoadQuestion();

        // Each tile passes its own layout, whose tag holds the name of the president shown in it.
        layoutOptionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerControl(layoutOptionA);
            }
        });

        layoutOptionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerControl(layoutOptionB);
            }
        });

        layoutOptionC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerControl(layoutOptionC);
            }
        });

        layoutOptionD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerControl(layoutOptionD);
            }
        });

        // Leaves for the main menu without clearing stored progress, so the run resumes at the
        // same question next time.
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                Intent intent = new Intent(getApplicationContext(), MainMenuActivity.class);
                intent.putExtra("quiz", quizSelection);
                startActivity(intent);
                finish();
            }
        });

        // The settings screen is started without finish, so this quiz stays underneath and is
        // shown again when the player comes back.
        imageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                intent.putExtra("setting", "quiz");
                intent.putExtra("quiz", quizSelection);
                startActivity(intent);
            }
        });
    }

    public void answerControl(LinearLayout button) {
        // Tags are names set in LoadQuestion, so the match is by name string rather than by
        // object.
        if (button.getTag().toString().equals(correctPresident.getName())) {
            CommonHelper.CorrectAnswerSound(getApplicationContext());
            // No tile takes a tap until the next question, so a second tap starts no second timer
            // and costs no life. resetButtons enables them again.
            layoutOptionA.setClickable(false);
            layoutOptionB.setClickable(false);
            layoutOptionC.setClickable(false);
            layoutOptionD.setClickable(false);
            // onTick sets the correct-answer background and onFinish runs after about 500 ms,
            // leaving the result on screen briefly before the next question.
            new CountDownTimer(500, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    button.setBackgroundResource(R.drawable.drawable_image_button_correct_answer_background);
                }

                @Override
                public void onFinish() {
                    // Progress is only written when it beats the stored value; for example, stored
                    // 7 and question index 7 answered gives 8, which is saved, and a restart shows
                    // "9/N".
                    questionNo++;
                    if (questionNo > QuizPreferenceHelper.LoadFourImageQuizProgress(getApplicationContext())) {
                        QuizPreferenceHelper.SaveFourImageQuizProgress(getApplicationContext(), questionNo);
                    }
                    // Interstitials appear after the 5th, 15th, 30th and 43rd correct answers,
                    // before any completion popup or next question.
                    if (questionNo == 5 || questionNo == 15 || questionNo == 30 || questionNo == 43) {
                        ShowInterstitialAd();
                    }
                    // With a list of 10, the tenth correct answer makes questionNo 10, which is
                    // not a valid index, so the run ends here instead of loading.
                    if (questionNo >= quizQuestionList.size()) {
                        QuizPreferenceHelper.SaveFourImageQuizCompletion(getApplicationContext(), true);
                        // Completion is saved before the run state is wiped, so the completed flag
                        // survives the reset.
                        resetProgress();
                        showQuizCompletionPopup();
                    } else {
                        linearLayoutQuestion.startAnimation(nextAnim);
                        parent_layoutOption.startAnimation(nextAnim);
                        LoadQuestion();
                    }
                }
            }.start();
        } else {
            CommonHelper.WrongAnswerSound(getApplicationContext());
            // Only the wrong tile is disabled, so it cannot cost a second life while the other
            // three stay open.
            button.setBackgroundResource(R.drawable.drawable_image_button_wrong_answer_background);
            button.setClickable(false);
            // Lives are taken before the check, so the run fails only on a wrong tap made at zero;
            // starting from 5, the sixth wrong answer fails unless a life is won back.
            if (lifeLine <= 0) {
                resetProgress();
                showQuizFailedPopup();
            } else {
                lifeLine--;
                loadLifeLines(lifeLine);
                // The offer appears once the count drops to 1; accepting it brings the count back
                // to 2.
                if (lifeLine == 1) {
                    showPopupAdDialog();
                }
            }
        }
    }

    /**
     * Clears the stored list, life count and progress together, so the next initiate finds no
     * stored run and builds a new one.
     */
    private void resetProgress() {
        QuizPreferenceHelper.DeleteFourImageQuizQuestions(getApplicationContext());
        QuizPreferenceHelper.DeleteFourImageQuizLifeLine(getApplicationContext());
        QuizPreferenceHelper.DeleteFourImageQuizProgress(getApplicationContext());
    }

    /**
     * The OK button returns to the main menu with status passed and finishes this screen.
     */
    private void showQuizCompletionPopup() {
        CommonHelper.PopupWindowSound(getApplicationContext());
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_quiz_completion);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button buttonOk = dialog.findViewById(R.id.buttonOk);
        dialog.show();
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                levelIntent = new Intent(getApplicationContext(), MainMenuActivity.class);
                levelIntent.putExtra("status", "passed");
                levelIntent.putExtra("quiz", quizSelection);
                startActivity(levelIntent);
                finish();
            }
        });
    }

    /**
     * OK starts this same activity again for a new run with status failed, while Cancel returns to
     * the main menu with status failed; both finish this instance.
     */
    public void showQuizFailedPopup() {
        CommonHelper.PopupWindowSound(getApplicationContext());
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_quiz_failed);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button buttonOk = dialog.findViewById(R.id.buttonOk);
        Button buttonCancel = dialog.findViewById(R.id.buttonCancel);
        dialog.show();
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                levelIntent = new Intent(getApplicationContext(), FourImageQuizActivity.class);
                levelIntent.putExtra("status", "failed");
                levelIntent.putExtra("quiz", quizSelection);
                startActivity(levelIntent);
                finish();
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                categoryIntent = new Intent(getApplicationContext(), MainMenuActivity.class);
                categoryIntent.putExtra("status", "failed");
                categoryIntent.putExtra("quiz", quizSelection);
                startActivity(categoryIntent);
                finish();
            }
        });
    }

    /**
     * Cancel only closes the popup, leaving the count at 1 and the quiz going.
     */
    public void showPopupAdDialog() {
        CommonHelper.PopupWindowSound(getApplicationContext());
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_dialog_show_ad);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button buttonOk = dialog.findViewById(R.id.buttonAdOk);
        Button buttonCancel = dialog.findViewById(R.id.buttonAdCancel);
        dialog.show();
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShowInterstitialAd();
                // The life is added whether or not ShowInterstitialAd could show an ad.
                // addLifeLine stores the new count.
                lifeLine++;
                addLifeLine(lifeLine);
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * resetButtons runs first, turning the tiles back on and resetting the backgrounds that
     * answerControl changed for the last question.
     */
    public void LoadQuestion() {
        resetButtons();
        int total_question = quizQuestionList.size();
        // The counter is one-based: index 0 of a list of 20 shows "1/20".
        textViewQuestionCount.setText(String.valueOf(questionNo + 1) + "/" + String.valueOf(total_question));
        correctPresident = quizQuestionList.get(questionNo);
        // The prompt is HTML: the name in bold, then the number and years in italics on separate
        // lines, rendered by Html.fromHtml.
        questionText = "<b>" + correctPresident.getName() + "</b><br><i>" + correctPresident.getNumber() + " President <br> ( " + correctPresident.getYears() + " )" + "</i>";
        textViewQuestion.setText(Html.fromHtml(questionText));
        // Three wrong options are asked for, excluding the answer by its ID and name; indexes 0 to
        // 2 are read below, so fewer than three would throw.
        wrongOptionsList = new QuizDAO().getRandomThreeOptions(getApplicationContext(), quizQuestionList, correctPresident.getId(), correctPresident.getName());

        mixQuizOptions.clear();
        mixQuizOptions.add(correctPresident);
        mixQuizOptions.add(wrongOptionsList.get(0));
        mixQuizOptions.add(wrongOptionsList.get(1));
        mixQuizOptions.add(wrongOptionsList.get(2));
        quizOptionList.clear();
        for (President president : mixQuizOptions) {
            quizOptionList.add(president);
        }
        // Each portrait is found by its image name, lowercased with Locale.ROOT, as a drawable in
        // this package; the tag set next is the name answerControl compares.
        optionA.setImageResource(getResources().getIdentifier(quizOptionList.get(0).getImage().toLowerCase(Locale.ROOT), "drawable", getPackageName()));
        layoutOptionA.setTag(quizOptionList.get(0).getName());
        optionB.setImageResource(getResources().getIdentifier(quizOptionList.get(1).getImage().toLowerCase(Locale.ROOT), "drawable", getPackageName()));
        layoutOptionB.setTag(quizOptionList.get(1).getName());
        optionC.setImageResource(getResources().getIdentifier(quizOptionList.get(2).getImage().toLowerCase(Locale.ROOT), "drawable", getPackageName()));
        layoutOptionC.setTag(quizOptionList.get(2).getName());
        optionD.setImageResource(getResources().getIdentifier(quizOptionList.get(3).getImage().toLowerCase(Locale.ROOT), "drawable", getPackageName()));
        layoutOptionD.setTag(quizOptionList.get(3).getName());
    }

    /**
     * Each heart gets its own Animation instance from the heart_beat resource.
     */
    public void animateLifeLines() {
        imageViewLife1.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife3.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife4.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife5.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
    }

    public void setLifeLines() {
        lifeLine = QuizPreferenceHelper.LoadFourImageQuizLifeLine(getApplicationContext());
        loadLifeLines(lifeLine);
    }

    /**
     * Saves the count, then hides hearts from imageViewLife1 onward: 3 hides hearts 1 and 2. It
     * never makes a heart visible, so it only fits a count that is going down, and 5 or any count
     * outside 0 to 4 changes no heart.
     */
    public void loadLifeLines(int lifeLine) {
        QuizPreferenceHelper.SaveFourImageQuizLifeLine(getApplicationContext(), lifeLine);
        switch (lifeLine) {
            case 0:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.INVISIBLE);
                imageViewLife5.setVisibility(View.INVISIBLE);
                break;
            case 1:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.INVISIBLE);
                break;
            case 2:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                break;
            case 3:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                break;
            case 4:
                imageViewLife1.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * This saves the count and sets every heart's visibility explicitly for counts 0 to 5.
     * Counts above 5 leave the hearts unchanged.
     */
    public void addLifeLine(int lifeLine) {
        QuizPreferenceHelper.SaveFourImageQuizLifeLine(getApplicationContext(), lifeLine);
        // Hearts fill in from imageViewLife5 toward imageViewLife1: a count of 2 shows hearts 4
        // and 5, the mirror of how loadLifeLines hides them.
        switch (lifeLine) {
            case 0:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.INVISIBLE);
                imageViewLife5.setVisibility(View.INVISIBLE);
                break;
            case 1:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.INVISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;
            case 2:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.VISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;
            case 3:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.VISIBLE);
                imageViewLife4.setVisibility(View.VISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;
            case 4:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.VISIBLE);
                imageViewLife3.setVisibility(View.VISIBLE);
                imageViewLife4.setVisibility(View.VISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;
            case 5:
                imageViewLife1.setVisibility(View.VISIBLE);
                imageViewLife2.setVisibility(View.VISIBLE);
                imageViewLife3.setVisibility(View.VISIBLE);
                imageViewLife4.setVisibility(View.VISIBLE);
                imageViewLife5.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Undoes what answerControl did: all tiles take taps again and lose the correct or wrong
     * background.
     */
    public void resetButtons() {
        layoutOptionA.setClickable(true);
        layoutOptionB.setClickable(true);
        layoutOptionC.setClickable(true);
        layoutOptionD.setClickable(true);
        layoutOptionA.setBackgroundResource(R.drawable.drawable_image_button_background);
        layoutOptionB.setBackgroundResource(R.drawable.drawable_image_button_background);
        layoutOptionC.setBackgroundResource(R.drawable.drawable_image_button_background);
        layoutOptionD.setBackgroundResource(R.drawable.drawable_image_button_background);
    }

    /**
     * Initialises Unity Ads with the game ID and test flag from resources, then loads a 320 by 50
     * banner into the banner_ad layout.
     */
    public void LoadBannerAd(){
        banner_ad=findViewById(R.id.banner_ad);
        UnityAds.initialize(this,GameID,TestMode);
        BannerView bannerView = new BannerView(this,BannerID, new UnityBannerSize(320,50));
        bannerView.load();
        banner_ad.addView(bannerView);
    }

    /**
     * If the SDK is not ready yet, one load is tried again after 3000 ms on a Handler on the
     * current thread, without checking the SDK state a second time.
     */
    public void LoadInterstitialAd(){
        if (UnityAds.isInitialized()) {
            UnityAds.load(InterID);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UnityAds.load(InterID);
                }
            }, 3000);
        }
    }

    /**
     * Shows the interstitial only when the SDK is initialised, then always calls
     * LoadInterstitialAd to load the next one.
     */
    public void ShowInterstitialAd(){
        if(UnityAds.isInitialized()){
            UnityAds.show(FourImageQuizActivity.this,InterID);
        }
        LoadInterstitialAd();
    }
}
