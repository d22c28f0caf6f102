/*
 * Lets the player drag one preview box per HUD slot to place it, and toggle each slot and the
 * whole HUD with buttons. While the screen is open, positions live as pixels in previewX/previewY.
 * On mouse release they become 0..1 ratios of the free space (screen size minus box size) and are
 * written into ArmorHudRenderer. Those ratios are turned back into pixels when buttons are built,
 * so placement follows the window size. Every toggle and every drop saves the config at once.
 */
package com.torlelin.hud;

import com.torlelin.config.ConfigManager;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

public class ArmorHudConfigScreen extends class_437 {

    private static final int SLOT_COUNT = ArmorHudRenderer.SLOT_NAMES.length;

    /**
     * Previews use the renderer's row size, so a box placed here covers the same area its HUD row
     * will.
     */
    private static final int PREVIEW_W = ArmorHudRenderer.ROW_W;
    private static final int PREVIEW_H = ArmorHudRenderer.ROW_H;

    private final class_437 parent;
    /**
     * -1 means no drag is in progress; otherwise it is the slot being moved. dragOffX/dragOffY
     * keep the grab point inside the box so it does not jump to the cursor.
     */
    private int dragSlot = -1;
    private int dragOffX, dragOffY;
    private final int[] previewX = new int[SLOT_COUNT];
    private final int[] previewY = new int[SLOT_COUNT];

    private class_4185 toggleButton;
    private final class_4185[] slotButtons = new class_4185[SLOT_COUNT];

    public ArmorHudConfigScreen(class_437 parent) {
        super(class_2561.method_43470("내구도 HUD 설정"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        for (int i = 0; i < SLOT_COUNT; i++) {
            // Preview pixels are derived from the stored ratios using the current
            // field_22789/field_22790 size before any buttons are added.
            updatePreviewFromRatio(i);
        }

        int slotBtnW = 60;
        int slotRowY = this.field_22790 - 58;
        // Centres the button row: four 60-pixel cells make 240, starting 120 left of the middle.
        // Each button is 58 wide, leaving a 2-pixel gap.
        int slotRowX = this.field_22789 / 2 - (slotBtnW * SLOT_COUNT) / 2;
        for (int i = 0; i < SLOT_COUNT; i++) {
            final int slot = i;
            slotButtons[slot] = this.method_37063(
                    class_4185.method_46430(slotLabel(slot), b -> {
                                ArmorHudRenderer.toggleSlot(slot);
                                // The label text is fixed when the button is built, so it must be
                                // replaced after each toggle.
                                b.method_25355(slotLabel(slot));
                                ConfigManager.save();
                            })
                            .method_46434(slotRowX + i * slotBtnW, slotRowY, slotBtnW - 2, 20)
                            .method_46431());
        }

        toggleButton = this.method_37063(
                class_4185.method_46430(toggleLabel(), b -> {
                            ArmorHudRenderer.toggle();
                            b.method_25355(toggleLabel());
                            ConfigManager.save();
                        })
                        .method_46434(this.field_22789 / 2 - 110, this.field_22790 - 32, 105, 20)
                        .method_46431());

        this.method_37063(
                class_4185.method_46430(class_2561.method_43470("닫기"), b -> method_25419())
                        .method_46434(this.field_22789 / 2 + 5, this.field_22790 - 32, 105, 20)
                        .method_46431());
    }

    private class_2561 toggleLabel() {
        return class_2561.method_43470(ArmorHudRenderer.isVisible() ? "HUD: ON" : "HUD: OFF");
    }

    private class_2561 slotLabel(int slot) {
        String name = ArmorHudRenderer.SLOT_NAMES[slot];
        return class_2561.method_43470(ArmorHudRenderer.isSlotVisible(slot) ? name + ": ON" : name + ": OFF");
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);

        ctx.method_27534(this.field_22793,
                class_2561.method_43470("부위별 드래그로 위치 조정 (I 다시 누르면 닫힘)"),
                this.field_22789 / 2, 16, 0xFFCCCCCC);

        for (int i = 0; i < SLOT_COUNT; i++) {
            int x = previewX[i];
            int y = previewY[i];
            ctx.method_25294(x, y, x + PREVIEW_W, y + PREVIEW_H, 0xAA111111);
            ctx.method_25294(x, y, x + 3, y + PREVIEW_H, 0xFF80DEEA);
            ctx.method_25294(x, y, x + PREVIEW_W, y + 1, 0x44FFFFFF);
            int textY = y + PREVIEW_H / 2 - 4;
            ctx.method_27534(this.field_22793,
                    class_2561.method_43470(ArmorHudRenderer.SLOT_NAMES[i]),
                    x + PREVIEW_W / 2, textY, 0xFFFFFFFF);
        }
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        if (button == 0) {
            int imx = (int) mx;
            int imy = (int) my;
            // Checks from the highest index down, the reverse of draw order, so where boxes
            // overlap the one drawn on top is grabbed.
            for (int i = SLOT_COUNT - 1; i >= 0; i--) {
                if (isOver(imx, imy, previewX[i], previewY[i], PREVIEW_W, PREVIEW_H)) {
                    dragSlot = i;
                    dragOffX = imx - previewX[i];
                    dragOffY = imy - previewY[i];
                    return true;
                }
            }
        }
        return super.method_25402(mx, my, button);
    }

    @Override
    public boolean method_25406(double mx, double my, int button) {
        if (button == 0 && dragSlot != -1) {
            applyRatioFromPreview(dragSlot);
            ConfigManager.save();
            dragSlot = -1;
            return true;
        }
        return super.method_25406(mx, my, button);
    }

    @Override
    public boolean method_25403(double mx, double my, int button, double dx, double dy) {
        if (dragSlot != -1) {
            // The box follows the cursor minus the grab offset, clamped so the whole box stays on
            // screen.
            previewX[dragSlot] = clamp((int) mx - dragOffX, 0, this.field_22789 - PREVIEW_W);
            previewY[dragSlot] = clamp((int) my - dragOffY, 0, this.field_22790 - PREVIEW_H);
            return true;
        }
        return super.method_25403(mx, my, button, dx, dy);
    }

    @Override
    public void method_25419() {
        // Returns to the screen given at construction, which is null when opened from the key
        // handler.
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // An open screen takes the key presses, so the I that opened it closes it here.
        if (keyCode == GLFW.GLFW_KEY_I) {
            method_25419();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    private static boolean isOver(int mx, int my, int x, int y, int w, int h) {
        // Edges are inclusive, so a box 24 wide is hit across 25 pixel columns.
        return mx >= x && mx <= x + w && my >= y && my <= y + h;
    }

    private void applyRatioFromPreview(int index) {
        int maxX = this.field_22789 - PREVIEW_W;
        int maxY = this.field_22790 - PREVIEW_H;
        // Example: width 424 minus the 24-wide box gives maxX 400, so a box at x 100 stores 0.25.
        // A screen no wider than the box stores 0.
        ArmorHudRenderer.posX[index] = maxX > 0 ? clamp01((double) previewX[index] / maxX) : 0.0;
        ArmorHudRenderer.posY[index] = maxY > 0 ? clamp01((double) previewY[index] / maxY) : 0.0;
    }

    private void updatePreviewFromRatio(int index) {
        double px = ArmorHudRenderer.posX[index];
        double py = ArmorHudRenderer.posY[index];
        int maxX = this.field_22789 - PREVIEW_W;
        int maxY = this.field_22790 - PREVIEW_H;
        int defaultX = clamp(ArmorHudRenderer.defaultX(index), 0, Math.max(0, maxX));
        int defaultY = clamp(ArmorHudRenderer.defaultY(index), 0, Math.max(0, maxY));
        // A negative ratio is unset, so the renderer's default spot is used, clamped into the
        // screen; otherwise the ratio is scaled back, for example 0.25 * 400 = 100.
        previewX[index] = px < 0 ? defaultX : clamp((int) Math.round(px * maxX), 0, maxX);
        previewY[index] = py < 0 ? defaultY : clamp((int) Math.round(py * maxY), 0, maxY);
    }

    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    private static double clamp01(double v) {
        return Math.max(0.0, Math.min(1.0, v));
    }
}
