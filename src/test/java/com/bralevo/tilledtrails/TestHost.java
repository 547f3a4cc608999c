package com.bralevo.tilledtrails;

import host.FabricHost;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Test helper: starts the mod once per JVM and drives the stand-in world as the game does. */
public final class TestHost {
	private static boolean started;

	private TestHost() {
	}

	public static synchronized void startFabric() throws Exception {
		if (!started) {
			FabricHost.start();
			started = true;
		}
	}

	public static Block block(String path) {
		return BuiltInRegistries.BLOCK.entries().get(TilledTrails.id(path));
	}

	public static BlockState state(String path) {
		return block(path).defaultBlockState();
	}

	/** Right-clicks the face of the block at pos with a new stack of the item, as the game does. */
	public static Click click(Level level, BlockPos pos, Direction face, Item item) {
		var player = new Player(level);
		var stack = new ItemStack(item);
		player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		var hit = new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5), face, pos, false);
		return new Click(player.useItemOn(InteractionHand.MAIN_HAND, hit), stack.getDamageValue());
	}

	public record Click(InteractionResult result, int damage) {
	}
}
