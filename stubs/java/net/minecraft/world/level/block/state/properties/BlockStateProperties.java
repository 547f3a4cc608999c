// Stand-in for Minecraft (host program): shared block state properties.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
	public static final BooleanProperty SNOWY = BooleanProperty.create("snowy");
	public static final BooleanProperty WATERLOGGED = BooleanProperty.create("waterlogged");
	public static final Property<SlabType> SLAB_TYPE = new Property<>("type", List.of(SlabType.values()));
	public static final Property<Integer> LAYERS = new Property<>("layers", List.of(1, 2, 3, 4, 5, 6, 7, 8));
	/**
	 * Here the facing values run north, south, west, east; the game orders them north, east,
	 * south, west.
	 */
	public static final Property<Direction> HORIZONTAL_FACING = new Property<>("facing",
			List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST));

	private BlockStateProperties() {
	}
}
