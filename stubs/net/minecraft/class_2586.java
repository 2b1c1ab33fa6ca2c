// Stands in for Minecraft's BlockEntity; here it also keeps the slots of a container (an Inventory).
package net.minecraft;

import java.util.Arrays;

public class class_2586 {
    final class_2338 pos;
    private final class_1799[] slots;

    public class_2586(class_2338 pos, int size) {
        this.pos = pos;
        slots = new class_1799[size];
        Arrays.fill(slots, new class_1799(null, 0));
    }

    public int method_5439() { return slots.length; }
    public class_1799 method_5438(int slot) { return slots[slot]; }
    public void method_5447(int slot, class_1799 stack) { slots[slot] = stack; }
    /**
     * Does nothing here; Minecraft marks the block entity changed for saving.
     */
    public void method_5431() {}
}
