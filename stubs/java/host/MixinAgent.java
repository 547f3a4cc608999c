// Stand-in host: Mixin launch hook (replaces the mod loaders' Mixin bootstrap).
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/** Boots Mixin with the configs named by one loader's metadata and weaves game and mod classes as they load. */
public final class MixinAgent {
	private static final String[] PREFIXES = {"net/minecraft/", "com/mojang/", "net/fabricmc/", "net/neoforged/neoforge/", "net/neoforged/fml/", "net/caffeinemc/", "com/bralevo/"};

	public static void premain(String loader, Instrumentation instrumentation) throws Exception {
		List<String> configs = configs(loader);
		MixinBootstrap.init();
		configs.forEach(Mixins::addConfiguration);
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		IMixinTransformer transformer = MixinHostService.factory.createTransformer();
		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> old, ProtectionDomain domain, byte[] bytes) {
				// Classes outside these prefixes are never offered to Mixin, and returning null
				// tells the JVM to keep a class unchanged.
				if (name == null || Arrays.stream(PREFIXES).noneMatch(name::startsWith)) return null;
				try {
					String dotted = name.replace('/', '.');
					return transformer.transformClassBytes(dotted, dotted, bytes);
				} catch (Throwable t) {
					t.printStackTrace();
					throw t;
				}
			}
		});
	}

	private static List<String> configs(String loader) throws IOException {
		List<String> configs = new ArrayList<>();
		if ("fabric".equals(loader)) {
			JsonElement mixins = fabricMetadata().get("mixins");
			if (mixins != null) for (JsonElement e : mixins.getAsJsonArray())
				configs.add(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
		} else if ("neoforge".equals(loader)) {
			boolean inMixins = false;
			try (BufferedReader reader = open("META-INF/neoforge.mods.toml")) {
				for (String line; (line = reader.readLine()) != null; ) {
					line = line.trim();
					// This is a line scan, not a TOML parser: only config = "..." lines inside
					// [[mixins]] tables count, and any other table header ends that section.
					if (line.startsWith("[")) inMixins = line.equals("[[mixins]]");
					else if (inMixins && line.matches("config\\s*=\\s*\".*")) configs.add(line.split("\"")[1]);
				}
			}
		} else throw new IllegalArgumentException("agent argument must be fabric or neoforge: " + loader);
		return configs;
	}

	/** The parsed fabric.mod.json, read by the agent for its mixins and by FabricHost for its entry points. */
	static JsonObject fabricMetadata() throws IOException {
		try (BufferedReader reader = open("fabric.mod.json")) {
			return new JsonParser().parse(reader).getAsJsonObject();
		}
	}

	static BufferedReader open(String name) throws IOException {
		return new BufferedReader(new InputStreamReader(Objects.requireNonNull(ClassLoader.getSystemResourceAsStream(name), name), StandardCharsets.UTF_8));
	}
}
