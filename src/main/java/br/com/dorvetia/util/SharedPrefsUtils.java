package br.com.dorvetia.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * State of the running match kept in SharedPreferences, so it outlives the match screen. The score
 * is stored per side (time 1 or 2) under the key PREFS_KEY_GOLS followed by the side.
 */
public final class SharedPrefsUtils {

    private static final String PREFS_PARTIDA = "prefs_partida";
    private static final String PREFS_KEY_GOLS = "prefs_gols_time";

    private SharedPrefsUtils() {
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_PARTIDA, Context.MODE_PRIVATE);
    }

    private static String getKeyGols(int time) {
        return PREFS_KEY_GOLS + time;
    }

    /**
     * Takes one goal from the stored score of side time; apply() writes to disk asynchronously.
     */
    public static void removeGol(Context context, int time) {
        getPrefs(context).edit().putInt(getKeyGols(time), getGols(context, time) - 1).apply();
    }

    /**
     * Adds one goal to the stored score of side time.
     */
    public static void addGol(Context context, int time) {
        getPrefs(context).edit().putInt(getKeyGols(time), getGols(context, time) + 1).apply();
    }

    public static int getGols(Context context, int time) {
        return getPrefs(context).getInt(getKeyGols(time), 0);
    }

    /**
     * Sets the score of both sides back to 0, as at kick-off.
     */
    public static void zerarPlacar(Context context) {
        getPrefs(context).edit().putInt(getKeyGols(1), 0).putInt(getKeyGols(2), 0).apply();
    }
}
