// Stand-in for the game: a button that runs its press action when clicked.
package net.minecraft;

public class class_4185 {

    private final int x, y, width, height;
    private final PressAction onPress;
    private class_2561 label;

    private class_4185(Builder b) {
        x = b.x; y = b.y; width = b.width; height = b.height;
        onPress = b.onPress;
        label = b.label;
    }

    public static Builder method_46430(class_2561 label, PressAction onPress) { return new Builder(label, onPress); }

    public void method_25355(class_2561 label) { this.label = label; }

    public void render(class_332 ctx) { ctx.print("button %d %d %d %d %s", x, y, width, height, label.getString()); }

    /**
     * Unlike the game's button, this one plays no sound and ignores whether it is active or
     * visible. Any point inside its rectangle presses it.
     */
    public boolean click(double mx, double my) {
        if (mx < x || mx >= x + width || my < y || my >= y + height) return false;
        onPress.onPress(this);
        return true;
    }

    public interface PressAction {
        void onPress(class_4185 button);
    }

    public static class Builder {
        private final class_2561 label;
        private final PressAction onPress;
        private int x, y, width, height;

        private Builder(class_2561 label, PressAction onPress) {
            this.label = label;
            this.onPress = onPress;
        }

        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x; this.y = y; this.width = width; this.height = height;
            return this;
        }

        public class_4185 method_46431() { return new class_4185(this); }
    }
}
