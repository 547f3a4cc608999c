// Stand-in for Minecraft (host program): snow layers, 2/16 high each.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SnowLayerBlock extends Block {
	public static final Property<Integer> LAYERS = BlockStateProperties.LAYERS;

	public SnowLayerBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(LAYERS);
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return Block.box(0.0D, 0.0D, 0.0D, 16.0D, state.getValue(LAYERS) * 2, 16.0D);
	}

	@Override
	protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		int layers = state.getValue(LAYERS);
		return layers == 1 ? VoxelShape.empty() : Block.box(0.0D, 0.0D, 0.0D, 16.0D, (layers - 1) * 2, 16.0D);
	}

	@Override
	protected boolean canBeReplaced(BlockState state) {
		// Only a single layer counts as replaceable; Minecraft also takes the placement context
		// and lets snow be added while fewer than eight layers stand.
		return state.getValue(LAYERS) == 1;
	}
}
