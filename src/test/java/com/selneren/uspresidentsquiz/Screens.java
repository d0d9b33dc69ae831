package com.selneren.uspresidentsquiz;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Moves through the app as a user does: from its launcher activity, by taps, to the screens that
 * those taps start.
 */
final class Screens {

    private Screens() {
    }

    /** Starts the app the way Android does, through its LAUNCHER activity. */
    static MainMenuActivity launchApp() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no LAUNCHER activity", launch);
        return (MainMenuActivity) open(launch);
    }

    /** Creates, starts and shows the activity that an intent names. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a view and opens the activity that the tap started from the given screen. */
    static <T extends Activity> T tapToOpen(Activity from, View view) {
        view.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("the tap started no activity", next);
        return open(next);
    }

    /** Opens a menu tile's screen from a fresh start of the app. */
    static <T extends Activity> T openFromMenu(int tilePosition) {
        MainMenuActivity menu = launchApp();
        return tapToOpen(menu, tile(menu.findViewById(R.id.rViewCategorySelect), tilePosition));
    }

    static View tile(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text a TextView or Button shows. */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The drawable resource an ImageView shows. */
    static int imageOf(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** A finger's tap: unlike performClick, it reaches only a view that takes clicks. */
    static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the quiz's half-second answer timer run out. */
    static void waitForNextQuestion() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
