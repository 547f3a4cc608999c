/*
 * Adjusts Indigo's block renderer for content sitting on lowered surfaces and for snow on them.
 * The model offset is pushed down by SurfacePlacementSupport's vertical offset. Ambient occlusion
 * is switched off for translated physical snow. Side culling between two adjacent snow blocks is
 * decided by comparing their rendered tops. The AO and culling hooks read the renderer's current
 * level, pos and blockState fields rather than taking them as arguments.
 */
package com.bralevo.tilledtrails.fabric.mixin.client;

import com.bralevo.tilledtrails.block.SurfacePlacementSupport;

import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.impl.client.indigo.renderer.render.AltModelBlockRendererImpl;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AltModelBlockRendererImpl.class)
public abstract class IndigoModelBlockRendererMixin {
	@Shadow private boolean ambientOcclusion;
	@Shadow private BlockAndTintGetter level;
	@Shadow private BlockPos pos;
	@Shadow private BlockState blockState;

	/**
	 * Rewrites the first Vec3 local stored in tesselateBlock by lowering its Y. For example, an
	 * offset of 0.125 turns (0, 0, 0) into (0, -0.125, 0). A zero offset returns the original
	 * vector untouched, so no new Vec3 is built for ordinary blocks.
	 */
	@ModifyVariable(
		method = "tesselateBlock",
		at = @At("STORE"),
		ordinal = 0
	)
	private Vec3 tilledTrails$lowerSurfaceContent(
		Vec3 originalOffset,
		QuadEmitter emitter,
		float x,
		float y,
		float z,
		BlockAndTintGetter level,
		BlockPos position,
		BlockState state,
		BlockStateModel model,
		long seed
	) {
		double verticalOffset = SurfacePlacementSupport.verticalOffset(state, level, position);

		return verticalOffset == 0D
			? originalOffset
			: originalOffset.add(0D, -verticalOffset, 0D);
	}

	/**
	 * Replaces the ambientOcclusion field read inside transform. AO stays on only if the renderer
	 * already had it on and the current block is not translated physical snow.
	 */
	@Redirect(
		method = "transform",
		at = @At(
			value = "FIELD",
			target = "Lnet/fabricmc/fabric/impl/client/indigo/renderer/render/AltModelBlockRendererImpl;ambientOcclusion:Z"
		)
	)
	private boolean tilledTrails$disableTranslatedSnowAmbientOcclusion(AltModelBlockRendererImpl renderer) {
		return this.ambientOcclusion
			&& !SurfacePlacementSupport.isTranslatedPhysicalSnow(this.blockState, this.level, this.pos);
	}

	@Inject(method = "shouldCullFace", at = @At("HEAD"), cancellable = true)
	private void tilledTrails$cullTranslatedSnowFace(
		Direction direction,
		CallbackInfoReturnable<Boolean> callback
	) {
		// Only horizontal faces of a snow block are decided here. A null direction, up or down
		// faces and non-snow blocks return without setting a value, so the original shouldCullFace
		// runs.
		if (direction == null
			|| direction.getAxis().isHorizontal() == false
			|| this.blockState.is(Blocks.SNOW) == false) {
			return;
		}

		BlockPos neighborPosition = this.pos.relative(direction);
		BlockState neighborState = this.level.getBlockState(neighborPosition);
		// A non-snow neighbour also falls through to the normal culling check.
		if (neighborState.is(Blocks.SNOW) == false) {
			return;
		}

		// Both tops come from SurfacePlacementSupport, so any lowering applied to either block is
		// included. A current top of 0.25 against a neighbour's 0.5 returns true. The reverse
		// returns false, keeping the taller block's side visible.
		double currentTop = SurfacePlacementSupport.renderedSnowTop(
			this.blockState,
			this.level,
			this.pos
		);
		double neighborTop = SurfacePlacementSupport.renderedSnowTop(
			neighborState,
			this.level,
			neighborPosition
		);

		// Cull the side face when the neighboring snow reaches at least as high.
		callback.setReturnValue(currentTop <= neighborTop);
	}
}
