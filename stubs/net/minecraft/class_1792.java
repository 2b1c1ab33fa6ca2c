// Stands in for Minecraft's Item: what it is and how many make a full stack.
package net.minecraft;

public class class_1792 {
    final int maxCount;

    public class_1792(int maxCount) {
        this.maxCount = maxCount;
    }
}
