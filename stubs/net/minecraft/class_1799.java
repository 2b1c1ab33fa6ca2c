// Stands in for Minecraft's ItemStack: an item, a count and data components.
package net.minecraft;

import java.util.List;
import java.util.Set;

public class class_1799 {
    private final class_1792 item;
    private int count;
    private final class_9323 components = new class_9323();

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
        if (item instanceof class_5537) components.put(class_9334.field_49650, new class_9276(List.of()));
    }

    /**
     * Gives null for an empty stack, unlike Minecraft, which gives the air item.
     */
    public class_1792 method_7909() { return method_7960() ? null : item; }
    public boolean method_7960() { return item == null || count <= 0; }
    public int method_7947() { return count; }
    public int method_7914() { return item == null ? 64 : item.maxCount; }
    public void method_7934(int amount) { count -= amount; }
    public void method_7933(int amount) { count += amount; }
    public boolean method_31573(Set<class_1792> tag) { return tag.contains(method_7909()); }
    public boolean method_31574(class_1792 other) { return !method_7960() && item == other; }
    public class_9323 method_57353() { return components; }
    public void method_57379(Object type, Object value) { components.put(type, value); }

    public class_1799 method_46651(int newCount) {
        class_1799 copy = new class_1799(method_7909(), newCount);
        copy.components.putAll(components);
        return copy;
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && a.components.equals(b.components);
    }
}
