// Stands in for Minecraft's DispenserBlock: the dispenser behaviours, one per item.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2315 {
    public static final Map<class_1792, Object> BEHAVIORS = new HashMap<>();

    public static void method_10009(class_1792 item, Object behavior) { BEHAVIORS.put(item, behavior); }
}
