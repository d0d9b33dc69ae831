package com.selneren.uspresidentsquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.media.ToneGenerator;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.selneren.uspresidentsquiz.db.QuizDAO;
import com.selneren.uspresidentsquiz.helper.CommonHelper;
import com.selneren.uspresidentsquiz.helper.QuizPreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class WordQuizActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void spellingTheNameMovesToTheNextOne() {
        WordQuizActivity quiz = Screens.openFromMenu(3);
        String name = shownName();
        assertEquals(name.length(), ((GridView) quiz.findViewById(R.id.gridViewAnswer)).getAdapter().getCount());
        assertEquals(Math.max(16, (int) (1.5 * name.length())),
                ((GridView) quiz.findViewById(R.id.gridViewSuggestion)).getAdapter().getCount());

        spell(quiz, name);
        for (ShadowToneGenerator.Tone tone : ShadowToneGenerator.getPlayedTones()) {
            assertNotEquals(ToneGenerator.TONE_PROP_NACK, tone.type());
        }
        tap(quiz, wrongTile(quiz));
        Screens.waitForNextQuestion();

        assertEquals("2/46", Screens.text(quiz.findViewById(R.id.textViewQuestionCount)));
        assertEquals(1, (int) QuizPreferenceHelper.LoadWordQuizProgress(context));
        assertEquals(5, (int) QuizPreferenceHelper.LoadWordQuizLifeLine(context));
    }

    @Test
    public void aRecycledCellShowsItsOwnSlotAndLetter() {
        WordQuizActivity quiz = Screens.openFromMenu(3);
        GridView answer = quiz.findViewById(R.id.gridViewAnswer);
        View letterSlot = answer.getAdapter().getView(0, null, answer);
        int gap = shownName().indexOf(' ');
        assertEquals(View.INVISIBLE, answer.getAdapter().getView(gap, letterSlot, answer).getVisibility());

        GridView tiles = quiz.findViewById(R.id.gridViewSuggestion);
        ListAdapter letters = tiles.getAdapter();
        int other = 1;
        while (letters.getItem(other).equals(letters.getItem(0))) {
            other++;
        }
        View recycled = letters.getView(other, letters.getView(0, null, tiles), tiles);
        assertEquals(letters.getItem(other), Screens.text(recycled));
    }

    @Test
    public void spellingTheLastNameCompletesTheQuiz() {
        Screens.openFromMenu(3);
        QuizPreferenceHelper.SaveWordQuizProgress(context, 45);
        WordQuizActivity quiz = Screens.openFromMenu(3);
        spell(quiz, shownName());
        Screens.waitForNextQuestion();

        assertTrue(QuizPreferenceHelper.LoadWordQuizCompletion(context));
        assertTrue(QuizPreferenceHelper.LoadWordQuizQuestions(context).isEmpty());
        MainMenuActivity menu = Screens.tapToOpen(quiz, ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk));
        assertEquals(View.VISIBLE, Screens.tile(menu.findViewById(R.id.rViewCategorySelect), 3)
                .findViewById(R.id.imageViewComplete).getVisibility());
    }

    @Test
    public void letterTheNameLacksCostsALife() {
        WordQuizActivity quiz = Screens.openFromMenu(3);
        tap(quiz, wrongTile(quiz));
        assertEquals(4, (int) QuizPreferenceHelper.LoadWordQuizLifeLine(context));
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.imageViewLife1).getVisibility());
    }

    @Test
    public void droppingToOneLifeOffersALifeForAnAdThatIsKept() {
        QuizPreferenceHelper.SaveWordQuizLifeLine(context, 2);
        WordQuizActivity quiz = Screens.openFromMenu(3);
        tap(quiz, wrongTile(quiz));
        assertEquals(1, (int) QuizPreferenceHelper.LoadWordQuizLifeLine(context));

        ShadowDialog.getLatestDialog().findViewById(R.id.buttonAdOk).performClick();
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.imageViewLife4).getVisibility());
        assertEquals(2, (int) QuizPreferenceHelper.LoadWordQuizLifeLine(context));
    }

    @Test
    public void failingClearsTheWordQuizRunAndLeavesTheFactsQuiz() {
        QuizPreferenceHelper.SaveFactQuizQuestions(context, new QuizDAO().getRandomPresidents(context));
        QuizPreferenceHelper.SaveFactQuizProgress(context, 7);
        QuizPreferenceHelper.SaveFactQuizLifeLine(context, 3);
        QuizPreferenceHelper.SaveWordQuizLifeLine(context, 0);
        WordQuizActivity quiz = Screens.openFromMenu(3);

        tap(quiz, wrongTile(quiz));
        Dialog failed = ShadowDialog.getLatestDialog();
        assertNotNull(failed.findViewById(R.id.buttonCancel));
        assertTrue(QuizPreferenceHelper.LoadWordQuizQuestions(context).isEmpty());
        assertEquals(5, (int) QuizPreferenceHelper.LoadWordQuizLifeLine(context));
        assertEquals(46, QuizPreferenceHelper.LoadFactQuizQuestions(context).size());
        assertEquals(7, (int) QuizPreferenceHelper.LoadFactQuizProgress(context));
        assertEquals(3, (int) QuizPreferenceHelper.LoadFactQuizLifeLine(context));

        WordQuizActivity again = Screens.tapToOpen(quiz, failed.findViewById(R.id.buttonOk));
        assertEquals("1/46", Screens.text(again.findViewById(R.id.textViewQuestionCount)));
    }

    @Test
    public void hintPlacesOneLetterForALife() {
        WordQuizActivity quiz = Screens.openFromMenu(3);
        String name = shownName();
        quiz.findViewById(R.id.imageViewHint).performClick();

        int placed = 0;
        for (int i = 0; i < name.length(); i++) {
            if (CommonHelper.user_submit_answer[i] != '\u0000') {
                assertEquals(name.charAt(i), CommonHelper.user_submit_answer[i]);
                placed++;
            }
        }
        assertEquals(1, placed);
        assertEquals(4, (int) QuizPreferenceHelper.LoadWordQuizLifeLine(context));
    }

    @Test
    public void hintWithNoLivesShowsTheNoHintPopup() {
        QuizPreferenceHelper.SaveWordQuizLifeLine(context, 0);
        WordQuizActivity quiz = Screens.openFromMenu(3);
        quiz.findViewById(R.id.imageViewHint).performClick();

        Dialog noHint = ShadowDialog.getLatestDialog();
        assertTrue(noHint.isShowing());
        noHint.findViewById(R.id.buttonHelpOk).performClick();
        assertTrue(!noHint.isShowing());
        assertEquals(String.valueOf(new char[shownName().length()]), String.valueOf(CommonHelper.user_submit_answer));
    }

    private static void spell(WordQuizActivity quiz, String name) {
        for (char letter : name.toCharArray()) {
            if (letter != ' ') {
                tap(quiz, tile(quiz, String.valueOf(letter)));
            }
        }
    }

    private String shownName() {
        return QuizPreferenceHelper.LoadWordQuizQuestions(context)
                .get(QuizPreferenceHelper.LoadWordQuizProgress(context)).getName();
    }

    /** A shown letter tile with this letter. */
    private static Button tile(WordQuizActivity quiz, String letter) {
        GridView tiles = quiz.findViewById(R.id.gridViewSuggestion);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            Button tile = (Button) tiles.getChildAt(i);
            if (tile.isShown() && tile.getText().toString().equals(letter)) {
                return tile;
            }
        }
        throw new AssertionError("no tile " + letter);
    }

    /** A shown letter tile whose letter the name lacks: the padding letters are random. */
    private Button wrongTile(WordQuizActivity quiz) {
        GridView tiles = quiz.findViewById(R.id.gridViewSuggestion);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            Button tile = (Button) tiles.getChildAt(i);
            if (tile.isShown() && !shownName().contains(tile.getText())) {
                return tile;
            }
        }
        throw new AssertionError("every padding letter is in the name");
    }

    private static void tap(WordQuizActivity quiz, Button tile) {
        tile.performClick();
        Screens.idle();
    }
}
