// Stands in for Minecraft's BundleItem.
package net.minecraft;

public class class_5537 extends class_1792 {
    public class_5537() {
        super(1);
        class_3489.field_54294.add(this);
    }

    public static float method_31561(class_1799 stack) {
        return stack.method_57353().<class_9276>method_57829(class_9334.field_49650).method_57428().floatValue();
    }
}
