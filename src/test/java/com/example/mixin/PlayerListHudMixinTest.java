/*
 * Draws player-list rows through StatsApi against JSON files under stubs/stats, checking them
 * before and after the background fetch, then with KD hidden and with the feature off.
 */
package com.example.mixin;

import static org.junit.Assert.assertEquals;

import com.example.StatsApi;
import example.PlayerListExample;
import org.junit.Test;

public class PlayerListHudMixinTest {
    private static String row(String name) throws Exception {
        return PlayerListExample.render(name).toString();
    }

    @Test
    public void appendsColouredStatsOnceFetched() throws Exception {
        // Must be set before StatsApi loads, because API_URL is read once when the class
        // initialises.
        System.setProperty("statsreader.apiUrl", "file:stubs/stats/");
        String[] names = {"alice", "bob", "carol", "dave", "nobody"};
        // Nothing is cached yet, so each row is just the name.
        for (String name : names) assertEquals(name, row(name));
        // Waits up to 2 s (100 × 20 ms) per name; a name that never gets stats uses the whole
        // wait.
        for (String name : names) for (int i = 0; i < 100 && StatsApi.getStats(name) == null; i++) Thread.sleep(20);
        assertEquals("alice§6 KD: 2.50§e | WR: 61.0%", row("alice"));
        assertEquals("bob§b KD: 150.00§b | WR: 97.0%", row("bob"));
        assertEquals("carol§c KD: 0.50", row("carol"));
        assertEquals("dave§b KD: 123456789.00§8 …", row("dave"));
        assertEquals("nobody", row("nobody"));
        StatsApi.DISPLAY_MODES.remove(StatsApi.DisplayMode.KD);
        assertEquals("alice§e WR: 61.0%", row("alice"));
        StatsApi.ENABLED = false;
        assertEquals("alice", row("alice"));
    }
}
