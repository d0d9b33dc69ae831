package com.selneren.uspresidentsquiz.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Sounds shared by every screen, the user's sound preference, and the word quiz's letter state.
 */
public class CommonHelper {

    // Letters the word quiz fills in, one slot per letter of the current name
    public static char[] user_submit_answer;

    // Padding letters for the word quiz's suggestion tiles
    public static String[] alphabet_character = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j",
            "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};

    private static ToneGenerator toneGenerator;

    public static void ButtonClickSound(Context context) {
        playTone(context, ToneGenerator.TONE_PROP_BEEP);
    }

    public static void CorrectAnswerSound(Context context) {
        playTone(context, ToneGenerator.TONE_PROP_ACK);
    }

    public static void WrongAnswerSound(Context context) {
        playTone(context, ToneGenerator.TONE_PROP_NACK);
    }

    public static void PopupWindowSound(Context context) {
        playTone(context, ToneGenerator.TONE_PROP_PROMPT);
    }

    // Plays nothing while the user has the sound off
    private static void playTone(Context context, int tone) {
        if (!GetUserSoundPreference(context)) {
            return;
        }
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        }
        toneGenerator.startTone(tone, 150);
    }

    // SOUND PREFERENCE, kept like the quiz values: one preferences file named after its key
    public static void SetUserSoundPreference(Context context, boolean soundOn) {
        SharedPreferences DB = context.getSharedPreferences("SoundPreference",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = DB.edit();
        spe.putBoolean("SoundPreference", soundOn);
        spe.apply();
    }

    /**
     * Sound is on until the user turns it off.
     */
    public static boolean GetUserSoundPreference(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SoundPreference",
                Context.MODE_PRIVATE);
        return prefs.getBoolean("SoundPreference", true);
    }
}
