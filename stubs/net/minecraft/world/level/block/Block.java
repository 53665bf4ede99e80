// Stand-in for Minecraft's Block, not the real one: air, a fluid or neither.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class Block {
    private final BlockState defaultState;

    public Block(boolean air, boolean fluid) { defaultState = new BlockState(this, air, new FluidState(!fluid)); }

    public BlockState defaultBlockState() { return defaultState; }
}
