// Stands in for Minecraft's MathHelper.
package net.minecraft;

public class class_3532 {
    public static int method_48781(float delta, int start, int end) {
        return start + (int) Math.floor(delta * (end - start - 1)) + (delta > 0 ? 1 : 0);
    }
}
