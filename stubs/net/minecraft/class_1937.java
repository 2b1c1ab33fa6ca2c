// Stands in for Minecraft's World: the block entities placed in it.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1937 {
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();

    public void addBlockEntity(class_2586 blockEntity) { blockEntities.put(blockEntity.pos, blockEntity); }
    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }
    /**
     * Gives the block entity, not a block state as in Minecraft.
     */
    public Object method_8320(class_2338 pos) { return blockEntities.get(pos); }
}
