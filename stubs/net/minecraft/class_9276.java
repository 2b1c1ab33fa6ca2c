// Stands in for Minecraft's BundleContentsComponent and its Builder.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang3.math.Fraction;

public record class_9276(List<class_1799> stacks) {
    public int method_57426() { return stacks.size(); }
    public boolean method_57429() { return stacks.isEmpty(); }
    public Fraction method_57428() { return occupancy(stacks); }

    static Fraction occupancy(List<class_1799> stacks) {
        Fraction sum = Fraction.ZERO;
        for (class_1799 stack : stacks) sum = sum.add(Fraction.getFraction(stack.method_7947(), stack.method_7914()));
        return sum;
    }

    public static class class_9277 {
        private final List<class_1799> stacks;
        private int selected = -1;

        public class_9277(class_9276 contents) {
            stacks = new ArrayList<>(contents.stacks);
        }

        /**
         * Skips Minecraft's check that the item may go in a bundle, and its extra weight for a
         * bundle inside a bundle.
         */
        public int method_57432(class_1799 stack) {
            if (stack.method_7960()) return 0;
            int room = Fraction.ONE.subtract(occupancy(stacks)).multiplyBy(Fraction.getFraction(stack.method_7914(), 1)).intValue();
            int added = Math.min(stack.method_7947(), room);
            if (added <= 0) return 0;
            class_1799 merged = stack.method_46651(added);
            for (class_1799 inside : List.copyOf(stacks)) {
                if (class_1799.method_31577(inside, stack) && stacks.remove(inside)) merged.method_7933(inside.method_7947());
            }
            stacks.addFirst(merged);
            stack.method_7934(added);
            return added;
        }

        public class_9276 method_57435() { return new class_9276(List.copyOf(stacks)); }
        public void method_64662(int index) { selected = index >= 0 && index < stacks.size() ? index : -1; }

        public class_1799 method_57430() {
            // Throws on an empty list, where Minecraft returns null.
            class_1799 removed = stacks.remove(Math.max(selected, 0));
            selected = -1;
            return removed.method_46651(removed.method_7947());
        }
    }
}
