// The host's part: a world with a hopper over a decorated pot and a hopper under it; main runs hopper transfers step by step.
package net.minecraft;

import java.util.List;
import java.util.stream.IntStream;

public class Main {
    static final class_1792 SHERD = new class_1792(64), STONE = new class_1792(64), APPLE = new class_1792(64);
    public final class_1937 world = new class_1937();
    public final class_2338 upperPos = new class_2338(0, 1, 0);
    public final class_2614 upper = new class_2614(upperPos, class_2350.field_11033), lower = new class_2614(new class_2338(0, -1, 0), class_2350.field_11033);
    public final class_8172 pot;

    public Main(int sherds, class_1799 held, class_1799... upperStacks) {
        pot = new class_8172(new class_2338(0, 0, 0), IntStream.range(0, 4).mapToObj(i -> i < sherds ? SHERD : class_1802.field_8621).toList());
        pot.method_5447(0, held);
        for (int slot = 0; slot < upperStacks.length; slot++) upper.method_5447(slot, upperStacks[slot]);
        for (class_2586 blockEntity : List.of(pot, upper, lower)) world.addBlockEntity(blockEntity);
    }

    public static class_1799 bundle(class_1799... contents) {
        class_1799 bundle = new class_1799(new class_5537(), 1);
        class_9276.class_9277 builder = new class_9276.class_9277(bundle.method_57353().method_57829(class_9334.field_49650));
        for (class_1799 stack : contents) builder.method_57432(stack);
        bundle.method_57379(class_9334.field_49650, builder.method_57435());
        return bundle;
    }

    public static List<class_1799> stacks(class_1799 bundle) {
        return bundle.method_57353().<class_9276>method_57829(class_9334.field_49650).stacks();
    }

    public static List<class_1799> stacks(class_1263 inventory) {
        return IntStream.range(0, inventory.method_5439()).mapToObj(inventory::method_5438).filter(stack -> !stack.method_7960()).toList();
    }

    public static void main(String[] args) {
        class_1799 bundle = bundle(new class_1799(STONE, 1));
        Main game = new Main(Integer.parseInt(args[0]), bundle, new class_1799(STONE, 3), new class_1799(APPLE, 3));
        System.out.println("Dispenser behaviour for decorated pots: " + class_2315.BEHAVIORS.get(class_1802.field_42699).getClass().getName());
        for (int step = 1; step <= 8; step++) {
            class_2614.method_11246(game.world, game.upperPos, game.upper);
            class_2614.method_11241(game.world, game.lower);
            System.out.printf("step %d: bundle %s, upper hopper %s, lower hopper %s, comparator %d%n", step, show(stacks(bundle)),
                    show(stacks(game.upper)), show(stacks(game.lower)), class_1703.method_7618(game.pot));
        }
    }

    static List<String> show(List<class_1799> stacks) {
        return stacks.stream().map(stack -> stack.method_7947() + (stack.method_31574(STONE) ? " stone" : " apple")).toList();
    }
}
