/*
 * Runs a word puzzle: a president's picture is shown, and the player spells the name by picking
 * letters from a shuffled grid of real letters and random fillers. On creation the screen goes
 * full screen and initiate restores the saved question list, question index and life count through
 * QuizPreferenceHelper, drawing and saving a random list from QuizDAO when none is saved.
 * LoadQuestion then fills both grids. A hint places one correct letter for one life, and reaching
 * one life offers an ad that grants a life back. The life count is saved whenever the hearts are
 * redrawn, and the popups lead back to the main menu or restart the quiz.
 */
package com.selneren.uspresidentsquiz;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selneren.uspresidentsquiz.adapter.AnswerAdapter;
import com.selneren.uspresidentsquiz.adapter.SuggestionAdapter;
import com.selneren.uspresidentsquiz.db.QuizDAO;
import com.selneren.uspresidentsquiz.helper.CommonHelper;
import com.selneren.uspresidentsquiz.helper.QuizPreferenceHelper;
import com.selneren.uspresidentsquiz.model.President;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class WordQuizActivity extends AppCompatActivity {

    /**
     * The president behind the current question, replaced on each LoadQuestion call.
     */
    private President correctPresident;
    public ImageView imageViewQuestion, imageViewBack, imageViewMenu, imageViewHint;
    public LinearLayout layoutHint, linearLayOutQuestion;
    public Animation nextAnim;
    /**
     * Characters of the current name, spaces included; showHint matches against it and its length
     * sizes the answer grid.
     */
    public char[] answer;
    /**
     * Zero-based index into quizQuestionList, restored from saved progress in initiate and shown
     * one-based in the counter.
     */
    public int questionNo = 0;
    public String correct_answer, quizSelection;
    public GridView gridViewAnswer, gridViewSuggestion;
    public AnswerAdapter answerAdapter;
    /**
     * Single-letter strings behind the suggestion grid; a slot used by a hint is overwritten with
     * "null" instead of removed, so the other slots keep their positions.
     */
    public List<String> suggestSource = new ArrayList<>();
    public SuggestionAdapter suggestionAdapter;
    /**
     * Shared by every popup: each show method stores a new Dialog here, and the button handlers
     * dismiss whatever dialog the field holds when clicked.
     */
    Dialog dialog;
    private Intent levelIntent, categoryIntent;
    public ImageView imageViewLife1, imageViewLife2, imageViewLife3, imageViewLife4, imageViewLife5;
    /**
     * Remaining hint lives shown by five hearts: restored by setLifeLines, spent by showHint and
     * raised by the ad popup.
     */
    public int lifeLine;
    public TextView textViewQuestionCount;
    /**
     * Questions for the whole run in play order; its size is the denominator of the question
     * counter.
     */
    public ArrayList<President> quizQuestionList;

    /**
     * Read from resources in initiate; LoadBannerAd and LoadInterstitialAd use them, so initiate
     * must run first.
     */
    String GameID, BannerID, InterID;
    Boolean TestMode;
    LinearLayout banner_ad;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_word_quiz);

        // On API 30 and above the status bar is hidden through the insets controller; older
        // versions fall back to the full-screen window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController windowInsetsController =
                    getWindow().getInsetsController();

            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.statusBars());
            }

        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // initiate sets the ad identifiers the two loaders read, so this order must be kept.
        initiate();
        LoadBannerAd();
        LoadInterstitialAd();

    }


    public void initiate() {

        GameID = getResources().getString(R.string.game_id );
        BannerID = getResources().getString(R.string.bannar_ad_id);
        InterID = getResources().getString(R.string.interstitial_ad_id );
        TestMode = getResources().getBoolean(R.bool.test_mode );

        // One Animation instance is started on both the question and hint layouts below.
        nextAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left);

        layoutHint = findViewById(R.id.layoutHint);
        linearLayOutQuestion = findViewById(R.id.linearLayOutQuestion);
        gridViewAnswer = findViewById(R.id.gridViewAnswer);
        gridViewSuggestion = findViewById(R.id.gridViewSuggestion);
        imageViewQuestion = findViewById(R.id.imageViewQuestion);
        imageViewBack = findViewById(R.id.imageViewBack);
        imageViewMenu = findViewById(R.id.imageViewMenu);
        imageViewLife1 = findViewById(R.id.imageViewLife1);
        imageViewLife2 = findViewById(R.id.imageViewLife2);
        imageViewLife3 = findViewById(R.id.imageViewLife3);
        imageViewLife4 = findViewById(R.id.imageViewLife4);
        imageViewLife5 = findViewById(R.id.imageViewLife5);
        imageViewHint = findViewById(R.id.imageViewHint);
        textViewQuestionCount = findViewById(R.id.textViewQuestionCount);

        // Passed on in every outgoing intent so the menu and settings screens know which quiz is
        // active.
        quizSelection = getIntent().getStringExtra("quiz");

        // Restores the saved life count and hides the hearts already spent before any hint can be
        // taken.
        setLifeLines();
        animateLifeLines();

        quizQuestionList = QuizPreferenceHelper.LoadWordQuizQuestions(getApplicationContext());
        questionNo = QuizPreferenceHelper.LoadWordQuizProgress(getApplicationContext());

        // An empty saved list means no quiz is in progress, so a random list is drawn and saved at
        // once, letting later launches resume the same order.
        if (quizQuestionList.size() == 0) {
            QuizDAO quizDAO = new QuizDAO();
            quizQuestionList = quizDAO.getRandomPresidents(getApplicationContext());
            QuizPreferenceHelper.SaveWordQuizQuestions(getApplicationContext(), quizQuestionList);

        }

        linearLayOutQuestion.startAnimation(nextAnim);
        layoutHint.startAnimation(nextAnim);

        // Needs quizQuestionList and questionNo set above; questionNo must be below the list size
        // or the lookup throws.
        LoadQuestion();

        imageViewHint.setOnClickListener(v -> showHint());

        // Back finishes this screen and opens the main menu, leaving the saved questions and lives
        // in place.
        imageViewBack.setOnClickListener(v -> {
            CommonHelper.ButtonClickSound(getApplicationContext());
            Intent intent = new Intent(getApplicationContext(), MainMenuActivity.class);
            intent.putExtra("quiz", quizSelection);
            startActivity(intent);

            finish();
        });

        // Settings opens on top without finishing, so this quiz stays on the back stack.
        imageViewMenu.setOnClickListener(v -> {
            CommonHelper.ButtonClickSound(getApplicationContext());

            Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
            intent.putExtra("setting", "quiz");
            intent.putExtra("quiz", quizSelection);
            startActivity(intent);

        });

    }


    /**
     * Spends one life to place one correct letter. It scans suggestSource in order for a letter
     * that occurs in answer but not yet in CommonHelper.user_submit_answer, writes it into the
     * first answer slot holding that letter, blanks the used suggestion and rebuilds both grids.
     * Example: for JOHN ADAMS with "A" at suggestion 3 and no A placed, slot 5 gets A, suggestion
     * 3 becomes "null" and lifeLine drops from 3 to 2. With no lives, or no such letter, the
     * no-hint popup shows and no life is spent.
     */
    public void showHint() {
        if (lifeLine > 0) {
            int balance = 0;
            int i = 0;
            boolean stopSearching = false;
            // Reveal the first suggested letter that belongs to the answer and is not yet placed
            while (i < suggestSource.size()) {
                // Only the first character of each suggestion is tested, compared
                // case-sensitively; once a letter appears anywhere in the submitted answer, every
                // suggestion carrying it is skipped.
                if (String.valueOf(answer).contains(String.valueOf(suggestSource.get(i).charAt(0))) &&
                        !String.valueOf(CommonHelper.user_submit_answer).contains(String.valueOf(suggestSource.get(i).charAt(0)))) {
                    char answerChar = suggestSource.get(i).charAt(0);
                    for (int j = 0; j < answer.length; j++) {
                        if (answerChar == answer[j]) {
                            CommonHelper.user_submit_answer[j] = answerChar;
                            stopSearching = true;
                            // Remembers which suggestion slot supplied the letter so that slot can
                            // be blanked below.
                            balance = i;
                            break;
                        }
                    }
                    // Both adapters are recreated over the changed arrays and reattached so the
                    // grids redraw from them.
                    answerAdapter = new AnswerAdapter(getApplicationContext(), CommonHelper.user_submit_answer, this);
                    gridViewAnswer.setAdapter(answerAdapter);
                    answerAdapter.notifyDataSetChanged();

                    suggestSource.set(balance, "null");
                    suggestionAdapter = new SuggestionAdapter(suggestSource, getApplicationContext(), this);
                    gridViewSuggestion.setAdapter(suggestionAdapter);
                    suggestionAdapter.notifyDataSetChanged();

                    // The life is spent after the letter is placed; landing on exactly one life
                    // offers the ad popup, while reaching zero does not.
                    if (lifeLine > 0) {
                        lifeLine--;
                        loadLifeLines(lifeLine);

                        if (lifeLine == 1) {

                            showAdPopup();
                        }
                    }

                }
                // A letter that passed the test above always has a slot in answer, so the flag is
                // set and at most one hint is given per call.
                if (stopSearching) break;
                i++;
            }
            if (!stopSearching) {//hint not found

                showNoHintPopup();

            }

        } else {
            showNoHintPopup();
        }
    }

    /**
     * Deletes the saved question list, life count and progress, so the next initiate draws a fresh
     * list.
     */
    public void resetProgress() {
        QuizPreferenceHelper.DeleteWordQuizQuestions(getApplicationContext());
        QuizPreferenceHelper.DeleteWordQuizLifeLine(getApplicationContext());
        QuizPreferenceHelper.DeleteWordQuizProgress(getApplicationContext());
    }

    /**
     * OK returns to the main menu with status "passed" and the current quiz, finishing this
     * screen.
     */
    public void showQuizCompletionPopup() {
        CommonHelper.PopupWindowSound(getApplicationContext());
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_quiz_completion);
        // A transparent window background lets the popup layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button buttonOk = dialog.findViewById(R.id.buttonOk);

        dialog.show();

        buttonOk.setOnClickListener(v -> {
            dialog.dismiss();

            levelIntent = new Intent(getApplicationContext(), MainMenuActivity.class);
            levelIntent.putExtra("status", "passed");
            levelIntent.putExtra("quiz", quizSelection);
            startActivity(levelIntent);
            finish();
        });
    }

    /**
     * OK starts a new WordQuizActivity and Cancel opens the main menu, both with status "failed";
     * either way this instance finishes, so two quiz screens are never stacked.
     */
    public void showQuizFailedPopup() {
        CommonHelper.PopupWindowSound(getApplicationContext());
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_quiz_failed);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button buttonOk = dialog.findViewById(R.id.buttonOk);
        Button buttonCancel = dialog.findViewById(R.id.buttonCancel);

        dialog.show();

        buttonOk.setOnClickListener(v -> {
            dialog.dismiss();

            levelIntent = new Intent(getApplicationContext(), WordQuizActivity.class);
            levelIntent.putExtra("status", "failed");
            levelIntent.putExtra("quiz", quizSelection);
            startActivity(levelIntent);
            finish();
        });
        buttonCancel.setOnClickListener(v -> {
            dialog.dismiss();

            categoryIntent = new Intent(getApplicationContext(), MainMenuActivity.class);
            categoryIntent.putExtra("status", "failed");
            categoryIntent.putExtra("quiz", quizSelection);
            startActivity(categoryIntent);
            finish();
        });

    }

    /**
     * Tells the player no hint can be given; its only button closes it.
     */
    private void showNoHintPopup() {
        CommonHelper.PopupWindowSound(getApplicationContext());
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_nohint_message);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button buttonHelpOk = dialog.findViewById(R.id.buttonHelpOk);
        dialog.show();

        buttonHelpOk.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Offered when a hint leaves exactly one life. OK shows an interstitial and adds a life, and
     * the life is granted whether or not an ad was actually shown; Cancel only closes the dialog.
     */
    public void showAdPopup() {
        CommonHelper.PopupWindowSound(getApplicationContext());

            dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_dialog_show_ad);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button buttonAdOk = dialog.findViewById(R.id.buttonAdOk);
        Button buttonAdCancel = dialog.findViewById(R.id.buttonAdCancel);

        dialog.show();

        buttonAdOk.setOnClickListener(v -> {

            dialog.dismiss();

            ShowInterstitialAd();

            // addLifeLine is used here instead of loadLifeLines because the hearts must be made
            // visible again, which loadLifeLines never does.
            lifeLine++;

            addLifeLine(lifeLine);


        });

        buttonAdCancel.setOnClickListener(v -> dialog.dismiss());
    }


    /**
     * Shows the question at questionNo and rebuilds both grids for it; the counter is one-based,
     * so questionNo 2 in a 10-item list reads 3/10.
     */
    public void LoadQuestion() {
        int correctListCount = quizQuestionList.size();
        String count = String.valueOf(questionNo + 1) + "/" + String.valueOf(correctListCount);
        textViewQuestionCount.setText(count);

        correctPresident = quizQuestionList.get(questionNo);

        // The drawable is found by the lower-cased image name; getIdentifier returns 0 when no
        // drawable of that name exists.
        int imageAnswer =
                getResources().getIdentifier(correctPresident.getImage().toLowerCase(Locale.ROOT), "drawable", getPackageName());

        imageViewQuestion.setImageResource(imageAnswer);

        correct_answer = correctPresident.getName();
        answer = correct_answer.toCharArray();
        // A new submission array of the answer's length, read and written by showHint through
        // CommonHelper.
        CommonHelper.user_submit_answer = new char[answer.length];

        suggestSource.clear();

        for (char item_character: answer) {
            suggestSource.add(String.valueOf(item_character));
        }

        // Spaces are dropped so only letters are offered; removeAll removes every matching entry,
        // and Arrays.asList accepts the null element.
        suggestSource.removeAll(Arrays.asList(null, " "));

        Random random = new Random();

        // The target is 16 or 1.5 times the name length, truncated, whichever is larger: length 10
        // gives 15, so 16; length 11 gives 16.5, truncated to 16; length 12 gives 18.
        int number_of_characters = 0;

        // Pad the suggestions with random letters up to at least 16 slots
        if ((1.5 * answer.length) > 16 ) {
            number_of_characters = (int) (1.5 * answer.length);
        } else {
            number_of_characters = 16;
        }

        // The target always exceeds the letter count, so at least one filler is added and the list
        // is reshuffled after each addition; for example JOHN ADAMS has 9 letters and gets 7
        // fillers to reach 16.
        for (int i = suggestSource.size(); i < number_of_characters; i++) {

            suggestSource.add(CommonHelper.alphabet_character[random.nextInt(CommonHelper
                    .alphabet_character.length)]);


            Collections.shuffle(suggestSource);
        }

        // The answer grid starts from setupNullList, not from user_submit_answer, so spaces show
        // as underscores and letters as blanks.
        answerAdapter = new AnswerAdapter(this, setupNullList(), this);
        suggestionAdapter = new SuggestionAdapter(suggestSource, this, this);
        answerAdapter.notifyDataSetChanged();
        suggestionAdapter.notifyDataSetChanged();

        gridViewAnswer.setAdapter(answerAdapter);
        gridViewSuggestion.setAdapter(suggestionAdapter);

    }

    /**
     * loadAnimation inflates a new Animation for each call, so every heart runs its own beat.
     */
    private void animateLifeLines() {
        imageViewLife1.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife3.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife4.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));
        imageViewLife5.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_beat));

    }

    /**
     * Reads the saved count into lifeLine and hides the hearts already used; loadLifeLines saves
     * the same count back.
     */
    public void setLifeLines() {
        lifeLine = QuizPreferenceHelper.LoadWordQuizLifeLine(getApplicationContext());
        loadLifeLines(lifeLine);
    }


    /**
     * Persists the count and hides hearts from the left: n lives hide hearts 1 to 5 − n.
     * It never makes a heart visible again, and values outside 0–4 change nothing.
     */
    public void loadLifeLines(int lifeLine) {
        QuizPreferenceHelper.SaveWordQuizLifeLine(getApplicationContext(), lifeLine);
        // A count of 5 or more matches no case, so every heart is left as it is.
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
     * Persists the count and sets every heart explicitly, so n lives show the rightmost n hearts.
     */
    public void addLifeLine(int lifeLine) {
        QuizPreferenceHelper.SaveWordQuizLifeLine(getApplicationContext(), lifeLine);
        // Values below 0 or above 5 match no case, so only the saved count changes.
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
     * Builds the empty answer grid: '_' marks a space in the name and ' ' an open letter slot, so
     * JOHN ADAMS gives four blanks, an underscore, then five blanks.
     */
    public char[] setupNullList() {
        char[] list = new char[answer.length];
        for (int i = 0; i < answer.length; i++) {
            if (answer[i] == ' ') {
                list[i] = '_';
            } else {
                list[i] = ' ';
            }
        }
        return list;
    }

    //BANNER AD

    public void LoadBannerAd() {

        // UnityAds.initialize is called here, so this method must run before LoadInterstitialAd
        // checks isInitialized.
        banner_ad = findViewById(R.id.banner_ad);

        UnityAds.initialize(WordQuizActivity.this, GameID, TestMode);


        // The banner is a fixed 320 by 50 view, loaded and then appended to the banner_ad layout.
        BannerView bottomBanner = new BannerView(WordQuizActivity.this, BannerID, new UnityBannerSize(320, 50));

        bottomBanner.load();

        // Add the banner to the banner_ad LinearLayout.
        banner_ad.addView(bottomBanner);

    }

    //INTERSTITIAL AD

    public void LoadInterstitialAd() {
        // When the SDK is not initialized yet, the load is attempted once, three seconds later;
        // otherwise the interstitial loads at once.
        if (UnityAds.isInitialized() == false) {

            // Handler() binds to the calling thread's Looper, so the delayed load runs on the main
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    UnityAds.load(InterID);
                }
            }, 3000);

        } else {

            UnityAds.load(InterID);
        }

    }

    //SHOW INTERSTITIAL AD

    public void ShowInterstitialAd() {

        // The ad is shown only when the SDK is initialized, but the load after it runs either way,
        // requesting an interstitial for the next offer.
        if (UnityAds.isInitialized() == true) {


            UnityAds.show(WordQuizActivity.this, InterID);

        }

        LoadInterstitialAd();
    }

}
