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
 * Fact quiz over a list of President questions. The question set, the current question index and
 * the life count are stored through QuizPreferenceHelper, so reopening the screen resumes where
 * the player left off.
 */
public class FactQuizActivity extends AppCompatActivity {

    int questionNo = 0;
    private Intent levelIntent;
    private Intent categoryIntent;

    ArrayList<President> quizQuestionList = new ArrayList<>();

    private ArrayList<President> wrongOptionsList;
    HashSet<President> mixQuizOptions = new HashSet<>();
    private ArrayList<President> quizOptionList = new ArrayList<>();

    private President correctPresident;
    private Animation nextAnim;
    private TextView textViewQuestion, textViewQuestionCount;
    private Button optionA,optionB, optionC, optionD;
    private ImageView imageViewLife1, imageViewLife2, imageViewLife3, imageViewLife4, imageViewLife5;
    int lifeLine;
    private ImageView imageViewBack, imageViewMenu;
    private LinearLayout linearLayoutQuestion, linearLayoutOptions;

    String quizSelection;

    LinearLayout banner_ad;
    Dialog dialog;

    String GameID;
    String BannerID;
    String InterID;
    Boolean TestMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fact_quiz);

        // Hide the status bar using WindowInsetsController on newer Android versions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide (WindowInsets.Type.statusBars());
            }
        } else {
            // Hide The Status Bar For Older Android Versions
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // initiate() reads GameID and the ad IDs, LoadBannerAd() uses them to initialize UnityAds,
        // and LoadInterstitialAd() then checks that initialization. Keep this order.
        initiate();

        LoadBannerAd();
        LoadInterstitialAd();

    } // End of onCreate

    public void initiate() {
        GameID = getResources().getString(R.string.game_id);
        BannerID = getResources().getString(R.string.bannar_ad_id);
        InterID = getResources().getString(R.string.interstitial_ad_id);
        TestMode = getResources().getBoolean(R.bool.test_mode);

        // This may be null if the starting intent had no "quiz" extra. It is only passed on to
        // other screens unchanged.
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

        setLifeLines();
        animateLifeLines();

        quizQuestionList = QuizPreferenceHelper.LoadFactQuizQuestions(getApplicationContext());
        questionNo = QuizPreferenceHelper.LoadFactQuizProgress(getApplicationContext());

        // An empty saved list means no quiz is in progress. A new random set is drawn and saved
        // right away, so a resumed quiz keeps the same questions.
        if (quizQuestionList.size() == 0) {
            quizQuestionList = new QuizDAO().getRandomPresidents (getApplicationContext());
            QuizPreferenceHelper.SaveFactQuizQuestions (getApplicationContext(), quizQuestionList);
        }

        LoadQuestion();

        optionA.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                answerControl (optionA);
            }
        });

        optionB.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                answerControl (optionB);
            }
        });

        optionC.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                answerControl (optionC);
            }
        });

        optionD.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                answerControl (optionD);
            }
        });

        imageViewBack.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Play the Button Click Sound when this Button is Clicked
                CommonHelper.ButtonClickSound (getApplicationContext());

                // Go to MainMenuActivity to Change Selected Quiz Options
                Intent intent = new Intent (getApplicationContext(), MainMenuActivity.class);
                intent.putExtra ("quiz", quizSelection);
                startActivity (intent);
                finish ();
            }
        });

        imageViewMenu.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                // Play the Button Click Sound when this ImageButton is Clicked
                CommonHelper.ButtonClickSound (getApplicationContext());

                Intent intent = new Intent (getApplicationContext(), SettingsActivity.class);
                intent.putExtra ("setting", "quiz");    // 2nd Param For Telling SettingsActivity That the request is coming from FactQuiz
                intent.putExtra ("quiz", quizSelection);
                startActivity (intent);
            }
        });

    } // End of initiation method

    /**
     * The answer is matched by the button's text against the correct name, so two presidents with
     * the same name would both count as correct.
     */
    public void answerControl (Button button) {
       // If The condition is true then the Selected option is Correct
       if (button.getText().toString().equals (correctPresident.getName())) {

           // Play the Correct Answer Sound
           CommonHelper.CorrectAnswerSound (getApplicationContext());

           // No option takes a tap until the next question, so a second tap starts no second
           // timer and costs no life. resetButtons() enables them again.
           optionA.setClickable (false);
           optionB.setClickable (false);
           optionC.setClickable (false);
           optionD.setClickable (false);

           // One 500 ms interval keeps the green background visible for about half a second before
           // the next question loads.
           new CountDownTimer (500, 500) {
               @Override
               public void onTick(long l) {
                   button.setBackgroundResource (R.drawable.drawable_correct_answer_button_background);    // Set Green Background if the Selected option is Correct
               }

               @Override
               public void onFinish () {
                   // questionNo is the index of the next question, which equals the number of
                   // questions answered correctly so far.
                   questionNo = questionNo + 1;

                   // Stored progress only moves forward here; it drops only through
                   // resetProgress().
                   if (questionNo > QuizPreferenceHelper.LoadFactQuizProgress (getApplicationContext())) {
                       QuizPreferenceHelper.SaveFactQuizProgress (getApplicationContext(), questionNo);
                   }

                   // Show Interstitial Ad When User Complete few questions
                   if (questionNo == 5 || questionNo == 15 || questionNo == 30 || questionNo == 43) {
                       ShowInterstitialAd ();
                   }

                   // Progress is reset before the completion flag is saved, so the next start
                   // draws a new question set.
                   if (questionNo >= quizQuestionList.size()) {
                       // Show Quiz Completion Pop Up
                       resetProgress ();
                       QuizPreferenceHelper.SaveFactQuizCompletion (getApplicationContext(), true);
                       showQuizCompletionPopup();
                   } else {
                       linearLayoutQuestion.startAnimation (nextAnim);    // Animate the linearlayout to get a animation effect when questions change
                       linearLayoutOptions.startAnimation (nextAnim);    // Animate the linearlayout to get a animation effect when questions change
                       LoadQuestion ();    // Invoke the LoadQuestion method as if the quiz is not completed yet
                   }
               }
           }.start();
       } else {

           // Play the Wrong Answer Sound
           CommonHelper.WrongAnswerSound (getApplicationContext());

           button.setBackgroundResource (R.drawable.drawable_wrong_answer_button_backgroud);    // Set Wrong Answer Background if the Selected option is Wrong
           // Disabling the wrong button stops the same option from costing a second life.
           // resetButtons() enables it again on the next question.
           button.setClickable (false);

           // The check comes before the decrement, so a wrong answer at 0 lives ends the quiz.
           // With 2 lives, the wrong answers go 2→1, 1→0, then fail on the third.
           if (lifeLine <= 0) {    // Show Quiz Failed Popup
               resetProgress ();
               showQuizFailedPopup();
           } else {
               lifeLine = lifeLine - 1;    // If Selected option is wrong then user's 1 life will be decremented (life --)
               loadLifeLines (lifeLine);    // And set the current life lines wich is necessary to work

               // The extra-life offer appears each time the count drops to exactly 1.
               if (lifeLine == 1) {
                   showPopupAdDialog();
               }
           }
       }
    }

    /**
     * Clears the saved questions, lives and progress together, so the next start cannot mix an old
     * question set with a new index.
     */
    private void resetProgress () {
        QuizPreferenceHelper.DeleteFactQuizQuestions (getApplicationContext());
        QuizPreferenceHelper.DeleteFactQuizLifeLine (getApplicationContext());
        QuizPreferenceHelper.DeleteFactQuizProgress (getApplicationContext());
    }

    private void showQuizCompletionPopup() {
        // Play the Popup Window Sound
        CommonHelper.PopupWindowSound (getApplicationContext());

        dialog = new Dialog (FactQuizActivity.this);
        dialog.setContentView (R.layout.popup_quiz_completion);
        // A transparent window background means only the popup layout's own shape shows and
        // the default dialog frame does not.
        dialog.getWindow().setBackgroundDrawable (new ColorDrawable(Color.TRANSPARENT));
        Button buttonOk = dialog.findViewById (R.id.buttonOk);
        dialog.show();

        buttonOk.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                dialog.dismiss();  // Dismiss the Dialog
                levelIntent = new Intent (getApplicationContext(), MainMenuActivity.class);    // Level intent is pointing to MainMenuActivity
                levelIntent.putExtra ("status", "passed");  // Current status is set as passed

                levelIntent.putExtra ("quiz", quizSelection);    // Quiz Choice Passed to MainMenuActivity

                startActivity (levelIntent);
                finish ();
            }
        });
    }

    public void showQuizFailedPopup() {
        // Play the Popup Window Sound
        CommonHelper.PopupWindowSound (getApplicationContext());

        dialog = new Dialog (FactQuizActivity.this);
        dialog.setContentView (R.layout.popup_quiz_failed);
        dialog.getWindow().setBackgroundDrawable (new ColorDrawable (Color.TRANSPARENT));
        // In the failed popup, the "try again" button uses the id buttonOk.
        Button buttonTryAgain = dialog.findViewById (R.id.buttonOk);
        Button buttonCancel = dialog.findViewById (R.id.buttonCancel);
        dialog.show();

        buttonTryAgain.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                dialog.dismiss();  // Dismiss the Dialog
                // Restarting this activity is enough to retry, because resetProgress() has already
                // cleared the stored state.
                levelIntent = new Intent(getApplicationContext(), FactQuizActivity.class);    // Level intent is pointing to FactQuizActivity
                levelIntent.putExtra ("status", "failed");  // Current status is set as failed
                levelIntent.putExtra ("quiz", quizSelection); // Quiz Choice Passed to FactQuizActivity
                startActivity (levelIntent);
                finish ();
            }
        });

        buttonCancel.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                dialog.dismiss();  // Dismiss the Dialog
                categoryIntent = new Intent(getApplicationContext(), MainMenuActivity.class);    // Category intent is pointing to MainMenuActivity
                categoryIntent.putExtra ("status", "failed");
                categoryIntent.putExtra ("quiz", quizSelection); // Quiz Choice Passed to MainMenuActivity
                startActivity (categoryIntent);
                finish();
            }
        });
    }

    // Popup Dialog to Earn New LifeLine
    public void showPopupAdDialog () {
        // Play the Popup Window Sound
        CommonHelper.PopupWindowSound (getApplicationContext());

        dialog = new Dialog (FactQuizActivity.this);
        dialog.setContentView (R.layout.popup_dialog_show_ad);
        dialog.getWindow().setBackgroundDrawable (new ColorDrawable(Color.TRANSPARENT));
        Button buttonOk = dialog.findViewById (R.id.buttonAdOk);
        Button buttonCancel = dialog.findViewById (R.id.buttonAdCancel);
        dialog.show();

        buttonOk.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                dialog.dismiss();  // Dismiss the Dialog

                ShowInterstitialAd();

                // The life is added whether or not the ad was actually shown. addLifeLine() saves
                // the new count and shows the hearts again.
                lifeLine = lifeLine + 1; // If User want to see ad then 1 life will be incremented (life ++)
                addLifeLine (lifeLine);    // And set the current life lines wich is necessary to work
            }
        });

        buttonCancel.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                dialog.dismiss();  // Dismiss the Dialog
            }
        });
    }

    /**
     * questionNo must be below the list size. The counter is 1-based: index 0 of 10 shows "1/10".
     */
    public void LoadQuestion () {
        resetButtons();    // Initially set all buttons to their pre-defined conditions (choice options & background)

        textViewQuestionCount.setText (String.valueOf(questionNo + 1) + "/" + String.valueOf(quizQuestionList.size()));    // Reading the current and remaing questions
        correctPresident = quizQuestionList.get (questionNo);    // Reading the correct options
        textViewQuestion.setText (correctPresident.getQuestion());    // Reading the questions

        // Fetching three wrong answer options using QuizDAO
        wrongOptionsList = new QuizDAO().getRandomThreeOptions (getApplicationContext(), quizQuestionList, correctPresident.getId(), correctPresident.getName());

        // A HashSet decides the button order by its own iteration order, not insertion order,
        // which moves the correct answer among A to D. It must end up with four distinct entries
        // for get(3) below to succeed.
        mixQuizOptions.clear();
        mixQuizOptions.add (correctPresident);
        mixQuizOptions.add (wrongOptionsList.get(0));
        mixQuizOptions.add (wrongOptionsList.get(1));
        mixQuizOptions.add (wrongOptionsList.get(2));

        quizOptionList.clear();
        for (President president : mixQuizOptions) {
            quizOptionList.add (president);
        }

        optionA.setText (quizOptionList.get(0).getName());    // Reading the option A
        optionB.setText (quizOptionList.get(1).getName());    // Reading the option B
        optionC.setText (quizOptionList.get(2).getName());    // Reading the option C
        optionD.setText (quizOptionList.get(3).getName());    // Reading the option D

    } // End of LoadQuestion method

    // Animte LifeLines (animaton effect)
    public void animateLifeLines() {
        imageViewLife1.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife3.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife4.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife5.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
    } // End of animateLifeLines method

    public void setLifeLines () {
        lifeLine = QuizPreferenceHelper.LoadFactQuizLifeLine (getApplicationContext());    // Set user's current life lines
        loadLifeLines (lifeLine);
    }

    /**
     * Saves the count, then hides hearts from imageViewLife1 upward; for example, 3 hides hearts 1
     * and 2. It never makes a heart visible again, and a count of 5 or more hides nothing.
     */
    public void loadLifeLines (int lifeLine) {
        QuizPreferenceHelper.SaveFactQuizLifeLine (getApplicationContext(), lifeLine);    // Save current life line in preferences

        switch (lifeLine) {
            case 0:
                imageViewLife1.setVisibility (View.INVISIBLE);
                imageViewLife2.setVisibility (View.INVISIBLE);
                imageViewLife3.setVisibility (View.INVISIBLE);
                imageViewLife4.setVisibility (View.INVISIBLE);
                imageViewLife5.setVisibility (View.INVISIBLE);
                break;
            case 1:
                imageViewLife1.setVisibility (View.INVISIBLE);
                imageViewLife2.setVisibility (View.INVISIBLE);
                imageViewLife3.setVisibility (View.INVISIBLE);
                imageViewLife4.setVisibility (View.INVISIBLE);
                break;
            case 2:
                imageViewLife1.setVisibility (View.INVISIBLE);
                imageViewLife2.setVisibility (View.INVISIBLE);
                imageViewLife3.setVisibility (View.INVISIBLE);
                break;
            case 3:
                imageViewLife1.setVisibility (View.INVISIBLE);
                imageViewLife2.setVisibility (View.INVISIBLE);
                break;
            case 4:
                imageViewLife1.setVisibility (View.INVISIBLE);
                break;
        }
    } // End of loadLifeLines method

    /**
     * Saves the count, then sets all five hearts explicitly, so it can show a heart that
     * loadLifeLines() hid. Values outside 0–5 leave the hearts unchanged.
     */
    public void addLifeLine (int lifeLine) {
        QuizPreferenceHelper.SaveFactQuizLifeLine (getApplicationContext(), lifeLine);    // Save current life line in preferences
        switch (lifeLine) {
            case 0:
                imageViewLife1.setVisibility (View.INVISIBLE);
                imageViewLife2.setVisibility (View.INVISIBLE);
                imageViewLife3.setVisibility (View.INVISIBLE);
                imageViewLife4.setVisibility (View.INVISIBLE);
                imageViewLife5.setVisibility (View.INVISIBLE);
                break;
            case 1:
                imageViewLife1.setVisibility (View.INVISIBLE);
                imageViewLife2.setVisibility (View.INVISIBLE);
                imageViewLife3.setVisibility (View.INVISIBLE);
                imageViewLife4.setVisibility (View.INVISIBLE);
                imageViewLife5.setVisibility (View.VISIBLE);
                break;
            case 2:
                imageViewLife1.setVisibility (View.INVISIBLE);
                imageViewLife2.setVisibility (View.INVISIBLE);
                imageViewLife3.setVisibility (View.INVISIBLE);
                imageViewLife4.setVisibility (View.VISIBLE);
                imageViewLife5.setVisibility (View.VISIBLE);
                break;
            case 3:
                imageViewLife1.setVisibility (View.INVISIBLE);
                imageViewLife2.setVisibility (View.INVISIBLE);
                imageViewLife3.setVisibility (View.VISIBLE);
                imageViewLife4.setVisibility (View.VISIBLE);
                imageViewLife5.setVisibility (View.VISIBLE);
                break;
            case 4:
                imageViewLife1.setVisibility (View.INVISIBLE);
                imageViewLife2.setVisibility (View.VISIBLE);
                imageViewLife3.setVisibility (View.VISIBLE);
                imageViewLife4.setVisibility (View.VISIBLE);
                imageViewLife5.setVisibility (View.VISIBLE);
                break;
            case 5:
                imageViewLife1.setVisibility (View.VISIBLE);
                imageViewLife2.setVisibility (View.VISIBLE);
                imageViewLife3.setVisibility (View.VISIBLE);
                imageViewLife4.setVisibility (View.VISIBLE);
                imageViewLife5.setVisibility (View.VISIBLE);
                break;
        }
    } // End of addLifeLine method

    // resetButtons method
    public void resetButtons () {
        // Undoes what a wrong answer does (disabled button, red background) before a new question
        // is shown.
        optionA.setClickable (true);
        optionB.setClickable (true);
        optionC.setClickable (true);
        optionD.setClickable (true);

        optionA.setBackgroundResource (R.drawable.drawable_other_button_background);
        optionB.setBackgroundResource (R.drawable.drawable_other_button_background);
        optionC.setBackgroundResource (R.drawable.drawable_other_button_background);
        optionD.setBackgroundResource (R.drawable.drawable_other_button_background);
    } // End of resetButtons method

    public void LoadBannerAd() {
        banner_ad = findViewById(R.id.banner_ad);

        UnityAds.initialize (this, GameID, TestMode);

        BannerView bottomBanner = new BannerView (this, BannerID, new UnityBannerSize (320, 50));
        bottomBanner.load();
        banner_ad.addView (bottomBanner);
    }

    public void LoadInterstitialAd () {
        // UnityAds.initialize() is called just before in LoadBannerAd(). If it has not finished
        // yet, loading is tried once more after 3000 ms, without checking initialization a second
        // time.
        if (UnityAds.isInitialized()) {
            UnityAds.load (InterID);
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    UnityAds.load (InterID);
                }
            }, 3000);
        }
    }

    public void ShowInterstitialAd () {
        if (UnityAds.isInitialized()) {
            // Nothing is shown before initialization. The next ad is loaded in both cases, so a
            // later show call has one ready.
            UnityAds.show (FactQuizActivity.this, InterID);
        }
        LoadInterstitialAd();
    }

} // End of main class
