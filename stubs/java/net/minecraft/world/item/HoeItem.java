// Stand-in for Minecraft (host program): a hoe; the blocks it tills handle it themselves.
package net.minecraft.world.item;

public class HoeItem extends Item {
	public HoeItem(Item.Properties properties) {
		super(properties);
	}
}
