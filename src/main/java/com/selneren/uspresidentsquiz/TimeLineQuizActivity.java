/*
 * Runs the timeline quiz screen, where each question gives a president's number and years in
 * office and the player picks the matching name from four buttons. onCreate calls initiate, which
 * restores the saved question list, question index and lifeline count through
 * QuizPreferenceHelper, or builds and saves a fresh list through QuizDAO when none is stored.
 * LoadQuestion then fills the buttons, and answerControl either moves to the next question or
 * takes away a life. Progress and lifelines are written back after each change, so leaving the
 * screen keeps the run. resetProgress clears all of it once the quiz is completed or failed. Unity
 * Ads supplies a banner, interstitials at set question counts and an extra life offered for
 * watching an ad.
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

/**
 * One activity holds the whole quiz state, so every method reads and writes the same fields rather
 * than passing values between them.
 */
public class TimeLineQuizActivity extends AppCompatActivity {

    private TextView textViewQuestion, textViewQuestionCount;
    private Button optionA, optionB, optionC, optionD;
    private ImageView imageViewLife1, imageViewLife2, imageViewLife3, imageViewLife4, imageViewLife5,
            imageViewBack, imageViewMenu;
    /**
     * lifeLine is the number of lives left and is drawn as hearts; questionNo is the zero-based
     * index of the current question in quizQuestionList and is also the saved progress value.
     */
    int lifeLine, questionNo = 0;
    String quizSelection, GameID, BannerID, InterID;
    Boolean TestMode;
    LinearLayout banner_ad;
    ArrayList<President> quizQuestionList = new ArrayList<>();
    /**
     * The correct answer and three wrong ones are pooled here before being copied into
     * quizOptionList, so the button order follows the set's iteration order rather than the order
     * they were added.
     */
    HashSet<President> mixQuizOptions = new HashSet<>();
    private Intent levelIntent, categoryIntent;
    private Animation nextAnim;
    private President correctPresident;
    Dialog dialog;
    private LinearLayout linearLayoutQuestion, linearLayoutOptions;
    /**
     * quizOptionList maps list positions 0 to 3 onto buttons A to D; wrongOptionsList holds the
     * three decoys that QuizDAO returns for the current question.
     */
    private ArrayList<President> quizOptionList = new ArrayList<>(), wrongOptionsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_line_quiz);

        // The status bar is hidden through WindowInsetsController on Android 11 and above, and
        // through the FLAG_FULLSCREEN window flag on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        } else {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }

        // initiate must run first, because LoadBannerAd and LoadInterstitialAd read GameID,
        // BannerID, InterID and TestMode, which it sets from resources.
        initiate();
        LoadBannerAd();
        LoadInterstitialAd();
    }//Override method ends here->

    //This method is responsible for initiate controllers, load questions,
    // and add clicks to the buttons and images
    public void initiate() {
        GameID = getResources().getString(R.string.game_id);
        BannerID = getResources().getString(R.string.bannar_ad_id);
        InterID = getResources().getString(R.string.interstitial_ad_id);
        TestMode = getResources().getBoolean(R.bool.test_mode);
        // The "quiz" extra is only carried forward to the screens this activity opens; nothing in
        // this class branches on it.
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
        linearLayoutQuestion = findViewById(R.id.linearLayOutQuestion);
        linearLayoutOptions = findViewById(R.id.linearLayOutOptions);

        // Lives are restored before the questions are loaded, so the hearts already show the saved
        // count when the first question appears.
        setLifeLines();
        animateLifeLines();
        quizQuestionList = QuizPreferenceHelper.LoadTimelineQuizQuestions(getApplicationContext());
        // When a saved list exists, the saved index resumes the run at the first question not yet
        // answered correctly.
        questionNo = QuizPreferenceHelper.LoadTimelineQuizProgress(getApplicationContext());
        // An empty stored list marks a new run, either the first one or the one right after
        // resetProgress. A fresh random list is fetched and saved at once, so a later resume finds
        // the same questions in the same order.
        if (quizQuestionList.size() == 0) { //Arraylist might be empty or new quiz
            quizQuestionList = new QuizDAO().getRandomPresidents(getApplicationContext());
            QuizPreferenceHelper.SaveTimelineQuizQuestions(getApplicationContext(), quizQuestionList);
        }
        LoadQuestion();

        optionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerControl(optionA); //handle user answers and checks if they are correct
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

        // Going back does not call resetProgress, so the questions, index and lives stay stored
        // and the run picks up where it stopped on the next visit.
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Plays button click sound effect
                CommonHelper.ButtonClickSound(getApplicationContext());
                Intent intent = new Intent(getApplicationContext(), MainMenuActivity.class);
                intent.putExtra("quiz", quizSelection);
                startActivity(intent);
                finish();
            }
        });

        // The settings screen is opened without finish, so this activity stays beneath it and the
        // player returns to the same question.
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
    }//Method ends here->


    //Method is responsible for handling and validating user answers
    public void answerControl(final Button button) {
        // Correctness is judged by comparing the tapped button's label with the correct
        // president's name, so a decoy with the same name as the answer would also count as
        // correct.
        if (button.getText().toString().equals(correctPresident.getName())) {
            CommonHelper.CorrectAnswerSound(getApplicationContext()); //plays correct answer sound
            // No option takes a tap until the next question, so a second tap starts no second
            // timer and costs no life; resetButtons enables them again.
            optionA.setClickable(false);
            optionB.setClickable(false);
            optionC.setClickable(false);
            optionD.setClickable(false);
            //Start to freeze correct answer button background
            new CountDownTimer(500, 500) {
                @Override
                public void onTick(long l) {
                    button.setBackgroundResource(R.drawable.drawable_correct_answer_button_background);
                }

                @Override
                public void onFinish() {
                    // The stored progress only ever rises. If the player finishes question 7 and
                    // the store already holds 7 or more, nothing is written.
                    questionNo = questionNo + 1;
                    if (questionNo > QuizPreferenceHelper.LoadTimelineQuizProgress(getApplicationContext())) {
                        QuizPreferenceHelper.SaveTimelineQuizProgress(getApplicationContext(), questionNo);
                    }
                    // These counts are taken after the increment, so an interstitial is shown once
                    // the 5th, 15th, 30th and 43rd questions have been answered correctly.
                    if (questionNo == 5 || questionNo == 15 || questionNo == 30 || questionNo == 43) {
                        ShowInterstitialAd();
                    }
                    //the following controls and handles the completion of a quiz
                    if (questionNo >= quizQuestionList.size()) {
                        // Completion is saved before resetProgress clears the rest, so the
                        // finished flag outlives the deleted run data.
                        QuizPreferenceHelper.SaveTimelineQuizCompletion(getApplicationContext(), true); //Store completion
                        resetProgress();
                        showQuizCompletionPopup();
                    } else {
                        linearLayoutQuestion.startAnimation(nextAnim);
                        linearLayoutOptions.startAnimation(nextAnim);
                        LoadQuestion();
                    }
                }
            }.start();
        } else {
            // Plays wrong answer sound
            CommonHelper.WrongAnswerSound(getApplicationContext());
            // Only the wrong button is disabled; the other options can still be tapped for the
            // same question, and each miss costs another life.
            button.setBackgroundResource(R.drawable.drawable_wrong_answer_button_backgroud); //if wrong answer
            button.setClickable(false);

            //This code handles current lifeline count and display it on the screen
            if (lifeLine <= 0) {
                resetProgress();
                showQuizFailedPopup();
            } else {
                lifeLine = lifeLine - 1;
                loadLifeLines(lifeLine);
                // The extra-life offer appears just as the count falls to one. Coming down from 2,
                // a miss makes lifeLine 1 and opens the dialog.
                if (lifeLine == 1) {
                    showPopupAdDialog();
                }
            }
        }
    }//Method ends here->

    //Method is responsible for resetting current progress
    private void resetProgress() {
        QuizPreferenceHelper.DeleteTimelineQuizQuestions(getApplicationContext());
        QuizPreferenceHelper.DeleteTimelineQuizLifeLine(getApplicationContext());
        QuizPreferenceHelper.DeleteTimelineQuizProgress(getApplicationContext());
    }//Method ends here->


    //This method is responsible for showing popup on completing the quiz
    private void showQuizCompletionPopup() {
        CommonHelper.PopupWindowSound(getApplicationContext());
        // Each popup method assigns a new Dialog to the shared dialog field, and the button
        // listeners dismiss whichever dialog the field holds when they run.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_quiz_completion);
        // A transparent window background lets the popup layout's own shape show without the
        // default dialog frame around it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final Button buttonOk = dialog.findViewById(R.id.buttonOk);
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
    }//Method ends here->

    //This method is responsible for showing failed quiz popup
    public void showQuizFailedPopup() {
        CommonHelper.PopupWindowSound(getApplicationContext());
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_quiz_failed);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final Button buttonOk = dialog.findViewById(R.id.buttonOk);
        Button buttonCancel = dialog.findViewById(R.id.buttonCancel);
        dialog.show();
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Retry restarts this same activity. resetProgress has already deleted the stored
                // list, so the new instance builds a fresh random question list.
                levelIntent = new Intent(getApplicationContext(), TimeLineQuizActivity.class);
                levelIntent.putExtra("status", "failed");
                levelIntent.putExtra("quiz", quizSelection);
                startActivity(levelIntent); //start the quiz again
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
    }//Method ends here->

    //This method is responsible for showing popup addtional lifeline offer dialog
    public void showPopupAdDialog() {
        CommonHelper.PopupWindowSound(getApplicationContext());
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_dialog_show_ad);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final Button buttonAdOk = dialog.findViewById(R.id.buttonAdOk);
        final Button buttonAdCancel = dialog.findViewById(R.id.buttonAdCancel);
        dialog.show();

        buttonAdOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The extra life is granted right after ShowInterstitialAd returns, whether or not
                // an ad was actually shown, because that method shows nothing when Unity Ads is
                // not initialized.
                ShowInterstitialAd();
                lifeLine = lifeLine + 1;
                // addLifeLine saves the new count and shows the hearts again.
                addLifeLine(lifeLine);
            }
        });

        buttonAdCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }//Method ends here->

    //This method loads the current question from the presidents arraylist
    //and displays it on the screen, then adds the 3 wrong answers.
    public void LoadQuestion() {
        // resetButtons runs first, so every option takes taps again and loses the previous
        // question's correct or wrong colour before the new text goes in.
        resetButtons();
        //Set current question number and total number of questions.
        textViewQuestionCount.setText(String.valueOf(questionNo + 1) + "/" + String.valueOf(quizQuestionList.size()));
        correctPresident = quizQuestionList.get(questionNo); //current president is the correct answer
        //The question shows the president's number and years in office.
        textViewQuestion.setText("Who is the " + correctPresident.getNumber() + " (" + correctPresident.getYears() + ") President of the USA?");

        //This code block pulls 3 random remaining presidents from the database from the quiz question data
        wrongOptionsList = new QuizDAO().getRandomThreeOptions(
                getApplicationContext(), quizQuestionList, correctPresident.getId(), correctPresident.getName());
        // The set is cleared for each question so that options from the previous question do not
        // carry over.
        mixQuizOptions.clear();
        mixQuizOptions.add(correctPresident);
        mixQuizOptions.add(wrongOptionsList.get(0));
        mixQuizOptions.add(wrongOptionsList.get(1));
        mixQuizOptions.add(wrongOptionsList.get(2));

        quizOptionList.clear();
        // The four options are copied into a list so that fixed indexes 0 to 3 can be given to
        // buttons A to D.
        for (President president : mixQuizOptions) {
            quizOptionList.add(president);
        }

        optionA.setText(quizOptionList.get(0).getName());
        optionB.setText(quizOptionList.get(1).getName());
        optionC.setText(quizOptionList.get(2).getName());
        optionD.setText(quizOptionList.get(3).getName());
    }//Method ends here->

    //This method controls the life lines beating like heart
    public void animateLifeLines() {
        // Each heart loads its own copy of the heart_beat animation and keeps pulsing while
        // visible; hiding a heart does not stop its animation.
        imageViewLife1.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife3.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife4.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife5.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
    }//Method ends here->

    //This method is responsible for populating the life line count before the quiz starts
    public void setLifeLines() {
        // The count is read from the stored timeline lifeline value and then drawn by
        // loadLifeLines, which also writes it straight back.
        lifeLine = QuizPreferenceHelper.LoadTimelineQuizLifeLine(getApplicationContext());
        loadLifeLines(lifeLine);
    }//Method ends here->

    //This method populates and update life line count on the screen
    public void loadLifeLines(int lifeLine) {
        //This line will store current life line count in the shared preference
        QuizPreferenceHelper.SaveTimelineQuizLifeLine(getApplicationContext(), lifeLine);

        //This code block handles the components of the current life line count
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
    }//Method ends here->

    //This method allows users to add life lines upto 5 lifelines
    public void addLifeLine(int lifeLine) {
        // Unlike loadLifeLines, every case sets all five hearts explicitly, so hearts hidden
        // earlier become visible again. Counts above 5 match no case, so the value is saved but
        // the hearts are left as they were.
        QuizPreferenceHelper.SaveTimelineQuizLifeLine(getApplicationContext(), lifeLine);
        switch (lifeLine) {
            case 0:
                imageViewLife1.setVisibility(View.INVISIBLE);
                imageViewLife2.setVisibility(View.INVISIBLE);
                imageViewLife3.setVisibility(View.INVISIBLE);
                imageViewLife4.setVisibility(View.INVISIBLE);
                imageViewLife5.setVisibility(View.INVISIBLE);
                break;

            // The count fills from the right: one life leaves only heart 5 showing, which matches
            // the hearts loadLifeLines leaves visible for the same count.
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
    }//Method ends here->

    //This method resets all buttons to their default colour to start new question
    public void resetButtons() {
        // Clickability is restored here for all four buttons, undoing both the lockout after a
        // correct answer and each button disabled by a wrong answer.
        optionA.setClickable(true);
        optionB.setClickable(true);
        optionC.setClickable(true);
        optionD.setClickable(true);

        optionA.setBackgroundResource(R.drawable.drawable_other_button_background);
        optionB.setBackgroundResource(R.drawable.drawable_other_button_background);
        optionC.setBackgroundResource(R.drawable.drawable_other_button_background);
        optionD.setBackgroundResource(R.drawable.drawable_other_button_background);
    }//Method ends here->

    /**
     * Unity Ads is initialized here with the game id and test-mode flag from resources, and a 320
     * by 50 banner is loaded into the banner_ad container.
     */
    public void LoadBannerAd() {
        banner_ad = findViewById(R.id.banner_ad);
        UnityAds.initialize(this, GameID, TestMode);
        BannerView view = new BannerView(TimeLineQuizActivity.this, BannerID, new UnityBannerSize(320,50));
        view.load();
        banner_ad.addView(view);
    }

    public void LoadInterstitialAd() {
        // Loading straight after initialize can find the SDK not yet ready, so in that case a
        // single load is retried on this thread's Handler after 3000 ms without checking again.
        if (UnityAds.isInitialized()){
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

    public void ShowInterstitialAd() {
        if (UnityAds.isInitialized()){
            // The ad is shown only if the SDK is initialized, and another interstitial is
            // requested straight after, so the next call to this method has one loading.
            UnityAds.show(TimeLineQuizActivity.this, InterID);
        }
        LoadInterstitialAd();
    }
}
