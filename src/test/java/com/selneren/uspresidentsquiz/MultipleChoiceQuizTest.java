/*
 * Drives the four-option quizzes (names, images, presidency, facts) from their menu tiles and
 * checks what each screen shows against what QuizPreferenceHelper stores. Each Quiz record pairs a
 * tile position with method references into the helper, so one shared walk, answerWrongThenRight,
 * and the life and completion tests run unchanged over any kind. The helpers take the question on
 * screen to be the stored list indexed by stored progress. They find options by name, using a
 * portrait tile's tag when the layout has tiles and a button's text otherwise.
 */
package com.selneren.uspresidentsquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.selneren.uspresidentsquiz.db.QuizDAO;
import com.selneren.uspresidentsquiz.helper.QuizPreferenceHelper;
import com.selneren.uspresidentsquiz.model.President;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * The four quizzes that offer four options: each from its menu tile, then the rules they share.
 */
@RunWith(RobolectricTestRunner.class)
public class MultipleChoiceQuizTest {

    /**
     * Option views in A to D order; index i of BUTTONS and of TILES is the same option, and a
     * layout uses one set or the other.
     */
    private static final int[] BUTTONS = {R.id.optionA, R.id.optionB, R.id.optionC, R.id.optionD};
    private static final int[] TILES = {R.id.layoutOptionA, R.id.layoutOptionB, R.id.layoutOptionC, R.id.layoutOptionD};
    /**
     * Hearts hide from the first onward, so n lives leave the last n shown: 4 lives hide
     * imageViewLife1, 1 life hides the first four, and 0 lives hide all five.
     */
    private static final int[] HEARTS = {R.id.imageViewLife1, R.id.imageViewLife2, R.id.imageViewLife3,
            R.id.imageViewLife4, R.id.imageViewLife5};

    /**
     * Robolectric gives each test a fresh application with nothing stored, so the checks for 1/46
     * and for four lives after one miss hold in every test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** What the tests read of one quiz: its menu tile and what it stores. */
    private static final class Quiz {
        /**
         * Menu position of the quiz's tile, as passed to Screens.openFromMenu.
         */
        final int tile;
        final Function<Context, ArrayList<President>> questions;
        final Function<Context, Integer> progress;
        final Function<Context, Integer> lives;
        final BiConsumer<Context, Integer> saveLives;
        final Function<Context, Boolean> completion;

        Quiz(int tile, Function<Context, ArrayList<President>> questions, Function<Context, Integer> progress,
             Function<Context, Integer> lives, BiConsumer<Context, Integer> saveLives,
             Function<Context, Boolean> completion) {
            this.tile = tile;
            this.questions = questions;
            this.progress = progress;
            this.lives = lives;
            this.saveLives = saveLives;
            this.completion = completion;
        }
    }

    /**
     * Positions 0, 1, 2 and 4 follow the menu order; position 3, the word quiz, is not a
     * four-option quiz and is left out.
     */
    private static final Quiz FOUR_NAMES = new Quiz(0, QuizPreferenceHelper::LoadFourNameQuizQuestions,
            QuizPreferenceHelper::LoadFourNameQuizProgress, QuizPreferenceHelper::LoadFourNameQuizLifeLine,
            QuizPreferenceHelper::SaveFourNameQuizLifeLine, QuizPreferenceHelper::LoadFourNameQuizCompletion);
    private static final Quiz FOUR_IMAGES = new Quiz(1, QuizPreferenceHelper::LoadFourImageQuizQuestions,
            QuizPreferenceHelper::LoadFourImageQuizProgress, QuizPreferenceHelper::LoadFourImageQuizLifeLine,
            QuizPreferenceHelper::SaveFourImageQuizLifeLine, QuizPreferenceHelper::LoadFourImageQuizCompletion);
    private static final Quiz PRESIDENCY = new Quiz(2, QuizPreferenceHelper::LoadTimelineQuizQuestions,
            QuizPreferenceHelper::LoadTimelineQuizProgress, QuizPreferenceHelper::LoadTimelineQuizLifeLine,
            QuizPreferenceHelper::SaveTimelineQuizLifeLine, QuizPreferenceHelper::LoadTimelineQuizCompletion);
    private static final Quiz FACTS = new Quiz(4, QuizPreferenceHelper::LoadFactQuizQuestions,
            QuizPreferenceHelper::LoadFactQuizProgress, QuizPreferenceHelper::LoadFactQuizLifeLine,
            QuizPreferenceHelper::SaveFactQuizLifeLine, QuizPreferenceHelper::LoadFactQuizCompletion);

    @Test
    public void fourNamesQuizShowsPortraitAndTakesAnswers() {
        Activity quiz = Screens.openFromMenu(FOUR_NAMES.tile);
        // The name quiz shows a portrait, so the question image must be the drawable named by the
        // current president's image field.
        assertEquals(drawable(current(FOUR_NAMES)), Screens.imageOf(quiz.findViewById(R.id.imageViewQuestion)));
        answerWrongThenRight(quiz, FOUR_NAMES);
    }

    @Test
    public void fourImagesQuizShowsNameAndTakesAnswers() {
        Activity quiz = Screens.openFromMenu(FOUR_IMAGES.tile);
        President asked = current(FOUR_IMAGES);
        String question = Screens.text(quiz.findViewById(R.id.textViewQuestion));
        // The question must contain the name, the ordinal with " President" and the years; the
        // full question text is the failure message.
        assertTrue(question, question.contains(asked.getName()) && question.contains(asked.getNumber() + " President")
                && question.contains(asked.getYears()));
        for (int i = 0; i < 4; i++) {
            // Each tile's tag is a name, and the portrait it shows must be one of that name's
            // portraits; a set is needed because one name has two.
            String name = quiz.findViewById(TILES[i]).getTag().toString();
            assertTrue(name, portraitsOf(name).contains(Screens.imageOf(quiz.findViewById(BUTTONS[i]))));
        }
        answerWrongThenRight(quiz, FOUR_IMAGES);
    }

    @Test
    public void presidencyQuizAsksForOrdinalAndYears() {
        Activity quiz = Screens.openFromMenu(PRESIDENCY.tile);
        President asked = current(PRESIDENCY);
        // The exact wording is checked, so any change to the question format shows up here.
        assertEquals("Who is the " + asked.getNumber() + " (" + asked.getYears() + ") President of the USA?",
                Screens.text(quiz.findViewById(R.id.textViewQuestion)));
        answerWrongThenRight(quiz, PRESIDENCY);
    }

    @Test
    public void factsQuizAsksTheFact() {
        Activity quiz = Screens.openFromMenu(FACTS.tile);
        assertEquals(current(FACTS).getQuestion(), Screens.text(quiz.findViewById(R.id.textViewQuestion)));
        answerWrongThenRight(quiz, FACTS);
    }

    @Test
    public void wrongAnswerWithNoLivesFailsTheRunAndTryAgainStartsAFreshOne() {
        // Zero lives are stored before opening, so the very next wrong answer ends the run.
        QuizPreferenceHelper.SaveTimelineQuizLifeLine(context, 0);
        Activity quiz = Screens.openFromMenu(PRESIDENCY.tile);
        Screens.idle();
        // With 0 lives even the last heart is hidden; idle first lets the posted UI work finish.
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.imageViewLife5).getVisibility());

        option(quiz, wrongAnswer(quiz, PRESIDENCY)).performClick();
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(failed.isShowing());
        // The failed run's stored question list is emptied at once, before either button is
        // tapped.
        assertTrue(PRESIDENCY.questions.apply(context).isEmpty());

        // Both Cancel and Ok of the same dialog are tapped. The next line takes the Cancel intent
        // off the queue, so the Ok intent is the one tapToOpen reads.
        failed.findViewById(R.id.buttonCancel).performClick();
        assertEquals(MainMenuActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());

        Activity again = Screens.tapToOpen(quiz, failed.findViewById(R.id.buttonOk));
        assertTrue(again instanceof TimeLineQuizActivity);
        // A fresh run: question 1, five lives and a newly drawn list of all 46.
        assertEquals("1/46", Screens.text(again.findViewById(R.id.textViewQuestionCount)));
        assertEquals(5, (int) PRESIDENCY.lives.apply(context));
        assertEquals(46, PRESIDENCY.questions.apply(context).size());
        for (int heart : HEARTS) {
            assertEquals(View.VISIBLE, again.findViewById(heart).getVisibility());
        }
    }

    @Test
    public void rightAnswerToLastQuestionCompletesTheQuiz() {
        Activity first = Screens.openFromMenu(FOUR_IMAGES.tile);
        // Opening once and backing out stores this quiz's question list; progress 45 then points
        // at its last index, which shows as 46/46.
        Screens.tapToOpen(first, first.findViewById(R.id.imageViewBack));
        QuizPreferenceHelper.SaveFourImageQuizProgress(context, 45);

        Activity quiz = Screens.openFromMenu(FOUR_IMAGES.tile);
        assertEquals("46/46", Screens.text(quiz.findViewById(R.id.textViewQuestionCount)));
        // The right option is found by the current name, read from the stored list at index 45.
        option(quiz, current(FOUR_IMAGES).getName()).performClick();
        Screens.waitForNextQuestion();

        // Finishing sets completion, empties the stored list and puts progress back to 0.
        assertTrue(FOUR_IMAGES.completion.apply(context));
        assertTrue(FOUR_IMAGES.questions.apply(context).isEmpty());
        assertEquals(0, (int) FOUR_IMAGES.progress.apply(context));
        Dialog done = ShadowDialog.getLatestDialog();
        // The completion dialog has no Cancel button, so findViewById returns null for it.
        assertNull(done.findViewById(R.id.buttonCancel));

        MainMenuActivity menu = Screens.tapToOpen(quiz, done.findViewById(R.id.buttonOk));
        View tile = Screens.tile(menu.findViewById(R.id.rViewCategorySelect), FOUR_IMAGES.tile);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.imageViewComplete).getVisibility());
    }

    @Test
    public void leavingAndComingBackResumesTheSameQuestionAndLives() {
        Activity quiz = Screens.openFromMenu(FOUR_NAMES.tile);
        // One right answer moves to question 2; one wrong answer there leaves four lives, which
        // must survive leaving the quiz.
        option(quiz, current(FOUR_NAMES).getName()).performClick();
        Screens.waitForNextQuestion();
        // The asked president is captured before leaving, so the portrait can be compared after
        // coming back.
        President asked = current(FOUR_NAMES);
        option(quiz, wrongAnswer(quiz, FOUR_NAMES)).performClick();

        // Settings opened from a quiz hides the reset row, and the quiz stays alive underneath it.
        SettingsActivity settings = Screens.tapToOpen(quiz, quiz.findViewById(R.id.imageViewMenu));
        assertEquals(View.GONE, settings.findViewById(R.id.linearLayoutReset).getVisibility());
        assertFalse(quiz.isFinishing());

        // Back ends the quiz activity; reopening from a fresh menu then reads everything from
        // storage.
        Screens.tapToOpen(quiz, quiz.findViewById(R.id.imageViewBack));
        assertTrue(quiz.isFinishing());

        Activity back = Screens.openFromMenu(FOUR_NAMES.tile);
        assertEquals("2/46", Screens.text(back.findViewById(R.id.textViewQuestionCount)));
        assertEquals(drawable(asked), Screens.imageOf(back.findViewById(R.id.imageViewQuestion)));
        // With 4 lives the first heart is hidden and the second is shown.
        assertEquals(View.INVISIBLE, back.findViewById(R.id.imageViewLife1).getVisibility());
        assertEquals(View.VISIBLE, back.findViewById(R.id.imageViewLife2).getVisibility());
    }

    @Test
    public void droppingToOneLifeOffersALifeForAnAdThatStaysOnResume() {
        // The same steps run for each kind in one test; each kind has its own life methods, so one
        // kind's lives do not carry over to the next.
        for (Quiz kind : new Quiz[] {FOUR_NAMES, FOUR_IMAGES, PRESIDENCY, FACTS}) {
            // Two lives, so one wrong answer leaves one and brings up the offer.
            kind.saveLives.accept(context, 2);
            Activity quiz = Screens.openFromMenu(kind.tile);

            option(quiz, wrongAnswer(quiz, kind)).performClick();
            assertEquals(1, (int) kind.lives.apply(context));
            assertEquals(View.INVISIBLE, quiz.findViewById(R.id.imageViewLife4).getVisibility());
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(offer.isShowing());

            // Tapping the dialog's ad button closes it and adds a life: 1 becomes 2, so hearts 4
            // and 5 show.
            offer.findViewById(R.id.buttonAdOk).performClick();
            assertFalse(offer.isShowing());
            assertEquals(View.VISIBLE, quiz.findViewById(R.id.imageViewLife4).getVisibility());
            assertEquals(View.VISIBLE, quiz.findViewById(R.id.imageViewLife5).getVisibility());

            Screens.tapToOpen(quiz, quiz.findViewById(R.id.imageViewBack));
            Activity back = Screens.openFromMenu(kind.tile);
            // The added life was stored and not only drawn: a reopened quiz reads 2.
            assertEquals(2, (int) kind.lives.apply(context));
            assertEquals(View.VISIBLE, back.findViewById(R.id.imageViewLife4).getVisibility());
        }
    }

    @Test
    public void eachQuestionDrawsThreeWrongOptions() {
        // getRandomThreeOptions takes the full list plus the asked id and name and returns three
        // options; with the asked one, that makes four.
        ArrayList<President> all = new QuizDAO().getAllPresidents(context);
        President asked = all.get(0);
        assertEquals(3, new QuizDAO().getRandomThreeOptions(context, all, asked.getId(), asked.getName()).size());
    }

    /**
     * A wrong option turns red, is no longer clickable and costs a life; the right one moves on
     * once, whatever is tapped while it shows green.
     */
    private void answerWrongThenRight(Activity quiz, Quiz kind) {
        // The walk must start on a quiz's first question with no lives lost yet.
        assertEquals("1/46", Screens.text(quiz.findViewById(R.id.textViewQuestionCount)));
        int matches = 0;
        for (int i = 0; i < 4; i++) {
            if (name(quiz, i).equals(current(kind).getName())) {
                matches++;
            }
        }
        // Exactly one option carries the asked name, so the answer is neither shown twice nor left
        // out.
        assertEquals(1, matches);

        // The wrong option is the first one whose name differs from the asked name.
        View wrong = option(quiz, wrongAnswer(quiz, kind));
        wrong.performClick();
        assertFalse(wrong.isClickable());
        // The image quiz uses tile backgrounds and the others use button backgrounds, so the
        // expected drawable depends on which quiz this is.
        boolean tiles = quiz instanceof FourImageQuizActivity;
        assertEquals(tiles ? R.drawable.drawable_image_button_wrong_answer_background
                : R.drawable.drawable_wrong_answer_button_backgroud, background(wrong));
        // Five lives less one.
        assertEquals(4, (int) kind.lives.apply(context));
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.imageViewLife1).getVisibility());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.imageViewLife2).getVisibility());

        View right = option(quiz, current(kind).getName());
        right.performClick();
        // idle runs the click's posted work but not the delay before the next question, so the
        // green background can still be checked.
        Screens.idle();
        assertEquals(tiles ? R.drawable.drawable_image_button_correct_answer_background
                : R.drawable.drawable_correct_answer_button_background, background(right));
        for (int i = 0; i < 4; i++) {
            // Real touches reach only clickable views. Tapping all four while the answer shows
            // green therefore checks that none of them answers again: after the wait, progress is
            // 1 and lives are still 4.
            Screens.touch(quiz.findViewById(tiles ? TILES[i] : BUTTONS[i]));
        }
        Screens.waitForNextQuestion();
        assertEquals("2/46", Screens.text(quiz.findViewById(R.id.textViewQuestionCount)));
        assertEquals(1, (int) kind.progress.apply(context));
        assertEquals(4, (int) kind.lives.apply(context));
        // On the new question the options are clickable again; the wrong one was disabled only for
        // the old question.
        assertTrue(option(quiz, current(kind).getName()).isClickable());
    }

    private President current(Quiz kind) {
        // The question on screen is the stored list's entry at the stored progress, so progress 0
        // is the first question.
        return kind.questions.apply(context).get(kind.progress.apply(context));
    }

    /** The portraits of the presidents of this name: Grover Cleveland has two. */
    private Set<Integer> portraitsOf(String name) {
        // A set, because the image quiz's tile tag is a name and cannot tell which of a name's two
        // portraits the tile shows.
        Set<Integer> portraits = new HashSet<>();
        for (President p : new QuizDAO().getAllPresidents(context)) {
            if (p.getName().equals(name)) {
                portraits.add(drawable(p));
            }
        }
        return portraits;
    }

    private int drawable(President president) {
        // getIdentifier returns 0 when no drawable has that name; the assert then reports the
        // image name.
        int id = context.getResources().getIdentifier(president.getImage(), "drawable", context.getPackageName());
        assertTrue(president.getImage(), id != 0);
        return id;
    }

    /** An option's name: a button's text, or the tag of a portrait tile. */
    private static String name(Activity quiz, int i) {
        View tile = quiz.findViewById(TILES[i]);
        // The image quiz layout has tiles; in other layouts the tile lookup returns null, and the
        // button text is the name.
        return tile != null ? tile.getTag().toString() : Screens.text(quiz.findViewById(BUTTONS[i]));
    }

    private static View option(Activity quiz, String name) {
        for (int i = 0; i < 4; i++) {
            if (name(quiz, i).equals(name)) {
                View tile = quiz.findViewById(TILES[i]);
                // Returns the view that takes the click: the tile if the layout has one, else the
                // button.
                return tile != null ? tile : quiz.findViewById(BUTTONS[i]);
            }
        }
        throw new AssertionError("no option " + name);
    }

    private String wrongAnswer(Activity quiz, Quiz kind) {
        for (int i = 0; i < 4; i++) {
            // current is read on each pass, and the first option whose name differs is returned.
            if (!name(quiz, i).equals(current(kind).getName())) {
                return name(quiz, i);
            }
        }
        throw new AssertionError("no wrong option");
    }

    private static int background(View view) {
        // Robolectric's shadow tells which resource the background drawable was made from.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
