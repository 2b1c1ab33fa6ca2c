// Stands in for Minecraft's BlockPlacementDispenserBehavior: a dispenser places the item's block (the game's work, not rebuilt here).
package net.minecraft;

public class class_2970 {}
