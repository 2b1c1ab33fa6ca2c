// Stands in for Minecraft's ComponentMap: data components by type.
package net.minecraft;

import java.util.HashMap;

public class class_9323 extends HashMap<Object, Object> {
    @SuppressWarnings("unchecked")
    public <T> T method_57829(Object type) { return (T) get(type); }
}
