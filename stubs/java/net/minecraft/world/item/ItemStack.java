// Stand-in for Minecraft (host program): an item with its components and damage.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
	private final Item item;
	private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
	private int damage;

	public ItemStack(ItemLike item) {
		this.item = item.asItem();
	}

	public Item getItem() {
		return item;
	}

	@SuppressWarnings("unchecked")
	public <T> T set(DataComponentType<T> type, T value) {
		return (T) components.put(type, value);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<T> type) {
		return (T) components.get(type);
	}

	/**
	 * Only adds to the damage in this stub, unlike Minecraft, which also breaks the stack at full
	 * damage.
	 */
	public void hurtAndBreak(int amount, Player player, EquipmentSlot slot) {
		damage += amount;
	}

	public int getDamageValue() {
		return damage;
	}
}
