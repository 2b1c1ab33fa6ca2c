// Stands in for Minecraft's DecoratedPotBlockEntity: one slot and four faces (Sherds).
package net.minecraft;

import java.util.List;

public class class_8172 extends class_2586 implements class_1263 {
    private final class_8526 sherds;

    public class_8172(class_2338 pos, List<class_1792> faces) {
        super(pos, 1);
        sherds = new class_8526(faces);
    }

    public class_1799 method_54079() { return method_5438(0); }
    public class_8526 method_51511() { return sherds; }

    public record class_8526(List<class_1792> method_51512) {}
}
