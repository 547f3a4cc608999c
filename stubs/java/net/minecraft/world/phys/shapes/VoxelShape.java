// Stand-in for Minecraft (host program): a block shape made of boxes in block units.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class VoxelShape {
	private static final Direction[] ENTRY_FACES = {
			Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH};
	/** Each box is {minX, minY, minZ, maxX, maxY, maxZ}. */
	private final List<double[]> boxes;

	private VoxelShape(List<double[]> boxes) {
		this.boxes = boxes;
	}

	public static VoxelShape empty() {
		return new VoxelShape(List.of());
	}

	public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		return new VoxelShape(List.of(new double[] {minX, minY, minZ, maxX, maxY, maxZ}));
	}

	public boolean isEmpty() {
		return boxes.isEmpty();
	}

	public double min(Direction.Axis axis) {
		return boxes.stream().mapToDouble(box -> box[axis.ordinal()]).min().orElse(Double.POSITIVE_INFINITY);
	}

	public double max(Direction.Axis axis) {
		return boxes.stream().mapToDouble(box -> box[axis.ordinal() + 3]).max().orElse(Double.NEGATIVE_INFINITY);
	}

	public VoxelShape move(double dx, double dy, double dz) {
		List<double[]> moved = new ArrayList<>();
		for (double[] box : boxes) {
			moved.add(new double[] {box[0] + dx, box[1] + dy, box[2] + dz, box[3] + dx, box[4] + dy, box[5] + dz});
		}
		return new VoxelShape(moved);
	}

	/** True when one box fills the whole block. */
	public boolean isFullBlock() {
		// Minecraft tests the union of all boxes, so pieces that together fill the block count as
		// full there but not here.
		return boxes.stream().anyMatch(box -> box[0] <= 0 && box[1] <= 0 && box[2] <= 0
				&& box[3] >= 1 && box[4] >= 1 && box[5] >= 1);
	}

	/** True when one box covers the whole block face on the given side. */
	public boolean coversFace(Direction face) {
		int axis = face.getAxis().ordinal();
		return boxes.stream().anyMatch(box -> {
			boolean onFace = face.isPositive() ? box[axis + 3] >= 1 : box[axis] <= 0;
			for (int other = 0; other < 3; other++) {
				if (other != axis && (box[other] > 0 || box[other + 3] < 1)) {
					return false;
				}
			}
			return onFace;
		});
	}

	/** The nearest entry of the segment from-to into this shape placed at pos, or null. */
	public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
		// A segment that starts inside a box finds no entry face and gives no hit here;
		// Minecraft's clip reports such a start as an inside hit.
		double[] start = {from.x() - pos.getX(), from.y() - pos.getY(), from.z() - pos.getZ()};
		double[] delta = {to.x() - from.x(), to.y() - from.y(), to.z() - from.z()};
		BlockHitResult nearest = null;
		double nearestT = Double.MAX_VALUE;
		for (double[] box : boxes) {
			double enter = 0.0D;
			double exit = 1.0D;
			Direction face = null;
			for (int axis = 0; axis < 3 && enter <= exit; axis++) {
				if (delta[axis] == 0.0D) {
					exit = start[axis] < box[axis] || start[axis] > box[axis + 3] ? -1.0D : exit;
					continue;
				}
				double first = (box[axis] - start[axis]) / delta[axis];
				double second = (box[axis + 3] - start[axis]) / delta[axis];
				if (Math.min(first, second) > enter) {
					enter = Math.min(first, second);
					face = ENTRY_FACES[axis * 2 + (delta[axis] < 0 ? 1 : 0)];
				}
				exit = Math.min(exit, Math.max(first, second));
			}
			if (face != null && enter <= exit && enter < nearestT) {
				nearestT = enter;
				nearest = new BlockHitResult(from.add(to.add(from.scale(-1.0D)).scale(enter)), face, pos, false);
			}
		}
		return nearest;
	}
}
