/*
 * Works out how far down snow layers, vegetation and coral plants must be drawn and shaped so that
 * they rest on the shorter surfaces of this package's blocks. verticalOffset walks down a column
 * of the same content to the first other block. That support is mapped to a top height in pixels,
 * and the offset is (16 − height) / 16 of a block. lowerShape, isTranslatedPhysicalSnow and
 * renderedSnowTop all build on that offset. Wall coral fans are handed off to PlantSurfaceSupport.
 */
package com.bralevo.tilledtrails.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BaseCoralPlantTypeBlock;
import net.minecraft.world.level.block.BaseCoralWallFanBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.MushroomBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.VegetationBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class SurfacePlacementSupport {
  private static final double PIXEL_SIZE = 1.0D / 16.0D;
  /**
   * Each snow layer is 2 pixels tall, so 8 layers fill a block.
   */
  private static final int SNOW_LAYER_HEIGHT_PIXELS = 2;
  /**
   * Caps the downward walk, so a tall column of snow or of one plant is not scanned without limit.
   */
  private static final int MAX_SUPPORT_SEARCH_DEPTH = 64;

  private SurfacePlacementSupport() {
  }

  public static double verticalOffset(BlockState contentState, BlockGetter level, BlockPos contentPosition) {
    if (!isLowerableContent(contentState)) {
      return 0.0D;
    }
    if (contentState.getBlock() instanceof BaseCoralWallFanBlock) {
      return PlantSurfaceSupport.wallCoralVerticalOffset(contentState, level, contentPosition);
    }
    // Example: snow on snow on a SnowyPathBlock. The first block below is snow, so the walk moves
    // down once, finds the path and gets 15, giving an offset of 1/16 = 0.0625.
    BlockPos.MutableBlockPos supportPosition = contentPosition.below().mutable();
    BlockState supportState = level.getBlockState(supportPosition);
    for (int depth = 0;
         depth < MAX_SUPPORT_SEARCH_DEPTH && continuesSurfaceColumn(contentState, supportState);
         depth++) {
      supportPosition.move(0, -1, 0);
      supportState = level.getBlockState(supportPosition);
    }
    return (16 - placementHeightPixels(contentState, supportState)) * PIXEL_SIZE;
  }

  public static boolean isTranslatedPhysicalSnow(
      BlockState state,
      BlockGetter level,
      BlockPos position
  ) {
    // Only snow that is actually shifted down counts; snow on an ordinary full block has an offset
    // of 0.
    return state.is(Blocks.SNOW)
        && verticalOffset(state, level, position) > 0.0D;
  }

  public static VoxelShape lowerShape(
      VoxelShape shape,
      BlockState contentState,
      BlockGetter level,
      BlockPos contentPosition
  ) {
    if (shape.isEmpty()) {
      return shape;
    }
    double verticalOffset = verticalOffset(contentState, level, contentPosition);
    // The shape is returned unchanged when there is no offset or when it already reaches below the
    // block's floor.
    return verticalOffset == 0.0D || shape.min(Direction.Axis.Y) < 0.0D
        ? shape
        : shape.move(0.0D, -verticalOffset, 0.0D);
  }

  public static double renderedSnowTop(
      BlockState snowState,
      BlockGetter level,
      BlockPos snowPosition
  ) {
    int layers = snowState.getValue(SnowLayerBlock.LAYERS);
    // Example: 3 layers at y = 64 on a path give 64 − 0.0625 + 3 × 2/16 = 64.3125.
    return snowPosition.getY()
        - verticalOffset(snowState, level, snowPosition)
        + layers * SNOW_LAYER_HEIGHT_PIXELS * PIXEL_SIZE;
  }

  public static boolean isLowerableContent(BlockState state) {
    return state.is(Blocks.SNOW)
        || state.getBlock() instanceof VegetationBlock
        || state.getBlock() instanceof BaseCoralPlantTypeBlock;
  }

  private static boolean continuesSurfaceColumn(BlockState contentState, BlockState supportState) {
    // Snow columns continue through any snow state; other content continues only through exactly
    // the same block.
    if (contentState.is(Blocks.SNOW)) {
      return supportState.is(Blocks.SNOW);
    }
    return supportState.getBlock() == contentState.getBlock();
  }

  private static int placementHeightPixels(BlockState contentState, BlockState supportState) {
    // Order matters. Vegetation on a FarmlandSlabBlock matches here with full slab heights (bottom
    // 8), before the later generic farmland rule (bottom 7). So a crop on a bottom farmland slab
    // is offset 8/16, while snow on it is offset 9/16.
    if (contentState.getBlock() instanceof MushroomBlock
        && PlantSurfaceSupport.isMushroomSupportingSlab(supportState)) {
      return slabHeightPixels(supportState.getValue(SlabBlock.TYPE), 8, 16, 16);
    }
    if (contentState.getBlock() instanceof VegetationBlock
        && supportState.getBlock() instanceof FarmlandSlabBlock) {
      return slabHeightPixels(supportState.getValue(SlabBlock.TYPE), 8, 16, 16);
    }
    if (supportState.getBlock() instanceof SnowyPathBlock) {
      // A full path tops out at 15 pixels, giving an offset of 1/16.
      return 15;
    }
    // Lowered path slabs use 7/15/15 pixels and regular snowy slabs use 8/16/16, matching their
    // shapes.
    if (supportState.getBlock() instanceof SnowySlabBlock slab) {
      return slabHeightPixels(
          supportState.getValue(SlabBlock.TYPE),
          slab.isLoweredPath() ? 7 : 8,
          slab.isLoweredPath() ? 15 : 16,
          slab.isLoweredPath() ? 15 : 16
      );
    }
    if (supportState.getBlock() instanceof FarmlandSlabBlock) {
      return slabHeightPixels(supportState.getValue(SlabBlock.TYPE), 7, 15, 15);
    }
    // Any other support counts as a full block, so the offset is 0.
    return 16;
  }

  private static int slabHeightPixels(
      SlabType slabType,
      int bottomHeight,
      int topHeight,
      int doubleHeight
  ) {
    return switch (slabType) {
      case BOTTOM -> bottomHeight;
      case TOP -> topHeight;
      case DOUBLE -> doubleHeight;
    };
  }
}
