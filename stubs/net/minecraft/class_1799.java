// Stand-in for the game: an item stack, with its damage, max damage and extra tooltip lines.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1799 {

    /** Null for the empty stack. */
    public final class_1792 item;
    public int maxDamage;
    public int damage;
    public final List<String> lines = new ArrayList<>();

    public class_1799(class_1792 item) {
        this.item = item;
        this.maxDamage = item == null ? 0 : item.maxDamage;
    }

    public boolean method_7960() { return item == null; }
    public boolean method_7963() { return maxDamage > 0; }
    public int method_7936() { return maxDamage; }
    public int method_7919() { return damage; }

    /** The item's name, then the stack's extra lines. */
    public List<class_2561> method_7950(class_1792.class_9635 context, class_310.Player player, class_1836 type) {
        List<class_2561> tooltip = new ArrayList<>();
        tooltip.add(class_2561.method_43470(item.name));
        for (String line : lines) tooltip.add(class_2561.method_43470(line));
        return tooltip;
    }

    /** Same item and same components. */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.item == b.item && a.maxDamage == b.maxDamage && a.damage == b.damage && a.lines.equals(b.lines);
    }
}
