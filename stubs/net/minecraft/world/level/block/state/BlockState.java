// Stand-in for Minecraft's BlockState, not the real one.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

public record BlockState(Block block, boolean isAir, FluidState getFluidState) {
    public boolean is(Block other) { return block == other; }
}
