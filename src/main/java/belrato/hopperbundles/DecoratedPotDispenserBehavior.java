/*
 * Registers a dispenser behavior for one item; the mod initializer calls it at startup.
 */
package belrato.hopperbundles;

import net.minecraft.class_1802;
import net.minecraft.class_2315;
import net.minecraft.class_2970;

public class DecoratedPotDispenserBehavior {
    static void registerPotDispenser() {
        class_2315.method_10009(class_1802.field_42699, new class_2970());
    }
}
