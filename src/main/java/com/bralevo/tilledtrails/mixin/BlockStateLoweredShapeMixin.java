/*
 * Hooks the return of BlockStateBase.getShape and getCollisionShape, both in their BlockGetter,
 * BlockPos and CollisionContext form, and swaps each result for what
 * SurfacePlacementSupport.lowerShape makes of it, given the state, level and position. Every block
 * state's outline and collision queries pass through this one hook; lowerShape alone decides which
 * ones move.
 */
package com.bralevo.tilledtrails.mixin;

import com.bralevo.tilledtrails.block.SurfacePlacementSupport;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Moves the outline and collision shapes of lowered snow, plants and coral down to the surface they
 * rest on.
 */
@Mixin(BlockBehaviour.BlockStateBase.class)
public abstract class BlockStateLoweredShapeMixin {
    @Inject(
            method = {"getShape(Lnet/minecraft/world/level/BlockGetter;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/phys/shapes/CollisionContext;)Lnet/minecraft/world/phys/shapes/VoxelShape;",
                    "getCollisionShape(Lnet/minecraft/world/level/BlockGetter;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/phys/shapes/CollisionContext;)Lnet/minecraft/world/phys/shapes/VoxelShape;"},
            at = @At("RETURN"),
            cancellable = true
    )
    private void tilledTrails$lowerSurfaceContentShape(
            BlockGetter level,
            BlockPos pos,
            CollisionContext context,
            CallbackInfoReturnable<VoxelShape> callback
    ) {
        // Inside a mixin, this is the BlockStateBase instance at run time; the cast through Object
        // gets past the compiler, and the cast to BlockState assumes the instance is a BlockState.
        BlockState contentState = (BlockState) (Object) this;
        // The result is always replaced, so lowerShape has to hand back the unchanged shape for
        // any state it does not lower.
        callback.setReturnValue(SurfacePlacementSupport.lowerShape(callback.getReturnValue(), contentState, level, pos));
    }
}
