// Stand-in for Minecraft (host program): an in-memory world; every block is air until set.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

public abstract class Level implements LevelReader, ScheduledTickAccess {
	private static final int MIN_Y = -64;
	private static final int MAX_Y = 320;
	/**
	 * Fixed seed, so random draws repeat from run to run, unlike a real world's random source.
	 */
	public final RandomSource random = RandomSource.create(0L);
	protected final List<ScheduledTick> scheduledTicks = new ArrayList<>();
	protected long gameTime;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();

	public abstract boolean isClientSide();

	@Override
	public BlockState getBlockState(BlockPos pos) {
		return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
	}

	/** Stores the state, calls onPlace when the block changes and, unless the shape is known, updates the six neighbours. */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		BlockPos position = pos.immutable();
		BlockState oldState = getBlockState(position);
		// Positions outside the build height are stored like any other here, while Minecraft's
		// setBlock refuses them and returns false.
		if (oldState.equals(state)) {
			return false;
		}
		blocks.put(position, state);
		if (!oldState.is(state.getBlock())) {
			state.onPlace(this, position, oldState, false);
		}
		// Neighbour shape updates recurse through setBlock with the same flags and no depth limit,
		// unlike Minecraft, which caps the update depth.
		if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0) {
			for (Direction direction : Direction.values()) {
				BlockPos neighbourPos = position.relative(direction);
				BlockState neighbourState = getBlockState(neighbourPos);
				BlockState updated = neighbourState.updateShape(this, this, neighbourPos, direction.getOpposite(),
						position, state, random);
				setBlock(neighbourPos, updated, flags);
			}
		}
		return true;
	}

	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
		return setBlock(pos, state, Block.UPDATE_ALL);
	}

	public boolean removeBlock(BlockPos pos, boolean movedByPiston) {
		return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
	}

	@Override
	public void scheduleTick(BlockPos pos, Block block, int delay) {
		ScheduledTick tick = new ScheduledTick(pos.immutable(), block, gameTime + delay);
		if (scheduledTicks.stream().noneMatch(queued -> queued.pos().equals(tick.pos()) && queued.block() == block)) {
			scheduledTicks.add(tick);
		}
	}

	public int getMinY() {
		return MIN_Y;
	}

	@Override
	public boolean isInsideBuildHeight(BlockPos pos) {
		return pos.getY() >= MIN_Y && pos.getY() < MAX_Y;
	}

	public boolean isOutsideBuildHeight(BlockPos pos) {
		return !isInsideBuildHeight(pos);
	}

	/** Sky light: 15, or 0 when a block above in the same column dampens light. */
	@Override
	public int getRawBrightness(BlockPos pos, int darkening) {
		// Only sky light is modelled, cut to 0 by any dampening block above; Minecraft also counts
		// block light.
		boolean covered = blocks.entrySet().stream().anyMatch(entry -> entry.getKey().getX() == pos.getX()
				&& entry.getKey().getZ() == pos.getZ()
				&& entry.getKey().getY() > pos.getY()
				&& entry.getValue().getLightDampening() > 0);
		return Math.max(0, (covered ? 0 : 15) - darkening);
	}

	public int getMaxLocalRawBrightness(BlockPos pos) {
		return getRawBrightness(pos, 0);
	}

	/** Sounds have no effect in the stand-in world. */
	public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
	}

	/** Game events have no effect in the stand-in world. */
	public void gameEvent(GameEvent event, BlockPos pos, GameEvent.Context context) {
	}

	protected record ScheduledTick(BlockPos pos, Block block, long time) {
	}
}
