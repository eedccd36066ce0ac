package com.ly.sdk.rating.timer;

import android.content.Context;
import android.content.SharedPreferences;

import com.ly.sdk.LYSDK;
import com.ly.sdk.log.Log;
import com.ly.sdk.rating.LYRatingSystem;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Counts play time from a successful login until it is stopped (at logout, or for a restricted
 * minor), keeping today's and the total seconds in preferences.
 */
public class DurationStatistics {

    private static final String DURATION_CACHE = "ly_duration";

    private static DurationStatistics instance;

    private long startTime = 0;

    public static synchronized DurationStatistics getInstance() {
        if (instance == null) {
            instance = new DurationStatistics();
        }
        return instance;
    }

    public synchronized void startStatisticsTask() {
        startTime = System.currentTimeMillis();
    }

    /** Adds the time since the start to today's and the total, and reports both to the LY server. */
    public synchronized void stopStatisticsTask() {
        if (startTime == 0) {
            return;
        }
        long seconds = (System.currentTimeMillis() - startTime) / 1000;
        startTime = 0;
        SharedPreferences prefs = LYSDK.getInstance().getApplication().getSharedPreferences(DURATION_CACHE, Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        long curDayDuration = (today.equals(prefs.getString("day", null)) ? prefs.getLong("curDayDuration", 0) : 0) + seconds;
        long totalDuration = prefs.getLong("totalDuration", 0) + seconds;
        prefs.edit().putString("day", today).putLong("curDayDuration", curDayDuration)
                .putLong("totalDuration", totalDuration).commit();
        Log.i("LYSDK", "play time today " + curDayDuration + "s, total " + totalDuration + "s");
        LYRatingSystem.getInstance().reportLogoutTimeToU8(curDayDuration, totalDuration);
    }
}
