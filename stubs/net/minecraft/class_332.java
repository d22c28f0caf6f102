// Stand-in for the game: the draw context. It draws nothing and prints each call as one line.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Consumer;

public class class_332 {

    private final Consumer<String> out;
    private final MatrixStack matrices = new MatrixStack();
    private boolean blurred;

    public class_332(Consumer<String> out) { this.out = out; }

    public void print(String format, Object... args) { out.accept(String.format(format, args)); }

    /** The game blurs what lies behind a screen at most once a frame, and throws on a second blur. */
    void blur() {
        if (blurred) throw new IllegalStateException("Can only blur once per frame");
        blurred = true;
        print("blur");
    }

    public MatrixStack method_51448() { return matrices; }

    public void method_51427(class_1799 stack, int x, int y) {
        // An empty stack throws on its null item here, while the game draws nothing for it.
        float[] m = matrices.stack.peek();
        print("item %s %d %d %s", stack.item.name, Math.round(m[0] + x * m[2]), Math.round(m[1] + y * m[2]), m[2]);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        print("fill %d %d %d %d %08X", x1, y1, x2, y2, argb);
    }

    public void method_27534(TextRenderer renderer, class_2561 text, int centreX, int y, int argb) {
        print("text %d %d %08X %s", centreX, y, argb, text.getString());
    }

    public static class TextRenderer {}

    /** Each entry holds the translate x, y and the scale. */
    public static class MatrixStack {
        private final Deque<float[]> stack = new ArrayDeque<>();

        MatrixStack() { stack.push(new float[] {0, 0, 1}); }

        public void method_22903() { stack.push(stack.peek().clone()); }
        public void method_22909() { stack.pop(); }

        public void method_46416(float x, float y, float z) {
            float[] m = stack.peek();
            m[0] += x * m[2];
            m[1] += y * m[2];
        }

        public void method_22905(float x, float y, float z) { stack.peek()[2] *= x; }
    }
}
