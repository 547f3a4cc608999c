// Stand-in host: prints what the host holds after a start.
package host;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

final class HostReport {
	private static final String MOD_ID = "tilled_trails";

	private HostReport() {
	}

	@SuppressWarnings("unchecked")
	static void print(Map<Block, List<BlockTintSource>> tints) throws ReflectiveOperationException {
		printIds("blocks", BuiltInRegistries.BLOCK);
		printIds("items", BuiltInRegistries.ITEM);
		BuiltInRegistries.CREATIVE_MODE_TAB.entries().forEach((id, tab) -> {
			List<ItemStack> stacks = tab.buildContents();
			System.out.println("creative tab " + id + " titled " + tab.getDisplayName().key() + ", icon "
					+ BuiltInRegistries.ITEM.getKey(tab.getIconItem().getItem()) + ", " + stacks.size() + " stacks:");
			for (ItemStack stack : stacks) {
				var snowy = stack.get(DataComponents.BLOCK_STATE);
				System.out.println("  " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + (snowy == null ? "" : " "
						+ snowy.properties() + " model " + stack.get(DataComponents.ITEM_MODEL)
						+ " name " + stack.get(DataComponents.ITEM_NAME).key()));
			}
		});
		Field flattenables = ShovelItem.class.getDeclaredField("FLATTENABLES");
		flattenables.setAccessible(true);
		System.out.println("flattening:");
		((Map<Block, BlockState>) flattenables.get(null)).forEach((block, state) -> {
			// Only flattening results in the mod's namespace are printed, so vanilla shovel
			// mappings are skipped.
			if (BuiltInRegistries.BLOCK.getKey(state.getBlock()).namespace().equals(MOD_ID)) {
				System.out.println("  " + BuiltInRegistries.BLOCK.getKey(block) + " -> " + state);
			}
		});
		tints.forEach((block, sources) -> System.out.println("tint: " + BuiltInRegistries.BLOCK.getKey(block) + " <- "
				+ sources.stream().map(BlockTintSource::name).toList()));
	}

	private static void printIds(String kind, Registry<?> registry) {
		List<Identifier> ids = registry.entries().keySet().stream().filter(id -> id.namespace().equals(MOD_ID)).toList();
		System.out.println(ids.size() + " " + kind + ": " + ids);
	}
}
