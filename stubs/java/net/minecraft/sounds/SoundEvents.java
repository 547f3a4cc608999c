// Stand-in for Minecraft (host program): the sounds the mod plays.
package net.minecraft.sounds;

public final class SoundEvents {
	public static final SoundEvent SHOVEL_FLATTEN = new SoundEvent("item.shovel.flatten");
	public static final SoundEvent HOE_TILL = new SoundEvent("item.hoe.till");
	public static final SoundEvent SNOW_BREAK = new SoundEvent("block.snow.break");

	private SoundEvents() {
	}
}
