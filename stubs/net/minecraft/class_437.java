// Stand-in for the game: a screen, which draws its blurred background and its buttons and hands them its clicks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {

    public final class_2561 title;
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    public final class_332.TextRenderer field_22793 = new class_332.TextRenderer();
    private final List<class_4185> children = new ArrayList<>();

    protected class_437(class_2561 title) { this.title = title; }

    /** Run when the screen opens and again on resize. */
    public void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {}

    protected <T extends class_4185> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        method_25420(ctx, mouseX, mouseY, delta);
        for (class_4185 child : children) child.render(ctx);
    }

    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) { ctx.blur(); }

    public boolean method_25402(double mx, double my, int button) {
        if (button != 0) return false;
        for (class_4185 child : children) if (child.click(mx, my)) return true;
        return false;
    }

    /**
     * Release and drag reach no child here and return false. The game's screen forwards them to
     * the focused element it is dragging.
     */
    public boolean method_25406(double mx, double my, int button) { return false; }

    public boolean method_25403(double mx, double my, int button, double dx, double dy) { return false; }

    public void method_25419() { field_22787.method_1507(null); }

    /** Escape (256) closes the screen. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode != 256) return false;
        method_25419();
        return true;
    }
}
