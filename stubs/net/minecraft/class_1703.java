// Stands in for Minecraft's ScreenHandler: the comparator reading of a container.
package net.minecraft;

public abstract class class_1703 {
    public static int method_7618(class_1263 inventory) {
        float fill = 0;
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960()) fill += (float) stack.method_7947() / stack.method_7914();
        }
        return class_3532.method_48781(fill / inventory.method_5439(), 0, 15);
    }
}
