// Stand-in for the game's ClientLevel: the same block world as the server's.
package net.minecraft.client.multiplayer;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    public ClientLevel(Map<BlockPos, BlockState> blocks) {
        super(blocks);
    }
}
