/*
 * Runs a four-choice picture quiz where each question shows a president's portrait and four name
 * buttons, one of them correct. The question list, the current question index and the number of
 * remaining lives are saved through QuizPreferenceHelper, so reopening the activity resumes where
 * the player stopped. A correct tap advances after a short highlight, while a wrong tap costs a
 * life, and the quiz ends in a completion or failure popup. When one life is left, the player is
 * offered a bonus life for watching an ad. Unity Ads banners and interstitials run alongside the
 * quiz, and they need initiate() to read the ad IDs before either ad loader runs.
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

public class FourNameQuizActivity extends AppCompatActivity {

    /**
     * Remaining lives. Every change goes through loadLifeLines() or addLifeLine(), and both of
     * those write the new value to preferences.
     */
    int lifeLine;
    /**
     * Zero-based index into fourNameQuizQuestionList of the question on screen. After it is
     * incremented it also counts the questions answered, so the counter shows questionNo + 1.
     */
    int questionNo = 0;
    String GameID, BannerID, InterID;
    Boolean TestMode;
    /**
     * Value of the "quiz" extra. It is passed on in every intent this screen starts, so the menu
     * and settings screens receive the same selection.
     */
    String quizSelection;

    private ImageView imageViewQuestion, imageViewLife1, imageViewLife2, imageViewLife3, imageViewLife4, imageViewLife5, imageViewBack, imageViewMenu;
    private TextView textViewQuestionCount;
    private Button optionA, optionB, optionC, optionD;
    private LinearLayout linearLayoutQuestion, linearLayoutOptions;
    /**
     * Entry for the current question. answerControl() compares button text against this entry's
     * name.
     */
    private President correctPresident;
    private Intent categoryIntent;
    LinearLayout banner_ad;
    private Intent levelIntent;
    /**
     * Shared by all three popups. Each popup replaces it with a new Dialog, so a button listener
     * dismisses whichever popup was created last.
     */
    Dialog dialog;
    private Animation nextAnim;
    ArrayList<President> fourNameQuizQuestionList = new ArrayList<>();

    /**
     * Used to merge the correct answer with the three wrong ones. The button order then follows
     * the set's iteration order, not the order of the add calls.
     */
    HashSet<President> mixQuizOptions = new HashSet<>();
    /**
     * Indexed copy of mixQuizOptions that LoadQuestion() uses to assign the four buttons by
     * position.
     */
    private ArrayList<President> quizOptionList = new ArrayList<>();
    private ArrayList<President> wrongOptionsList;

    /**
     * Hides the status bar, then builds the quiz and starts both ad loaders.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_four_name_quiz);


        //CODE TO HIDE SYSTEM BAR
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above the status bar is hidden through the insets controller, which
            // can be null, hence the check.
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        } else {
            // Older releases use the deprecated fullscreen window flag instead.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // initiate() must run first, because it sets GameID, BannerID, InterID and TestMode, which
        // the two ad loaders read.
        initiate();
        LoadBannerAd();
        LoadInterstitialAd();

    }
    /**
     * Reads the ad configuration, binds the views, restores lives and saved questions, shows the
     * current question and wires the buttons.
     */
    public void initiate(){
        GameID = getResources().getString(R.string.game_id);
        BannerID = getResources().getString(R.string.bannar_ad_id);
        InterID = getResources().getString(R.string.interstitial_ad_id);
        TestMode = getResources().getBoolean(R.bool.test_mode);

        quizSelection = getIntent().getStringExtra("quiz");


        nextAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left);

        imageViewQuestion = findViewById(R.id.imageViewQuestion);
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

        linearLayoutQuestion = findViewById(R.id.linearLayOutQuestion);
        linearLayoutOptions = findViewById(R.id.linearLayOutOptions);

        // Lives are restored before any question appears, so the hearts match the saved count from
        // the first frame.
        setLifeLines();
        animateLifeLines();

        // Both the saved question list and the saved progress index are restored. LoadQuestion()
        // later uses the index directly to pick the question.
        fourNameQuizQuestionList = QuizPreferenceHelper.LoadFourNameQuizQuestions(getApplicationContext());
        questionNo = QuizPreferenceHelper.LoadFourNameQuizProgress(getApplicationContext());
        // An empty saved list means no quiz is in progress. A new random list is drawn and saved
        // at once, so later launches reuse the same questions in the same order.
        if (fourNameQuizQuestionList.size() == 0) {
            fourNameQuizQuestionList = new QuizDAO().getRandomPresidents(getApplicationContext());
            QuizPreferenceHelper.SaveFourNameQuizQuestions(getApplicationContext(), fourNameQuizQuestionList);
        }
        LoadQuestion();

        // All four options share answerControl(), which tells them apart only by the text on the
        // tapped button.
        optionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerControl(optionA);
            }
        });

        optionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerControl(optionB);
            }
        });

        optionC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerControl(optionC);
            }
        });

        optionD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerControl(optionD);
            }
        });

        // Returns to the main menu and finishes this activity. Progress is already in preferences,
        // so it survives leaving.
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

        // Opens settings without calling finish(), so going back from settings returns to this
        // quiz.
        imageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHelper.ButtonClickSound(getApplicationContext());

                Intent intent = new Intent(getApplicationContext(),SettingsActivity.class);
                intent.putExtra("setting","quiz");
                intent.putExtra("quiz",quizSelection);
                startActivity(intent);
            }
        });

    }

    /**
     * Judges one tap by comparing the tapped button's label with the current president's name. A
     * match highlights the button and moves on after the timer. A miss costs a life or ends the
     * quiz when none are left.
     */
    public void answerControl(final Button button) {

        // Matching is by exact name string, so two options with the same name would both count as
        // correct.
        if (button.getText().toString().equals(correctPresident.getName())) {
            CommonHelper.CorrectAnswerSound(getApplicationContext());
            // No option takes a tap until the next question, so a second tap starts no second
            // timer and costs no life. resetButtons() enables them again.
            optionA.setClickable(false);
            optionB.setClickable(false);
            optionC.setClickable(false);
            optionD.setClickable(false);

            // A 500 ms timer whose interval equals its length. onTick paints the highlight, and
            // onFinish does the advance about half a second later.
            new CountDownTimer(500, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    button.setBackgroundResource(R.drawable.drawable_correct_answer_button_background);
                }

                @Override
                public void onFinish() {
                    //move on to the next question
                    questionNo++;

                    // The saved progress only ever grows. For example, with 7 saved and questionNo
                    // becoming 8, the value 8 is stored, but a lower index would leave 7 in place.
                    if (questionNo > QuizPreferenceHelper.LoadFourNameQuizProgress(getApplicationContext())) {
                        QuizPreferenceHelper.SaveFourNameQuizProgress(getApplicationContext(), questionNo);
                    }

                        // An interstitial is attempted after the 5th, 15th, 30th and 43rd correct
                        // answers. Counts above the list size never reach this point.
                        if (questionNo == 5 || questionNo == 15 || questionNo == 30 || questionNo == 43)
                        {
                        ShowInterstitialAd();
                        }

                    // Once the index passes the last entry, every question has been answered. The
                    // completion flag is set before resetProgress() clears the in-progress data.
                    if (questionNo >= fourNameQuizQuestionList.size()) {
                        //last question answered, quiz completed
                        QuizPreferenceHelper.SaveFourNameQuizCompletion(getApplicationContext(), true);
                        resetProgress();
                        showQuizCompletionPopup();
                    } else {
                        // Both panels play the same slide animation while LoadQuestion() swaps in
                        // the next question's content.
                        linearLayoutQuestion.startAnimation(nextAnim);
                        linearLayoutOptions.startAnimation(nextAnim);
                        LoadQuestion();
                    }
                }
            }.start();
        } else {
            CommonHelper.WrongAnswerSound(getApplicationContext());
            // Only the tapped button is disabled on a miss, so the player can still try the other
            // options on the same question.
            button.setBackgroundResource(R.drawable.drawable_wrong_answer_button_backgroud);
            button.setClickable(false);
            // The check happens before the decrement, so a miss at 0 lives ends the quiz. Starting
            // from 5 with no bonus lives, the sixth miss fails.
            if (lifeLine <= 0) {
                //no lifelines left, quiz failed
                resetProgress();
                showQuizFailedPopup();
            } else {
                // For example, 5 becomes 4, and loadLifeLines(4) saves 4 and hides the first
                // heart.
                lifeLine--;
                loadLifeLines(lifeLine);

                // The bonus-life offer appears only on the miss that brings the count down to
                // exactly 1.
                if (lifeLine == 1) {
                    showPopupAdDialog();
                }
            }
        }
    }
    /**
     * Clears the saved questions, lives and progress, so the next launch draws a new list. The
     * completion flag is left untouched.
     */
    private void resetProgress() {
        QuizPreferenceHelper.DeleteFourNameQuizQuestions(getApplicationContext());
        QuizPreferenceHelper.DeleteFourNameQuizLifeLine(getApplicationContext());
        QuizPreferenceHelper.DeleteFourNameQuizProgress(getApplicationContext());
    }
    /**
     * On OK, returns to the main menu with status "passed" and closes the quiz.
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
                levelIntent.putExtra("quiz",quizSelection);
                startActivity(levelIntent);
                finish();
            }
        });

    }

    /**
     * OK restarts this same activity, which finds no saved questions after resetProgress() and
     * draws a new set. Cancel goes to the main menu. Both pass status "failed", which initiate()
     * does not read.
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
                levelIntent = new Intent(getApplicationContext(), FourNameQuizActivity.class);
                levelIntent.putExtra("status", "failed");
                levelIntent.putExtra("quiz",quizSelection);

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
                categoryIntent.putExtra("quiz",quizSelection);

                startActivity(categoryIntent);
                finish();
            }
        });

    }

    /**
     * Offers one extra life in return for an interstitial. Cancel only closes the dialog, leaving
     * the count at 1.
     */
    public void showPopupAdDialog() {

        CommonHelper.PopupWindowSound(getApplicationContext());
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_dialog_show_ad);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button buttonAdOk = dialog.findViewById(R.id.buttonAdOk);
        Button buttonAdCancel = dialog.findViewById(R.id.buttonAdCancel);
        dialog.show();

        // The life is granted right after the show call, whether or not an ad was ready.
        // addLifeLine(2) brings the fourth and fifth hearts back.
        buttonAdOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShowInterstitialAd();
                // Like loadLifeLines(), addLifeLine() saves the count.
                lifeLine++;
                addLifeLine(lifeLine);
            }
        });

        buttonAdCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Shows question questionNo: re-enables and resets the buttons, updates the counter, sets the
     * portrait, and fills the four buttons with the correct name plus three wrong ones from
     * QuizDAO. The image is found by the lower-cased image name as a drawable resource.
     */
    public void LoadQuestion() {

        //to make the buttons clickable again
        resetButtons();

        //display current question count
        textViewQuestionCount.setText(String.valueOf(questionNo + 1) + "/" + String.valueOf(fourNameQuizQuestionList.size()));
        //select correct answer
        correctPresident = fourNameQuizQuestionList.get(questionNo);
        //set current question image
        imageViewQuestion.setImageResource(getResources().getIdentifier(correctPresident.getImage().toLowerCase(Locale.ROOT), "drawable", getPackageName()));

        //select three random options from database and assign for wrongOptionsList
        wrongOptionsList = new QuizDAO().getRandomThreeOptions(getApplicationContext(), fourNameQuizQuestionList, correctPresident.getId(), correctPresident.getName());

        //store four different Options(1 correct and 3 wrong) in this set called mixQuizOptions
        mixQuizOptions.clear();
        // Every get(0..3) below needs four distinct entries. A duplicate would shrink the set
        // below four.
        mixQuizOptions.add(correctPresident);
        mixQuizOptions.add(wrongOptionsList.get(0));
        mixQuizOptions.add(wrongOptionsList.get(1));
        mixQuizOptions.add(wrongOptionsList.get(2));

        //store options in a list so that they can be accessed by index
        quizOptionList.clear();
        // Copying into a list fixes one order for this question, so index 0 to 3 maps to buttons A
        // to D.
        for (President option : mixQuizOptions) {
            quizOptionList.add(option);
        }

        //assign each item of the list to corresponding button
        optionA.setText(quizOptionList.get(0).getName());
        optionB.setText(quizOptionList.get(1).getName());
        optionC.setText(quizOptionList.get(2).getName());
        optionD.setText(quizOptionList.get(3).getName());
    }

    /**
     * Each heart gets its own Animation instance, loaded separately for each view.
     */
    public void animateLifeLines() {
        imageViewLife1.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife3.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife4.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife5.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
    }

    /**
     * Reads the saved life count into the field and applies it to the hearts, which also writes
     * the value back to preferences.
     */
    public void setLifeLines() {
        lifeLine = QuizPreferenceHelper.LoadFourNameQuizLifeLine(getApplicationContext());

        loadLifeLines(lifeLine);
    }

    /**
     * Saves the count and hides hearts from the left, one more for each life lost. It never makes
     * a heart visible, so it only matches the screen when the count has not gone up.
     */
    public void loadLifeLines(int lifeLine) {
        QuizPreferenceHelper.SaveFourNameQuizLifeLine(getApplicationContext(), lifeLine);

        // For example, 3 hides Life1 and Life2 and leaves three hearts showing.
        switch (lifeLine) {
            case 5:
                break;
            case 4:
                imageViewLife1.setVisibility(View.INVISIBLE);
                break;
            case 3:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                break;
            case 2:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                break;
            case 1:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.INVISIBLE);
                break;
            case 0:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.INVISIBLE);
                imageViewLife5.setVisibility(View.INVISIBLE);
                break;
            // Values outside 0 to 5 leave the hearts as they are but are still saved above.
            default:
                break;
        }
    }

    /**
     * Saves the count and sets every heart explicitly because loadLifeLines() may have hidden
     * hearts that must now reappear, e.g. 2 shows Life4 and Life5.
     */
    public void addLifeLine(int lifeLine) {
        QuizPreferenceHelper.SaveFourNameQuizLifeLine(getApplicationContext(), lifeLine);

        // Unlike loadLifeLines(), each case sets all five hearts, so the result does not depend on
        // what was hidden before.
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
            default:
                break;
        }
    }

    /**
     * Undoes both kinds of answer marking: the disabled state and the correct or wrong background.
     */
    public void resetButtons() {
        optionA.setClickable(true);
        optionB.setClickable(true);
        optionC.setClickable(true);
        optionD.setClickable(true);
        optionA.setBackgroundResource(R.drawable.drawable_other_button_background);
        optionB.setBackgroundResource(R.drawable.drawable_other_button_background);
        optionC.setBackgroundResource(R.drawable.drawable_other_button_background);
        optionD.setBackgroundResource(R.drawable.drawable_other_button_background);

    }

    /**
     * Initialises Unity Ads with the game ID and test flag, then loads a 320x50 banner into the
     * banner_ad container.
     */
    public void LoadBannerAd(){

        banner_ad = findViewById(R.id.banner_ad);
        UnityAds.initialize(this, GameID, TestMode);
        BannerView banner = new BannerView(this, BannerID, new UnityBannerSize(320,50));
        banner.load();
        banner_ad.addView(banner);

    }

    /**
     * Loads the interstitial at once if the SDK is ready. Otherwise it tries a single load 3000 ms
     * later on this thread's looper, without checking readiness again.
     */
    public void LoadInterstitialAd(){

        if (UnityAds.isInitialized()){
            UnityAds.load(InterID);
        }
        else{
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UnityAds.load(InterID);
                }
            },3000);
        }

    }

    /**
     * Shows the interstitial only if the SDK is initialised, then always requests a new one, so
     * the next show has an ad loading.
     */
    public void ShowInterstitialAd(){

        if (UnityAds.isInitialized()) {
            UnityAds.show(this, InterID);
        }
        LoadInterstitialAd();

    }

}
