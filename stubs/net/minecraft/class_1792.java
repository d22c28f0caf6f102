// Stand-in for the game: an item, with its name and max damage.
package net.minecraft;

public class class_1792 {

    public final String name;
    public final int maxDamage;

    public class_1792(String name, int maxDamage) {
        this.name = name;
        this.maxDamage = maxDamage;
    }

    public static class class_9635 {
        public static class_9635 method_59528(class_310.World world) { return new class_9635(); }
    }
}
