/*
 * Mixin into class_355 that appends a player's stats to the text returned by method_1918. It looks
 * up stats by the entry's profile name. With no stats it only requests an async fetch and leaves
 * the text unchanged. Stale stats still show while a refresh is requested. Parts for each enabled
 * DisplayMode are added in enum order and coloured by colorFor. They stop once the measured width
 * would pass MAX_EXTRA_WIDTH_PX.
 */
package com.example.mixin;

import com.example.StatsApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_355;
import net.minecraft.class_5250;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_355.class)
public class PlayerListHudMixin {
    /**
     * The cap is measured against the appended suffix alone, not against the entry's base text.
     */
    private static final int MAX_EXTRA_WIDTH_PX = 170;

    @Inject(method = "method_1918", at = @At("RETURN"), cancellable = true)
    private void statsreader$appendStat(class_640 entry, CallbackInfoReturnable<class_2561> cir) {
        if (!StatsApi.ENABLED) return;

        String name = entry.method_2966().getName();
        StatsApi.PlayerStats stats = StatsApi.getStats(name);
        if (stats == null) {
            // Without stats nothing is added on this call; only the fetch is requested and the
            // original return value stands.
            StatsApi.tryFetchStatsAsync(name, false);
            return;
        }
        // Refresh stale in background
        if (StatsApi.isStale(name)) {
            StatsApi.tryFetchStatsAsync(name, true);
        }

        // Build suffix from the enabled display modes, capped to a maximum width
        class_5250 base = cir.getReturnValue().method_27661();
        class_327 tr = class_310.method_1551().field_1772;
        class_5250 extra = class_2561.method_43473();
        boolean first = true;
        // The loop holds the DISPLAY_MODES monitor, so writers that synchronize on the same set
        // can't change it mid-iteration.
        synchronized (StatsApi.DISPLAY_MODES) {
            for (StatsApi.DisplayMode m : StatsApi.DisplayMode.values()) {
                if (!StatsApi.DISPLAY_MODES.contains(m)) continue;
                String val = StatsApi.formatValue(m, stats);
                if (val == null || val.isBlank()) continue;
                class_124 color = colorFor(m, stats);
                String label = StatsApi.getDisplayLabel(m);
                // The first part starts with a space and later ones with " | ", giving for example
                // " A: 1 | B: 2".
                String part = (first ? " " : " | ") + label + ": " + val;
                first = false;
                // Suppose extra is 150 px wide and the part is 30 px: 180 > 170, so the part is
                // dropped. If " …" measures 8, then 158 ≤ 170 and it is added in field_1063.
                // Either way the loop stops, so later modes are skipped even if they would fit.
                if (tr.method_27525(extra) + tr.method_27525(class_2561.method_43470(part)) > MAX_EXTRA_WIDTH_PX) {
                    if (tr.method_27525(extra) + tr.method_27525(class_2561.method_43470(" …")) <= MAX_EXTRA_WIDTH_PX) {
                        extra = extra.method_27661().method_10852(class_2561.method_43470(" …").method_27692(class_124.field_1063));
                    }
                    break;
                }
                extra = extra.method_27661().method_10852(class_2561.method_43470(part).method_27692(color));
            }
        }

        // A zero width means no part was accepted, so the unchanged return value is kept.
        if (tr.method_27525(extra) == 0) {
            return;
        }

        base.method_10852(extra);
        cir.setReturnValue(base);
    }

    /**
     * KD uses the thresholds 100, 10, 3 and 1, and win rate uses 95, 80, 50 and 25, giving five
     * colour bands. For example, a kd of 4.2 meets 3 but not 10, so it returns field_1054. Other
     * modes, or a null value, get field_1068.
     */
    private static class_124 colorFor(StatsApi.DisplayMode m, StatsApi.PlayerStats s) {
        if (m == StatsApi.DisplayMode.KD && s.kd != null) {
            double v = s.kd;
            if (v >= 100) return class_124.field_1075;
            if (v >= 10) return class_124.field_1060;
            if (v >= 3) return class_124.field_1054;
            if (v >= 1) return class_124.field_1065;
            return class_124.field_1061;
        }
        if (m == StatsApi.DisplayMode.WIN_RATE_PERCENT && s.winRatePercent != null) {
            double v = s.winRatePercent;
            if (v >= 95) return class_124.field_1075;
            if (v >= 80) return class_124.field_1060;
            if (v >= 50) return class_124.field_1054;
            if (v >= 25) return class_124.field_1065;
            return class_124.field_1061;
        }
        return class_124.field_1068;
    }
}
