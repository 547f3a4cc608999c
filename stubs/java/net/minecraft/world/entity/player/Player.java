// Stand-in for Minecraft (host program): a player with items in hand and the game's right-click flow.
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class Player extends Entity {
	private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

	public Player(Level level) {
		super(level);
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return hands.get(hand);
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		hands.put(hand, stack);
	}

	/** Host: the clicked state's useItemOn first, then the item's useOn if that did not consume the action. */
	public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hitResult) {
		ItemStack stack = getItemInHand(hand);
		InteractionResult result = level().getBlockState(hitResult.getBlockPos())
				.useItemOn(stack, level(), this, hand, hitResult);
		return result.consumesAction() ? result : stack.getItem().useOn(new UseOnContext(this, hand, hitResult));
	}
}
