// Stand-in for Minecraft (host program): read access to block states.
package net.minecraft.world.level;

import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
	BlockState getBlockState(BlockPos pos);

	/** Visits the cells along the segment in order until the visitor returns non-null. */
	static <T, C> T traverseBlocks(Vec3 from, Vec3 to, C context, BiFunction<C, BlockPos, T> visitor,
			Function<C, T> onMiss) {
		// A zero-length segment still visits its start cell in this stub, while Minecraft returns
		// the miss result at once.
		double[] start = {from.x(), from.y(), from.z()};
		double[] delta = {to.x() - from.x(), to.y() - from.y(), to.z() - from.z()};
		int[] cell = new int[3];
		int[] step = new int[3];
		double[] next = new double[3];
		double[] each = new double[3];
		for (int axis = 0; axis < 3; axis++) {
			cell[axis] = (int) Math.floor(start[axis]);
			step[axis] = delta[axis] > 0 ? 1 : -1;
			each[axis] = delta[axis] == 0 ? Double.MAX_VALUE : Math.abs(1.0D / delta[axis]);
			double boundary = delta[axis] > 0 ? cell[axis] + 1 - start[axis] : start[axis] - cell[axis];
			next[axis] = delta[axis] == 0 ? Double.MAX_VALUE : boundary * each[axis];
		}
		while (true) {
			T result = visitor.apply(context, new BlockPos(cell[0], cell[1], cell[2]));
			if (result != null) {
				return result;
			}
			int axis = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
			if (next[axis] > 1.0D) {
				return onMiss.apply(context);
			}
			cell[axis] += step[axis];
			next[axis] += each[axis];
		}
	}
}
