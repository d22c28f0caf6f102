// Stand-in for the game: a key binding, counting the presses not yet taken.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {

    /** The bindings the game delivers key presses to. */
    public static final List<class_304> ALL = new ArrayList<>();

    public final int keyCode;
    private int presses;

    public class_304(String translationKey, class_3675.class_307 type, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    public static void press(int keyCode) {
        for (class_304 binding : ALL) if (binding.keyCode == keyCode) binding.presses++;
    }

    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }
}
