/*
 * Keeps a per-thread stack of the face currently being rendered, so that neighbour light sampling
 * can ask whether a sampled block should darken that face with a contact shadow. Callers open a
 * context with begin() before sampling and close it with end() afterwards, in nested pairs.
 * shouldApplyContactShadowSample() consults only the innermost context and answers false when none
 * is open.
 */
package com.bralevo.tilledtrails.client;

import com.bralevo.tilledtrails.block.SlabContactShadowBlock;
import com.bralevo.tilledtrails.block.SnowySlabBlock;

import java.util.ArrayDeque;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DirtPathBlock;
import net.minecraft.world.level.block.FarmlandBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Tracks, per thread, the terrain face currently being rendered so that neighbour light samples
 * can decide whether they add a slab contact shadow to it.
 */
public final class SlabContactShadowContext {
	/**
	 * This tolerance means a neighbour whose shape ends exactly at the face height does not count
	 * as spanning it.
	 */
	private static final double HEIGHT_EPSILON = 0.00001;
	/**
	 * A deque per thread lets begin and end calls nest without affecting other render threads.
	 */
	private static final ThreadLocal<ArrayDeque<SampleContext>> SAMPLE_CONTEXTS =
			ThreadLocal.withInitial(ArrayDeque::new);

	private SlabContactShadowContext() {
	}

	public static void begin(
			BlockPos renderedPosition,
			BlockState renderedState,
			Direction lightFace,
			float faceHeight
	) {
		// The immutable() copy keeps later changes to a mutable position from altering the stored
		// context. The face is stored in world Y: a face height of 0.5 at y=64 becomes 64.5.
		SAMPLE_CONTEXTS.get().push(new SampleContext(
				renderedPosition.immutable(),
				renderedState,
				lightFace,
				renderedPosition.getY() + faceHeight
		));
	}

	public static void end() {
		ArrayDeque<SampleContext> sampleContexts = SAMPLE_CONTEXTS.get();
		// Calling end() without a matching begin() fails loudly rather than popping nothing.
		if (sampleContexts.isEmpty()) {
			throw new IllegalStateException("Tilled Trails slab contact-shadow render context is unbalanced");
		}

		sampleContexts.pop();
		if (sampleContexts.isEmpty()) {
			// Removing the thread-local frees the empty deque; the next get() creates a new one.
			SAMPLE_CONTEXTS.remove();
		}
	}

	/** Returns true only when a contributing neighbour's shape spans the height of the rendered top face. */
	public static boolean shouldApplyContactShadowSample(
			BlockGetter level,
			BlockState sampledState,
			BlockPos sampledPosition
	) {
		ArrayDeque<SampleContext> sampleContexts = SAMPLE_CONTEXTS.get();
		if (sampleContexts.isEmpty() || !contributesContactShadow(sampledState)) {
			return false;
		}

		SampleContext context = sampleContexts.peek();
		// Snowy faces, faces other than the top face, and the rendered block sampling itself never
		// receive the shadow.
		if (isSnowVisual(context.renderedState())
				|| context.lightFace() != Direction.UP
				|| sampledPosition.equals(context.renderedPosition())) {
			return false;
		}

		VoxelShape sampledShape = sampledState.getShape(level, sampledPosition);
		if (sampledShape.isEmpty()) {
			return false;
		}

		// Example with the face at 64.5: a dirt path at y=64 spans 64 to 64.9375, so it passes
		// both tests. A bottom slab at y=64 spans 64 to 64.5, and its maximum is not above
		// 64.50001, so it fails.
		double sampledMinimumY = sampledPosition.getY() + sampledShape.min(Direction.Axis.Y);
		double sampledMaximumY = sampledPosition.getY() + sampledShape.max(Direction.Axis.Y);
		return sampledMinimumY <= context.faceWorldY() + HEIGHT_EPSILON
				&& sampledMaximumY > context.faceWorldY() + HEIGHT_EPSILON;
	}

	/** Only contact-shadow slabs, dirt paths and farmland cast the contact shadow. */
	private static boolean contributesContactShadow(BlockState sampledState) {
		return sampledState.getBlock() instanceof SlabContactShadowBlock
				|| sampledState.getBlock() instanceof DirtPathBlock
				|| sampledState.getBlock() instanceof FarmlandBlock;
	}

	/**
	 * The && binds first: a snow layer always counts, and any other state counts only when it
	 * carries a true SNOWY property.
	 */
	private static boolean isSnowVisual(BlockState renderedState) {
		return renderedState.is(Blocks.SNOW)
				|| renderedState.hasProperty(SnowySlabBlock.SNOWY)
				&& renderedState.getValue(SnowySlabBlock.SNOWY);
	}

	private record SampleContext(
			BlockPos renderedPosition,
			BlockState renderedState,
			Direction lightFace,
			double faceWorldY
	) {
	}
}
