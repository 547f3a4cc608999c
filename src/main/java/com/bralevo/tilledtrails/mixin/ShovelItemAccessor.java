/*
 * Exposes ShovelItem's static FLATTENABLES map through a static accessor whose body Mixin
 * replaces. The AssertionError is reached only if that replacement never happened.
 */
package com.bralevo.tilledtrails.mixin;

import java.util.Map;

import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ShovelItem.class)
public interface ShovelItemAccessor {
	@Accessor("FLATTENABLES")
	static Map<Block, BlockState> tilledTrails$getFlattenables() {
		throw new AssertionError("Mixin transformation did not apply");
	}
}
