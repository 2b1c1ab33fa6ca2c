/*
 * Changes the comparator signal read from a decorated pot holding a bundle, so that it reflects
 * how full the bundle is rather than the pot's single slot.
 */
package belrato.hopperbundles.mixin;

import net.minecraft.class_1263;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_3489;
import net.minecraft.class_3532;
import net.minecraft.class_5537;
import net.minecraft.class_8172;
import net.minecraft.class_9276;
import net.minecraft.class_9323;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1703.class)
public class ScreenHandlerComparatorOverrideMixin {
    /**
     * Runs at the end of the vanilla calculation. A pot holding one unstackable bundle reads as
     * full, which is why 15 is the trigger.
     */
    @Inject(method = "calculateComparatorOutput(Lnet/minecraft/inventory/Inventory;)I", at = @At("TAIL"), cancellable = true)
    private static void overrideComparatorOutputForPots(@Nullable class_1263 inventory,
                                                      CallbackInfoReturnable<Integer> cir) {
        //Only override when the original function returned max power.
        if (cir.getReturnValueI() != 15) return;
        if (inventory == null) return;

        if (!(inventory instanceof class_8172 pot)) return;

        class_1799 stack = pot.method_54079();

        if (!stack.method_31573(class_3489.field_54294)) return;
        if (!(stack.method_7909() instanceof class_5537)) return;
        class_9323 components = stack.method_57353();
        class_9276 contents = components.method_57829(class_9334.field_49650);
        // Occupancy is a fraction from 0 for empty to 1 for full, converted to float for the
        // mapping below.
        float fullness = contents.method_57428().floatValue();

        // Fullness is mapped onto 0 to 15 and then raised to at least 1, so a nearly empty bundle
        // still gives a signal; for example, fullness 0.5 lands midway, near 7.
        cir.setReturnValue(Math.max(class_3532.method_48781(fullness, 0, 15), 1));
    }
}
