// Stand-in host: NeoForge's (FML's) part of the launch.
package host;

import java.io.BufferedReader;
import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;

public final class NeoForgeHost {
	private NeoForgeHost() {
	}

	public static void main(String[] args) throws Exception {
		HostReport.print(start().registrations());
	}

	/**
	 * Reads the mod id from neoforge.mods.toml, constructs its @Mod class with a mod bus, registers the
	 * client subscribers, posts registration (blocks, items, tabs), common setup with its queued work,
	 * and the block tint registration, which it returns.
	 */
	public static RegisterColorHandlersEvent.BlockTintSources start() throws Exception {
		String modId = null;
		try (BufferedReader reader = MixinAgent.open("META-INF/neoforge.mods.toml")) {
			// The first modId line in the file is taken wherever it sits, while NeoForge reads it
			// from the [[mods]] table of the parsed TOML.
			for (String line; (line = reader.readLine()) != null && modId == null; ) {
				modId = line.trim().matches("modId\\s*=\\s*\".*") ? line.split("\"")[1] : null;
			}
		}
		IEventBus modBus = BusBuilder.builder().build();
		List<Class<?>> clientSubscribers = new ArrayList<>();
		for (Class<?> type : annotatedModClasses()) {
			EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
			if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(Dist.CLIENT)) {
				clientSubscribers.add(type);
			}
			if (type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(modId)) {
				type.getConstructor(IEventBus.class).newInstance(modBus);
			}
		}
		clientSubscribers.forEach(modBus::register);
		// Only the block, item and creative tab registries get a RegisterEvent here, whereas
		// NeoForge posts one for every registry.
		modBus.post(new RegisterEvent(Registries.BLOCK, BuiltInRegistries.BLOCK));
		modBus.post(new RegisterEvent(Registries.ITEM, BuiltInRegistries.ITEM));
		modBus.post(new RegisterEvent(Registries.CREATIVE_MODE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB));
		modBus.post(new FMLCommonSetupEvent()).runQueuedWork();
		return modBus.post(new RegisterColorHandlersEvent.BlockTintSources());
	}

	/** The classes of the mod's file that carry @Mod or @EventBusSubscriber, found without loading the others. */
	private static List<Class<?>> annotatedModClasses() throws Exception {
		URI metadata = ClassLoader.getSystemResource("META-INF/neoforge.mods.toml").toURI();
		if ("jar".equals(metadata.getScheme())) {
			FileSystems.newFileSystem(metadata, Map.of());
		}
		List<Class<?>> annotated = new ArrayList<>();
		try (Stream<Path> files = Files.walk(Path.of(metadata).getParent().getParent())) {
			for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
				ClassNode node = new ClassNode();
				new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
				if (node.visibleAnnotations != null && node.visibleAnnotations.stream().anyMatch(annotation ->
						annotation.desc.equals("Lnet/neoforged/fml/common/Mod;")
								|| annotation.desc.equals("Lnet/neoforged/fml/common/EventBusSubscriber;"))) {
					annotated.add(Class.forName(node.name.replace('/', '.')));
				}
			}
		}
		return annotated;
	}
}
