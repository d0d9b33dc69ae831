/*
 * Checks the settings screen: the sound switch against the tones Robolectric records, reset
 * against what the menu then shows, and the store, rate and mail links against the activities they
 * start. With activity checking on, a link starts only when an installed activity takes it, so
 * acceptLinks registers a handler per scheme. Each started intent is read back from the activity's
 * started queue.
 */
package com.selneren.uspresidentsquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selneren.uspresidentsquiz.helper.QuizPreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void soundSwitchSilencesTheAppAndIsRemembered() {
        MainMenuActivity menu = Screens.launchApp();
        SettingsActivity settings = Screens.tapToOpen(menu, menu.findViewById(R.id.imageViewMenu));
        // Sound is on by default, and the label names the action a tap performs, so it reads Mute.
        assertEquals("Version 1.2.2", Screens.text(settings.findViewById(R.id.textViewVersion)));
        assertEquals("Mute", Screens.text(settings.findViewById(R.id.textViewSound)));
        assertEquals(R.drawable.mute_button, Screens.imageOf(settings.findViewById(R.id.imageViewSound)));
        // Getting here from the menu has already played tones, so the recorded count is above
        // zero.
        int played = ShadowToneGenerator.getPlayedTones().size();
        assertTrue(played > 0);

        settings.findViewById(R.id.imageViewSound).performClick();
        assertEquals("Unmute", Screens.text(settings.findViewById(R.id.textViewSound)));
        assertEquals(R.drawable.unmute_button, Screens.imageOf(settings.findViewById(R.id.imageViewSound)));
        // The count is taken after the mute tap, so a tone from that tap is not counted against
        // the quiz below.
        played = ShadowToneGenerator.getPlayedTones().size();
        settings.findViewById(R.id.imageViewClose).performClick();
        assertTrue(settings.isFinishing());

        MainMenuActivity again = Screens.launchApp();
        // Tile 2 opens the presidency quiz; tapping an option there would play an answer tone if
        // sound were on.
        Activity quiz = Screens.tapToOpen(again, Screens.tile(again.findViewById(R.id.rViewCategorySelect), 2));
        quiz.findViewById(R.id.optionA).performClick();
        SettingsActivity back = Screens.tapToOpen(quiz, quiz.findViewById(R.id.imageViewMenu));
        // No tone was added while muted, across the answer tap and the trip back to settings.
        assertEquals(played, ShadowToneGenerator.getPlayedTones().size());
        // The muted setting survived a fresh app start because it is read from preferences.
        assertEquals("Unmute", Screens.text(back.findViewById(R.id.textViewSound)));

        back.findViewById(R.id.imageViewSound).performClick();
        assertEquals("Mute", Screens.text(back.findViewById(R.id.textViewSound)));
        back.findViewById(R.id.imageViewClose).performClick();
        // Across the unmute tap and the close, exactly one tone is added.
        assertEquals(played + 1, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void resetClearsTheProgressTheMenuShows() {
        // Full progress with completion on one quiz and partial progress on another, so both the
        // count and the tick have something to clear.
        QuizPreferenceHelper.SaveFourNameQuizProgress(context, 46);
        QuizPreferenceHelper.SaveFourNameQuizCompletion(context, true);
        QuizPreferenceHelper.SaveFactQuizProgress(context, 9);
        MainMenuActivity menu = Screens.launchApp();
        // Opening the facts quiz stores its question list, which reset must then empty.
        Screens.openFromMenu(4);
        SettingsActivity settings = Screens.tapToOpen(menu, menu.findViewById(R.id.imageViewMenu));

        settings.findViewById(R.id.imageViewReset).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // No dismisses the dialog and keeps the stored progress at 9.
        ask.findViewById(R.id.buttonNo).performClick();
        assertFalse(ask.isShowing());
        assertEquals(9, (int) QuizPreferenceHelper.LoadFactQuizProgress(context));

        settings.findViewById(R.id.imageViewReset).performClick();
        // Yes starts a fresh menu, which reads its tiles from storage.
        MainMenuActivity cleared = Screens.tapToOpen(settings,
                ShadowDialog.getLatestDialog().findViewById(R.id.buttonYes));
        RecyclerView tiles = cleared.findViewById(R.id.rViewCategorySelect);
        // Positions 0 to 4 are the quizzes; position 5, the list, has no progress.
        for (int i = 0; i < 5; i++) {
            View tile = Screens.tile(tiles, i);
            assertEquals("0/46", Screens.text(tile.findViewById(R.id.textViewProgress)));
            assertEquals(View.GONE, tile.findViewById(R.id.imageViewComplete).getVisibility());
        }
        assertTrue(QuizPreferenceHelper.LoadFactQuizQuestions(context).isEmpty());
    }

    @Test
    public void moreAppsTapOpensThatAppsStoreListing() {
        // With checking on, Robolectric throws on an intent that no installed activity resolves,
        // so each link needs a registered handler.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        acceptLinks("market");
        MainMenuActivity menu = Screens.launchApp();
        SettingsActivity settings = Screens.tapToOpen(menu, menu.findViewById(R.id.imageViewMenu));
        AllAppsActivity apps = Screens.tapToOpen(settings, settings.findViewById(R.id.imageViewApps));
        RecyclerView list = apps.findViewById(R.id.rViewAllApps);
        // Of the eight entries, position 5 is checked for its name, its logo and its link.
        assertEquals(8, list.getAdapter().getItemCount());

        View sports = Screens.tile(list, 5);
        assertEquals("Sports Quiz", Screens.text(sports.findViewById(R.id.textViewAppName)));
        assertEquals(R.drawable.sportsquiz, Screens.imageOf(sports.findViewById(R.id.imageViewAppLogo)));
        sports.performClick();
        Intent store = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The app link uses the market scheme with the other app's package id.
        assertEquals(Uri.parse("market://details?id=com.selneren.sportsquiz"), store.getData());
    }

    @Test
    public void mailOpensAChooserAndRateOpensTheStoreOrItsWebPage() {
        MainMenuActivity menu = Screens.launchApp();
        SettingsActivity settings = Screens.tapToOpen(menu, menu.findViewById(R.id.imageViewMenu));

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Only https is handled at this point, so the rate tap opens the web page.
        acceptLinks("https");
        settings.findViewById(R.id.imageViewRate).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.selneren.uspresidentsquiz"),
                shadowOf(settings).getNextStartedActivity().getData());
        // Once market is handled too, the same tap opens the store link instead.
        acceptLinks("market");
        settings.findViewById(R.id.imageViewRate).performClick();
        assertEquals(Uri.parse("market://details?id=com.selneren.uspresidentsquiz"),
                shadowOf(settings).getNextStartedActivity().getData());


        // The system's chooser takes the mail intent
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // The mail tap wraps a SENDTO mailto intent in a chooser.
        settings.findViewById(R.id.imageViewMail).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // Settings finishes as it hands off to mail.
        assertTrue(settings.isFinishing());
    }

    /** Lets an installed app take VIEW links of this scheme, as a store app or browser does. */
    private void acceptLinks(String scheme) {
        // Component names built from the scheme keep the https and market handlers apart.
        ComponentName handler = new ComponentName("store." + scheme, "store." + scheme + ".View");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit intents started as activities are matched with CATEGORY_DEFAULT, so a filter
        // without it would not match them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        // The handler is added only if not yet present and is then given the filter, so calling
        // this twice for one scheme reuses the same component.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(handler);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(handler, filter);
    }
}
