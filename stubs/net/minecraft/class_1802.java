// Stand-in for the game: the items the mod names.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_22030 = new class_1792("netherite_boots", 481);
    public static final class_1792 field_22029 = new class_1792("netherite_leggings", 555);
    public static final class_1792 field_22028 = new class_1792("netherite_chestplate", 592);
    public static final class_1792 field_22027 = new class_1792("netherite_helmet", 407);
}
