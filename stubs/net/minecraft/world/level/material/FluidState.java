// Stand-in for Minecraft's FluidState, not the real one.
package net.minecraft.world.level.material;

public record FluidState(boolean isEmpty) { }
