/*
 * Lets hoppers move items into and out of a bundle kept inside a decorated pot, by hooking the
 * hopper's insert and extract routines. On insert, the pot in front of the hopper is used, and the
 * pot's faces choose between two modes. Strict mode only adds items matching stacks already in the
 * bundle, while loose mode takes any item the bundle accepts. On extract, a pot directly above
 * feeds hopper slots that are empty or hold a matching stack. Both paths copy the bundle contents
 * into a builder, edit it, write a rebuilt contents component back onto the bundle stack, and mark
 * the changed inventories dirty.
 */
package belrato.hopperbundles.mixin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import belrato.hopperbundles.HopperBundles;

import net.minecraft.class_1263;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2614;
import net.minecraft.class_2615;
import net.minecraft.class_3489;
import net.minecraft.class_5537;
import net.minecraft.class_8172;
import net.minecraft.class_9276;
import net.minecraft.class_9323;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2614.class)
public abstract class HopperInsertExtractMixin {
    @Shadow
    private int field_12023;

    @Shadow
    protected abstract boolean method_11256();

    @Shadow
    private class_2350 field_49101;

    /**
     * Runs after vanilla insertion returns. When the block entity in front is a pot holding a
     * bundle, it replaces the result with the outcome of the bundle attempt; otherwise the vanilla
     * result stands.
     */
    @Inject(method = "insert", at = @At("RETURN"), cancellable = true)
    private static void insert(class_1937 world, class_2338 pos, class_2614 hopper, CallbackInfoReturnable<Boolean> cir) {
        // The facing field is private, so it is read through publicizeFacing to find the block in
        // front of the hopper.
        class_2586 outputBlockEntity = world.method_8321(pos.method_10093(publicizeFacing(hopper)));
        if (!(outputBlockEntity instanceof class_8172 outputPot)) return;
        class_1799 potStack = outputPot.method_54079();
        if (!potStack.method_31573(class_3489.field_54294)) return;
        if (!(potStack.method_7909() instanceof class_5537)) return;
        // Example: a pot with one brick face has 3 sherds, which meets the threshold of 3, so
        // strict mode is used.
        boolean strictness = determineInsertStrictness(outputPot);
        boolean success;
        if (strictness){
            success = insertIntoBundleStrict(hopper, outputPot, potStack);
        }
        else{
            success = insertIntoBundle(hopper, outputPot, potStack);
        }
        cir.setReturnValue(success);
    }

    @Unique
    private static class_2350 publicizeFacing(class_2614 hopper) {
        // A static injector has no this, so the hopper is cast through Object to this mixin type
        // to reach the shadowed field.
        return ((HopperInsertExtractMixin) (Object) hopper).field_49101;
    }

    @Unique
    private static boolean determineInsertStrictness(class_8172 pot) {
        // Faces that are plain bricks are counted, and every other face counts as a sherd, out of
        // four faces.
        List<class_1792> sherdItems = pot.method_51511().method_51512();
        int brickCount = 0;
        for (class_1792 item : sherdItems) {
            if (item.equals(class_1802.field_8621)) {
                brickCount += 1;
            }
        }
        // Example: two bricks give 4 - 2 = 2 sherds, below the threshold, so loose mode is used;
        // zero bricks give 4 sherds and strict mode.
        int sherdCount = 4 - brickCount;
        if (sherdCount >= HopperBundles.SHERD_STRICTNESS_THRESHOLD) {
            return true;
        }
        return false;
    }

    //This subroutine loosely inserts stacks, pulling in every possible item thrown at it.
    //It is the loose insertion mode.
    @Unique
    private static boolean insertIntoBundle(class_2614 hopper, class_8172 pot, class_1799 bundle){
        class_1799 hopperStack;
        boolean insertSuccess = false;
        if(class_5537.method_31561(bundle) == 1){ //Return false for a full bundle
            return insertSuccess;
        }
        // Slots are scanned in index order. The first non-empty slot whose single item the bundle
        // accepts is moved, and a rejected slot is skipped rather than ending the scan.
        for(int ii = 0; ii < hopper.method_5439(); ii++ ){
            hopperStack = hopper.method_5438(ii);
            if(!hopperStack.method_7960()){
                class_9323 bundleComponents = bundle.method_57353();
                class_9276 bundleContents = bundleComponents.method_57829(class_9334.field_49650);
                // A fresh builder is made from the bundle's current contents for each slot, so a
                // rejected attempt leaves the bundle as it was.
                class_9276.class_9277 builder = new class_9276.class_9277(bundleContents);
                // The add result is the number of items taken; zero means the bundle refused this
                // item or had no room for it.
                int addResult = builder.method_57432(hopperStack.method_46651(1));
                if(addResult != 0){
                    bundle.method_57379(class_9334.field_49650, builder.method_57435());
                    hopperStack.method_7934(1);
                    insertSuccess = true;
                    // Both inventories are marked dirty so the changed contents are saved.
                    hopper.method_5431();
                    pot.method_5431();
                    break; //Only insert one item per loop
                }
            }
        }

        return insertSuccess;
    }
    //This subroutine matches stacks by type and data components, performing the strict insertion mode.
    @Unique
    private static boolean insertIntoBundleStrict(class_2614 hopper, class_8172 pot, class_1799 bundle){
        class_1799 hopperStack;
        boolean insertSuccess = false;
        if(class_5537.method_31561(bundle) == 1){ //Return false for a full bundle
            return false;
        }
        //Retrieve and flush the contained items within the bundle, giving us an accessible copy of the contained items
        class_9323 bundleComponents = bundle.method_57353();
        class_9276 bundleContents = bundleComponents.method_57829(class_9334.field_49650);
        class_9276.class_9277 builder = new class_9276.class_9277(bundleContents);
        // After flushing, the builder is empty and publicStacks holds the stacks largest first.
        // The bundle itself is untouched until a successful insert writes back. An empty bundle
        // yields no stacks, so strict mode never inserts into it.
        List<class_1799> publicStacks = flushBuilder(builder);
        //For every item in the "public stack", check if that item matches some item in the hopper.
        for(class_1799 bundleStack : publicStacks){
            // A hopper item is inserted only when it has the same item and equal data components
            // as a stack already in the bundle. For example, arrows in the hopper feed a bundle
            // that already holds arrows, but not a bundle holding only string.
            for(int ii = 0; ii < hopper.method_5439(); ii++ ){
                hopperStack = hopper.method_5438(ii);
                if(!hopperStack.method_7960()) { //If the hopper slot holds an item to compare with the bundle item...
                    //If a match is found, do the matched insertion:
                    if(hopperStack.method_31574(bundleStack.method_7909()) && class_1799.method_31577(hopperStack, bundleStack)){
                        //Restock the builder with the contents of publicStacks
                        builder = restockBuilder(builder, publicStacks);
                        //Insert the item into the builder
                        int addResult = builder.method_57432(hopperStack.method_46651(1));
                        // On a zero result the bundle keeps its old contents and the scan moves on
                        // to later slots.
                        if (addResult != 0) {
                            //Replace the bundle's contents with the builder's result
                            bundle.method_57379(class_9334.field_49650, builder.method_57435());
                            //Within the hopper, remove the inserted item
                            hopperStack.method_7934(1);
                            insertSuccess = true;
                            hopper.method_5431();
                            pot.method_5431();
                            break; //Only insert one item per loop
                        }
                    }
                    else if(insertSuccess){
                        break;
                    }
                }
            }
            // Leaves the outer loop as well, so at most one item enters the bundle per call.
            if(insertSuccess){
                break;
            }
        }

        return insertSuccess;
    }
    /**
     * Runs before vanilla extraction and cancels it only when it moved something; otherwise the
     * vanilla pull from above goes ahead.
     */
    @Inject(method = "extract", at = @At("HEAD"), cancellable = true)
    private static void extract(class_1937 world, class_2615 hopper, CallbackInfoReturnable<Boolean> cir){
        // The hopper's coordinates are doubles that are floored to a block; the block one above is
        // the source.
        class_2338 hopperPos = class_2338.method_49637(hopper.method_11266(), hopper.method_11264(), hopper.method_11265());
        class_2338 abovePos = class_2338.method_49637(hopper.method_11266(), hopper.method_11264() + 1.0, hopper.method_11265());
        world.method_8320(abovePos);
        // A null result means there is no inventory above, and vanilla extraction is left to run.
        class_1263 inventory = class_2614.method_11250(world, abovePos);
        if(inventory == null){
            return;
        }
        if (!(inventory instanceof class_8172 inputPot)) return;
        class_1799 potStack = inputPot.method_54079();
        if (!potStack.method_31573(class_3489.field_54294)) return;
        if (!(potStack.method_7909() instanceof class_5537)) return;
        class_9323 bundleComponents = potStack.method_57353();
        class_9276 bundleContents = bundleComponents.method_57829(class_9334.field_49650);
        // An empty bundle has nothing to give, so vanilla extraction runs instead.
        if(bundleContents.method_57429()) return;
        class_2614 hopperBlockEntity;
        class_1799 hopperStack;
        try{
            // The hopper at this position may not be a hopper block entity. A failed cast or a
            // missing entity returns and leaves extraction to vanilla.
            hopperBlockEntity = (class_2614) world.method_8321(hopperPos);
        }
        catch(ClassCastException e){
            return;
        }
        if (hopperBlockEntity == null) return;
        class_9276.class_9277 builder = new class_9276.class_9277(bundleContents);
        List<class_1799> publicStacks = flushBuilder(builder);
        //For every item in the "public stack", check if that item matches some item in the hopper.
        boolean success = false;
        for(class_1799 bundleStack : publicStacks){
            for(int ii = 0; ii < hopperBlockEntity.method_5439(); ii++ ){
                hopperStack = hopperBlockEntity.method_5438(ii);
                // A slot qualifies only while it is below its max count; an empty slot has count
                // 0, so it always qualifies.
                if(hopperStack.method_7947() < hopperStack.method_7914()) {
                    if(hopperStack.method_7960()) {
                        // An empty slot gets one item copied from the first, largest flushed
                        // stack, not from the current bundleStack.
                        hopperBlockEntity.method_5447(ii, publicStacks.getFirst().method_46651(1));
                        hopperBlockEntity.method_5431();
                        publicStacks.getFirst().method_7934(1);
                        // Restocking adds the decremented publicStacks back into the flushed
                        // builder, and the built result replaces the bundle's contents component.
                        potStack.method_57379(class_9334.field_49650, restockBuilder(builder, publicStacks).method_57435());
                        inventory.method_5431();
                        success = true;
                        break;
                    }
                    else if (hopperStack.method_31574(bundleStack.method_7909())
                            && class_1799.method_31577(hopperStack, bundleStack)) {
                        //Move one item from the bundle into the hopper
                        hopperStack.method_7933(1);
                        hopperBlockEntity.method_5431();
                        // bundleStack is an element of publicStacks, so decrementing it changes
                        // what the following restock writes back.
                        bundleStack.method_7934(1);
                        potStack.method_57379(class_9334.field_49650, restockBuilder(builder, publicStacks).method_57435());
                        inventory.method_5431();
                        success = true;
                        break;
                    }
                }
            }
        }
        // Only a success sets the return value and cancels the vanilla extraction.
        if(success) cir.setReturnValue(success);
    }
    @Unique
    private static List<class_1799> flushBuilder(class_9276.class_9277 builder){
        List<class_1799> publicStacks = new ArrayList<>();
        // The bound is read once, from a build of the starting contents, so the loop makes one
        // removal per stack the bundle held and drains the builder.
        for(int ii = builder.method_57435().method_57426(); ii > 0; ii--){
            builder.method_64662(ii);
            publicStacks.add(builder.method_57430());
        }
        //Order the flushed stacks from the largest count to the smallest.
        publicStacks.sort(new CompareStacks());
        // reversed gives a descending view of the ascending sort; for example, counts 1, 3, 10
        // come back as 10, 3, 1.
        return publicStacks.reversed();
    }
    @Unique
    private static class_9276.class_9277 restockBuilder(class_9276.class_9277 builder, List<class_1799> publicStacks){
        for (class_1799 stack : publicStacks) {
            // The add result is ignored here. The same builder is returned so callers can build
            // from it directly.
            builder.method_57432(stack);
        }
        return builder;
    }
    @Unique
    private static class CompareStacks implements Comparator<class_1799> {
        /**
         * Sorts ascending by count; plain subtraction cannot overflow because stack counts are
         * small non-negative ints.
         */
        public int compare(class_1799 s1, class_1799 s2){
            int c1 = s1.method_7947();
            int c2 = s2.method_7947();

            return c1 - c2;

        }
    }
}
