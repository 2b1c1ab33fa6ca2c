/*
 * Checks what hopper transfers and a comparator do when the decorated pot in Main's world holds a
 * bundle, with an upper hopper feeding the pot and a lower hopper drawing from it. Each test
 * builds a fresh Main from a face count, the pot's stack and the upper hopper's stacks. It then
 * calls the static transfers and tallies items with count.
 */
package belrato.hopperbundles;

import static net.minecraft.Main.bundle;
import static net.minecraft.Main.stacks;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class HopperBundlesTest {
    /**
     * Both items stack to 16, so each item fills 1/16 of a bundle and any 16 of them fill it.
     */
    static final class_1792 PEARL = new class_1792(16), SNOWBALL = new class_1792(16);

    static int count(List<class_1799> stacks, class_1792 item) {
        // A null item tallies every stack, and an empty stack never matches an item.
        return stacks.stream().filter(stack -> item == null || stack.method_31574(item)).mapToInt(class_1799::method_7947).sum();
    }

    static boolean insert(Main game) {
        return class_2614.method_11246(game.world, game.upperPos, game.upper);
    }

    @Test
    void modStartRegistersThePotDispenserBehaviour() {
        assertInstanceOf(class_2970.class, class_2315.BEHAVIORS.get(class_1802.field_42699));
    }

    @Test
    void looseInsertMovesOneItemPerCallUntilTheBundleIsFull() {
        class_1799 bundle = bundle();
        Main game = new Main(2, bundle, new class_1799(SNOWBALL, 8), new class_1799(PEARL, 10));
        for (int call = 1; call <= 16; call++) {
            assertTrue(insert(game));
            // The upper hopper starts with 18 items, so exactly one leaves per call.
            assertEquals(18 - call, count(stacks(game.upper), null));
        }
        assertEquals(8, count(stacks(bundle), SNOWBALL));
        assertEquals(8, count(stacks(bundle), PEARL));
        // Eight snowballs plus eight pearls fill the bundle, so the seventeenth call fails and two
        // pearls stay.
        assertFalse(insert(game));
        assertEquals(2, count(stacks(game.upper), PEARL));
    }

    @Test
    void strictInsertTakesOnlyItemsAlreadyInTheBundle() {
        class_1799 bundle = bundle(new class_1799(PEARL, 1));
        Main game = new Main(3, bundle, new class_1799(SNOWBALL, 2), new class_1799(PEARL, 2));
        assertTrue(insert(game));
        assertTrue(insert(game));
        // The third call fails while two snowballs remain, because only pearls, already in the
        // bundle, are taken.
        assertFalse(insert(game));
        assertEquals(3, count(stacks(bundle), null));
        assertEquals(2, count(stacks(game.upper), SNOWBALL));
    }

    @Test
    void insertIntoAPotHoldingAPlainItemKeepsTheHoppersResult() {
        Main game = new Main(0, new class_1799(PEARL, 1), new class_1799(PEARL, 2));
        // A plain pearl in the pot gets no bundle insertion.
        assertFalse(insert(game));
        assertEquals(2, count(stacks(game.upper), PEARL));
    }

    @Test
    void extractEmptiesTheBundleOneItemPerCallLosingNothing() {
        class_1799 bundle = bundle(new class_1799(PEARL, 3), new class_1799(SNOWBALL, 2));
        Main game = new Main(0, bundle);
        for (int call = 1; call <= 5; call++) {
            assertTrue(class_2614.method_11241(game.world, game.lower));
            assertEquals(call, count(stacks(game.lower), null));
            assertEquals(5 - call, count(stacks(bundle), null));
        }
        assertEquals(3, count(stacks(game.lower), PEARL));
        assertEquals(2, count(stacks(game.lower), SNOWBALL));
        assertFalse(class_2614.method_11241(game.world, game.lower), "an empty bundle leaves the hopper's own extract");
        assertEquals(5, count(stacks(game.lower), null));
    }

    @Test
    void comparatorReadsHowFullTheBundleIs() {
        // The pot has one slot, so a half-full bundle at 8/16 = 0.5 reads 0 + floor(0.5 × 14) + 1
        // = 8. Sixteen plain pearls give 1.0 and read 15, and the empty bundle must read 1 where a
        // zero fill reads 0.
        assertEquals(8, class_1703.method_7618(new Main(0, bundle(new class_1799(PEARL, 8))).pot));
        assertEquals(1, class_1703.method_7618(new Main(0, bundle()).pot));
        assertEquals(15, class_1703.method_7618(new Main(0, new class_1799(PEARL, 16)).pot));
    }
}
