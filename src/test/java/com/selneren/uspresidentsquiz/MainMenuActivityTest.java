/*
 * Checks the launcher menu against stored quiz state. The test writes progress and completion
 * through QuizPreferenceHelper before starting the app, so the adapter reads them when it binds
 * each tile. The first test walks all six tiles and then the settings icon. The second binds one
 * view holder to two positions in turn, to show that a tile's progress views come back when the
 * holder is reused for a quiz.
 */
package com.selneren.uspresidentsquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selneren.uspresidentsquiz.adapter.MainMenuAdapter;
import com.selneren.uspresidentsquiz.helper.QuizPreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    @Test
    public void launcherMenuShowsEachQuizProgressAndCompletion() {
        Context context = RuntimeEnvironment.getApplication();
        // These values go in before launch because the tiles read them when they are bound; 46
        // together with completion true is a finished word quiz.
        QuizPreferenceHelper.SaveFourImageQuizProgress(context, 12);
        QuizPreferenceHelper.SaveWordQuizProgress(context, 46);
        QuizPreferenceHelper.SaveWordQuizCompletion(context, true);

        MainMenuActivity menu = Screens.launchApp();
        RecyclerView tiles = menu.findViewById(R.id.rViewCategorySelect);
        assertEquals(6, tiles.getAdapter().getItemCount());

        String[] names = {"4 Names Quiz", "4 Images Quiz", "Presidency Quiz", "Names(Hard Quiz)", "Facts Quiz", "Presidents List"};
        // Null marks the list tile, which has no progress; each quiz shows saved/46, so a quiz
        // with nothing saved reads 0/46.
        String[] progress = {"0/46", "12/46", "0/46", "46/46", "0/46", null};
        boolean[] ticked = {false, false, false, true, false, false};
        for (int i = 0; i < 6; i++) {
            View tile = Screens.tile(tiles, i);
            assertEquals(names[i], Screens.text(tile.findViewById(R.id.textViewQuiz)));
            TextView progressText = tile.findViewById(R.id.textViewProgress);
            ProgressBar bar = tile.findViewById(R.id.progressBarQuiz);
            if (progress[i] == null) {
                assertEquals(View.GONE, progressText.getVisibility());
                assertEquals(View.GONE, bar.getVisibility());
            } else {
                assertEquals(progress[i], progressText.getText().toString());
                assertEquals(View.VISIBLE, bar.getVisibility());
            }
            // The tile name is the assertion message, so a failure says which tile's tick was
            // wrong.
            assertEquals(names[i], ticked[i] ? View.VISIBLE : View.GONE,
                    tile.findViewById(R.id.imageViewComplete).getVisibility());
        }
        // The bar holds the saved count itself, 12, not only the text next to it.
        assertEquals(12, ((ProgressBar) Screens.tile(tiles, 1).findViewById(R.id.progressBarQuiz)).getProgress());

        menu.findViewById(R.id.imageViewMenu).performClick();
        // getNextStartedActivity returns the intent the click queued; the test then builds that
        // screen itself.
        Intent settings = shadowOf(menu).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(Screens.open(settings).findViewById(R.id.linearLayoutReset).isShown());
    }

    @Test
    public void aQuizCardReboundFromThePresidentsListShowsItsProgress() {
        RecyclerView tiles = Screens.launchApp().findViewById(R.id.rViewCategorySelect);
        MainMenuAdapter adapter = (MainMenuAdapter) tiles.getAdapter();
        // One holder is bound first to the list tile (position 5), which hides progress, then to a
        // quiz tile (position 0). The second bind must set the views back to VISIBLE rather than
        // leave them as the first bind left them.
        MainMenuAdapter.CategorySelectViewHolder card = adapter.onCreateViewHolder(tiles, 0);
        adapter.onBindViewHolder(card, 5);
        adapter.onBindViewHolder(card, 0);
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.progressBarQuiz).getVisibility());
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.textViewProgress).getVisibility());
    }
}
