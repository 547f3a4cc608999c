// Stand-in for Minecraft (host program): one block with a value for each of its properties.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class BlockState extends BlockBehaviour.BlockStateBase {
	public BlockState(Block owner, Map<Property<?>, Object> values) {
		super(owner, values);
	}

	public <T, V extends T> BlockState setValue(Property<T> property, V value) {
		// Only the property's presence is checked, so a value outside its possible values is
		// stored; Minecraft throws for such a value.
		getValue(property);
		if (values.get(property).equals(value)) {
			return this;
		}
		Map<Property<?>, Object> changed = new LinkedHashMap<>(values);
		changed.put(property, value);
		return new BlockState(owner, changed);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof BlockState state && state.owner == owner && state.values.equals(values);
	}

	@Override
	public int hashCode() {
		return owner.hashCode() * 31 + values.hashCode();
	}

	@Override
	public String toString() {
		return BuiltInRegistries.BLOCK.getKey(owner) + (values.isEmpty() ? "" : values.toString());
	}
}
