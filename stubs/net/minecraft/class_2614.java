// Stands in for Minecraft's HopperBlockEntity: five slots and a facing; its own transfers stay plain here.
package net.minecraft;

public class class_2614 extends class_2586 implements class_2615 {
    private int field_12023;
    private class_2350 field_49101;

    public class_2614(class_2338 pos, class_2350 facing) {
        super(pos, 5);
        field_49101 = facing;
    }

    private boolean method_11256() { return false; }

    /**
     * Moves nothing and returns false, as extraction below does, whereas Minecraft's hopper moves
     * an item.
     */
    public static boolean method_11246(class_1937 world, class_2338 pos, class_2614 hopper) { return false; }

    public static boolean method_11241(class_1937 world, class_2615 hopper) { return false; }

    public static class_1263 method_11250(class_1937 world, class_2338 pos) {
        return world.method_8321(pos) instanceof class_1263 inventory ? inventory : null;
    }

    public double method_11266() { return pos.x() + 0.5; }
    public double method_11264() { return pos.y() + 0.5; }
    public double method_11265() { return pos.z() + 0.5; }
}
