/*
 * Applies the snow rendering changes to Sodium's block render context. Ambient occlusion is
 * disabled for translated physical snow. Whether a horizontal side between two snow blocks is
 * drawn depends on their rendered tops. The target is named by string and marked @Pseudo, so the
 * mixin is declared without compiling against Sodium. Both hooks read the context's level, state
 * and pos fields.
 */
package com.bralevo.tilledtrails.fabric.mixin.client;

import com.bralevo.tilledtrails.block.SurfacePlacementSupport;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(
	targets = "net.caffeinemc.mods.sodium.client.render.model.AbstractBlockRenderContext",
	remap = false
)
public abstract class SodiumBlockRenderContextMixin {
	@Shadow(remap = false) protected BlockAndTintGetter level;
	@Shadow(remap = false) protected BlockState state;
	@Shadow(remap = false) protected BlockPos pos;

	/**
	 * Rewrites the boolean argument of prepareAoInfo before it is used. A false argument or any
	 * null context field passes through unchanged. Otherwise it returns false for translated
	 * physical snow and true for everything else.
	 */
	@ModifyVariable(
		method = "prepareAoInfo(Z)V",
		at = @At("HEAD"),
		argsOnly = true,
		remap = false
	)
	private boolean tilledTrails$disableTranslatedSnowAmbientOcclusion(boolean modelAmbientOcclusion) {
		if (modelAmbientOcclusion == false
			|| this.level == null
			|| this.state == null
			|| this.pos == null) {
			return modelAmbientOcclusion;
		}

		return SurfacePlacementSupport.isTranslatedPhysicalSnow(
			this.state,
			this.level,
			this.pos
		) == false;
	}

	@Inject(
		method = "shouldDrawSide",
		at = @At("HEAD"),
		cancellable = true,
		remap = false
	)
	private void tilledTrails$cullTranslatedSnowFace(
		Direction direction,
		CallbackInfoReturnable<Boolean> callback
	) {
		// Vertical faces and non-snow blocks return without a value, leaving Sodium's own
		// shouldDrawSide decision in place.
		if (direction.getAxis().isHorizontal() == false
			|| this.state.is(Blocks.SNOW) == false) {
			return;
		}

		BlockPos neighborPosition = this.pos.relative(direction);
		BlockState neighborState = this.level.getBlockState(neighborPosition);
		if (neighborState.is(Blocks.SNOW) == false) {
			return;
		}

		double currentTop = SurfacePlacementSupport.renderedSnowTop(
			this.state,
			this.level,
			this.pos
		);
		double neighborTop = SurfacePlacementSupport.renderedSnowTop(
			neighborState,
			this.level,
			neighborPosition
		);
		// shouldDrawSide answers "draw this face", the opposite sense of Indigo's shouldCullFace.
		// The face is drawn only when this snow stands strictly higher; equal tops hide it.
		callback.setReturnValue(currentTop > neighborTop);
	}
}
