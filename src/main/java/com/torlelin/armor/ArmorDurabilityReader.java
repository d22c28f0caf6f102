/*
 * Samples four slots of the player's field_7548 list every fifth client tick and caches each
 * slot's stack, a percent, and whether that percent came from tooltip text. For a new item, it
 * searches the tooltip for a durability line and otherwise falls back to damage values. A
 * tooltip-based item keeps its parsed percent until the item changes. The getters serve the
 * renderer between samples and return null or false for empty slots and out-of-range indexes.
 */
package com.torlelin.armor;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class ArmorDurabilityReader {

    /**
     * Matches text such as "Durability: 87%", capturing 87; the whitespace after the colon is
     * optional.
     */
    private static final Pattern DURABILITY_PATTERN = Pattern.compile("Durability:\\s*(\\d+)%");
    private static final int SLOT_COUNT = 4;
    private static final int CHECK_INTERVAL_TICKS = 5;

    private static final class_1799[] cachedStack = new class_1799[SLOT_COUNT];
    private static final Integer[] cachedPercent = new Integer[SLOT_COUNT];
    private static final boolean[] cachedLoreBased = new boolean[SLOT_COUNT]; // true면 바닐라 설정이 아닌 Durability 가 출력될 때
    private static int tickCounter = 0;

    private ArmorDurabilityReader() {}

    public static void tick(class_310 client) {
        if (client.field_1724 == null) return;

        tickCounter++;
        // The counter reaches 5 on every fifth call, so sampling runs at most once per five ticks;
        // calls without a player don't advance it.
        if (tickCounter < CHECK_INTERVAL_TICKS) return;
        tickCounter = 0;

        for (int i = 0; i < SLOT_COUNT; i++) {
            class_1799 current = client.field_1724.method_31548().field_7548.get(i);

            if (current.method_7960()) {
                cachedStack[i] = null;
                cachedPercent[i] = null;
                cachedLoreBased[i] = false;
                continue;
            }

            class_1799 previous = cachedStack[i];
            // Both the very same object and one that method_31577 accepts count as unchanged, so
            // the tooltip is parsed only when the slot's item changes.
            boolean sameItem = previous != null &&
                    (previous == current || class_1799.method_31577(previous, current));

            if (sameItem && !cachedLoreBased[i]) {
                cachedStack[i] = current;
                cachedPercent[i] = vanillaDurabilityPercent(current);
            } else if (sameItem) {
                cachedStack[i] = current;
            } else {
                cachedStack[i] = current;
                Integer lorePercent = parseDurabilityPercent(current, client);
                if (lorePercent != null) {
                    cachedPercent[i] = lorePercent;
                    cachedLoreBased[i] = true;
                } else {
                    cachedPercent[i] = vanillaDurabilityPercent(current);
                    cachedLoreBased[i] = false;
                }
            }
        }
    }

    public static Integer getPercent(int slotIndex) {
        return slotIndex >= 0 && slotIndex < SLOT_COUNT ? cachedPercent[slotIndex] : null;
    }

    public static boolean isLoreBased(int slotIndex) {
        return slotIndex >= 0 && slotIndex < SLOT_COUNT && cachedLoreBased[slotIndex];
    }

    public static class_1799 getStack(int slotIndex) {
        return slotIndex >= 0 && slotIndex < SLOT_COUNT ? cachedStack[slotIndex] : null;
    }

    private static Integer vanillaDurabilityPercent(class_1799 stack) {
        if (!stack.method_7963()) return null;
        int max = stack.method_7936();
        if (max <= 0) return null;
        int remaining = max - stack.method_7919();
        // Example: max 240 with damage 60 leaves 180, and 180 * 100 / 240 = 75; the result is
        // rounded and clamped to 0..100.
        return Math.max(0, Math.min(100, Math.round(remaining * 100f / max)));
    }

    private static Integer parseDurabilityPercent(class_1799 stack, class_310 client) {
        List<class_2561> tooltip = stack.method_7950(
                class_1792.class_9635.method_59528(client.field_1687),
                client.field_1724,
                class_1836.field_41070);
        // Scans from the last line upward, so the lowest matching line wins. A digit run too large
        // for an int returns null, which tick treats like no match and uses the damage-based
        // percent.
        for (int i = tooltip.size() - 1; i >= 0; i--) {
            class_2561 line = tooltip.get(i);
            if (line == null) continue;
            Matcher m = DURABILITY_PATTERN.matcher(line.getString());
            if (m.find()) {
                try {
                    return Integer.parseInt(m.group(1));
                } catch (NumberFormatException ignored) {
                    return null;
                }
            }
        }
        return null;
    }
}
