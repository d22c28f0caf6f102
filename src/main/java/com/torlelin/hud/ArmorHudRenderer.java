/*
 * Draws a scaled item icon with a thin durability bar under it for every visible slot that has a
 * cached percent. The visibility flags and position ratios here are shared with the settings
 * screen and the config store. A position is either negative, meaning use defaultX/defaultY, or a
 * 0..1 fraction of the screen space left after the row size. The percent and icon choice come from
 * ArmorDurabilityReader, whose cache is refreshed on client ticks.
 */
package com.torlelin.hud;

import com.torlelin.armor.ArmorDurabilityReader;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;

public final class ArmorHudRenderer {

    private static boolean visible = true;
    private static final int SLOT_COUNT = 4;

    /**
     * Indexes 0..3 match ArmorDurabilityReader's slots, and SLOT_NAMES and FIXED_ICON use the same
     * order.
     */
    private static final boolean[] slotVisible = {true, true, true, true};
    public static final double[] posX = {-1, -1, -1, -1};
    public static final double[] posY = {-1, -1, -1, -1};

    public static final String[] SLOT_NAMES = {"발", "다리", "가슴", "머리"};

    private static final class_1792[] FIXED_ICON = {
            class_1802.field_22030,
            class_1802.field_22029,
            class_1802.field_22028,
            class_1802.field_22027
    };

    private static final int ICON_BASE = 16;
    private static final float ICON_SCALE = 0.875f;
    /**
     * 16 * 0.875 gives a 14-pixel drawn icon; the bar is also 14 wide and sits one pixel below it.
     */
    private static final int ICON_SIZE = Math.round(ICON_BASE * ICON_SCALE);
    private static final int GAP = 1;
    private static final int BAR_W = ICON_BASE - 2;
    private static final int BAR_H = 1;

    public static final int ROW_W = ICON_BASE + 8;
    public static final int ROW_H = 22;

    private ArmorHudRenderer() {}

    public static boolean isVisible() { return visible; }
    public static boolean toggle() { visible = !visible; return visible; }
    public static void setVisible(boolean v) { visible = v; }
    public static boolean isSlotVisible(int i) {
        return i >= 0 && i < slotVisible.length && slotVisible[i];
    }
    public static boolean toggleSlot(int i) {
        if (i < 0 || i >= slotVisible.length) return false;
        slotVisible[i] = !slotVisible[i];
        return slotVisible[i];
    }
    public static void setSlotVisible(int i, boolean v) {
        if (i < 0 || i >= slotVisible.length) return;
        slotVisible[i] = v;
    }

    public static int defaultX(int i) { return 6; }
    public static int defaultY(int i) {
        // Reverses the order so slot 3 is on top: slot 3 sits at y 6 and slot 0 at 6 + 3 * 22 =
        // 72.
        int rowIndex = (SLOT_COUNT - 1) - i;
        return 6 + rowIndex * ROW_H;
    }

    public static void render(class_332 ctx) {
        if (!visible) return;

        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) return;

        int screenW = client.method_22683().method_4486();
        int screenH = client.method_22683().method_4502();
        int maxX = Math.max(0, screenW - ROW_W);
        // This is the same free-space formula the settings screen uses, so a stored ratio lands on
        // the pixel it was dropped at. max(0, ...) keeps tiny windows from going negative.
        int maxY = Math.max(0, screenH - ROW_H);

        for (int i = 0; i < SLOT_COUNT; i++) {
            if (!slotVisible[i]) continue;

            Integer percent = ArmorDurabilityReader.getPercent(i);
            if (percent == null) continue;

            int x = posX[i] < 0 ? defaultX(i) : (int) Math.round(posX[i] * maxX);
            int y = posY[i] < 0 ? defaultY(i) : (int) Math.round(posY[i] * maxY);

            class_1799 icon = resolveIcon(i);
            int iconX = x + (ROW_W - ICON_SIZE) / 2;
            ctx.method_51448().method_22903();
            ctx.method_51448().method_46416(iconX, y, 0);
            ctx.method_51448().method_22905(ICON_SCALE, ICON_SCALE, 1f);
            ctx.method_51427(icon, 0, 0);
            ctx.method_51448().method_22909();

            int clamped = Math.max(0, Math.min(100, percent));
            // Example: 75% of 14 is 10.5, which rounds to 11 filled pixels; at 0% only the dark
            // background strip is drawn.
            int fillW = Math.round(BAR_W * clamped / 100f);
            int color = gradientColor(clamped);

            int barX = x + (ROW_W - BAR_W) / 2;
            int barY = y + ICON_SIZE + GAP;
            ctx.method_25294(barX, barY, barX + BAR_W, barY + BAR_H, 0xFF202020);
            if (fillW > 0) {
                ctx.method_25294(barX, barY, barX + fillW, barY + BAR_H, color);
            }
        }
    }

    private static class_1799 resolveIcon(int slot) {
        // Tooltip-based readings always show the fixed icon; otherwise the worn stack is shown
        // unless it is missing or empty.
        if (!ArmorDurabilityReader.isLoreBased(slot)) {
            class_1799 worn = ArmorDurabilityReader.getStack(slot);
            if (worn != null && !worn.method_7960()) return worn;
        }
        return new class_1799(FIXED_ICON[slot]);
    }

    private static int gradientColor(int percent) {
        int clamped = Math.max(0, Math.min(100, percent));
        int r, g;
        // Fades from green at 100 through yellow at 50 (r and g both 255) to red at 0. For
        // example, 75 gives t 0.5, so r is 127 and g is 255.
        if (clamped >= 50) {
            float t = (clamped - 50) / 50f;
            r = (int) (255 * (1f - t));
            g = 255;
        } else {
            float t = clamped / 50f;
            r = 255;
            g = (int) (255 * t);
        }
        return 0xFF000000 | (r << 16) | (g << 8);
    }
}
