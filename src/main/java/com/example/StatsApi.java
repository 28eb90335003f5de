/*
 * Keeps a per-name cache of player stats, filled in the background by reading JSON from API_URL
 * with the name appended. tryFetchStatsAsync records each attempt's time in TRIED before the read,
 * so callers may ask every frame without refetching. getStats only reads the cache and gives null
 * until a read succeeds. A display uses isStale to decide when to force a refetch, and formatValue
 * and getDisplayLabel to print KD or win rate.
 */
package com.example;

import com.google.gson.Gson;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

public class StatsApi {
    public static boolean ENABLED = true;
    public static final Set<DisplayMode> DISPLAY_MODES = Collections.synchronizedSet(EnumSet.allOf(DisplayMode.class));

    // The name is appended; file: URLs work as well as http(s).
    private static final String API_URL = System.getProperty("statsreader.apiUrl", "http://localhost:8080/stats/");
    /**
     * Holds only successful parses, so a failed refetch keeps the last good stats.
     */
    private static final Map<String, PlayerStats> STATS = new ConcurrentHashMap<>();
    /**
     * Time of each name's last attempt, whether it succeeded or not.
     */
    private static final Map<String, Long> TRIED = new ConcurrentHashMap<>();

    public enum DisplayMode { KD, WIN_RATE_PERCENT }

    public static class PlayerStats {
        public Double kd;
        public Double winRatePercent;
    }

    public static PlayerStats getStats(String name) {
        return STATS.get(name);
    }

    public static void tryFetchStatsAsync(String name, boolean force) {
        long now = System.currentTimeMillis();
        // A name never tried counts as tried at time 0, so it always passes; otherwise unforced
        // calls within 30 s of the last attempt do nothing.
        if (!force && now - TRIED.getOrDefault(name, 0L) < 30_000) return;
        TRIED.put(name, now);
        CompletableFuture.runAsync(() -> {
            try (Reader in = new InputStreamReader(new URL(API_URL + name).openStream())) {
                PlayerStats stats = new Gson().fromJson(in, PlayerStats.class);
                if (stats != null) STATS.put(name, stats);
            } catch (Exception e) {
                // Unknown player, API down or not the JSON: the cache stays as it was.
            }
        });
    }

    public static boolean isStale(String name) {
        // A name never tried defaults to Long.MAX_VALUE, which makes the difference negative, so
        // it is never stale.
        return System.currentTimeMillis() - TRIED.getOrDefault(name, Long.MAX_VALUE) > 300_000;
    }

    public static String formatValue(DisplayMode m, PlayerStats s) {
        Double v = m == DisplayMode.KD ? s.kd : s.winRatePercent;
        // KD gives two decimals and win rate one with a percent sign, e.g. 61.0 gives "61.0%";
        // Locale.ROOT keeps the dot as separator.
        return v == null ? null : String.format(Locale.ROOT, m == DisplayMode.KD ? "%.2f" : "%.1f%%", v);
    }

    public static String getDisplayLabel(DisplayMode m) {
        return m == DisplayMode.KD ? "KD" : "WR";
    }
}
