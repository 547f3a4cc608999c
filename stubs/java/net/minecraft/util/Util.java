// Stand-in for Minecraft (host program): small shared helpers.
package net.minecraft.util;

import java.util.List;

public final class Util {
	private Util() {
	}

	public static <T> T getRandom(List<T> values, RandomSource random) {
		return values.get(random.nextInt(values.size()));
	}
}
