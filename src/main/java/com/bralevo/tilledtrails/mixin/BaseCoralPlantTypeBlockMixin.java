/*
 * Lets corals, coral wall fans, mushrooms, leaf litter and cactus flowers stay on terrain slabs.
 * After each target's canSurvive returns, a false result becomes true when
 * PlantSurfaceSupport.canSurviveOnTerrainSlab accepts the position. A true result is never turned
 * into false.
 */
package com.bralevo.tilledtrails.mixin;

import com.bralevo.tilledtrails.block.PlantSurfaceSupport;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseCoralPlantTypeBlock;
import net.minecraft.world.level.block.BaseCoralWallFanBlock;
import net.minecraft.world.level.block.CactusFlowerBlock;
import net.minecraft.world.level.block.LeafLitterBlock;
import net.minecraft.world.level.block.MushroomBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin({
	BaseCoralPlantTypeBlock.class,
	BaseCoralWallFanBlock.class,
	MushroomBlock.class,
	LeafLitterBlock.class,
	CactusFlowerBlock.class
})
public abstract class BaseCoralPlantTypeBlockMixin {
	@Inject(
		method = "canSurvive",
		at = @At("RETURN"),
		cancellable = true
	)
	private void tilledTrails$allowCoralOnTerrainSlabs(
		BlockState state,
		LevelReader level,
		BlockPos position,
		CallbackInfoReturnable<Boolean> callback
	) {
		// getReturnValueZ reads the primitive boolean result. Checking it first skips the slab
		// lookup whenever the original rule already allows survival.
		if (callback.getReturnValueZ() || PlantSurfaceSupport.canSurviveOnTerrainSlab(state, level, position) == false) {
			return;
		}

		callback.setReturnValue(true);
	}
}
