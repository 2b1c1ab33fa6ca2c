// Stands in for Minecraft's ItemTags: BUNDLES holds every bundle item.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_3489 {
    public static final Set<class_1792> field_54294 = new HashSet<>();
}
