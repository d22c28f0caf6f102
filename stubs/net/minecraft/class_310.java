// Stand-in for the game: its client, with the player, world, run directory, open screen and window.
package net.minecraft;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_310 {

    private static class_310 instance;

    public Player field_1724;
    public World field_1687;
    public final File field_1697;
    public class_437 field_1755;
    private final Window window = new Window();

    public class_310(File runDirectory) {
        this.field_1697 = runDirectory;
        instance = this;
    }

    public static class_310 method_1551() { return instance; }

    public Window method_22683() { return window; }

    /** Opens a screen, laid out for the window's size, or returns to the game with null. */
    public void method_1507(class_437 screen) {
        // Null without a world clears the screen here, while the game opens its title screen.
        field_1755 = screen;
        if (screen != null) screen.init(this, window.width, window.height);
    }

    public static class World {}

    public static class Player {
        private final Inventory inventory = new Inventory();
        public Inventory method_31548() { return inventory; }
    }

    public static class Inventory {
        /** The worn armour, 0 feet to 3 head; an empty stack where nothing is worn. */
        public final List<class_1799> field_7548 = new ArrayList<>(Collections.nCopies(4, new class_1799(null)));
    }

    public static class Window {
        public int width = 427;
        public int height = 240;
        public int method_4486() { return width; }
        public int method_4502() { return height; }
    }
}
