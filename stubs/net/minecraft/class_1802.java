// Stands in for Minecraft's Items: the items the mod names.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_42699 = new class_1792(1);
    public static final class_1792 field_8621 = new class_1792(64);
}
