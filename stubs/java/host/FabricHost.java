// Stand-in host: Fabric Loader's part of the launch.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry;

public final class FabricHost {
	private FabricHost() {
	}

	public static void main(String[] args) throws Exception {
		start();
		HostReport.print(BlockColorRegistry.registrations());
	}

	/** Reads fabric.mod.json, then creates and calls the main entry points and then the client ones. */
	public static void start() throws Exception {
		JsonObject entrypoints = MixinAgent.fabricMetadata().getAsJsonObject("entrypoints");
		for (JsonElement entrypoint : entrypoints.getAsJsonArray("main")) {
			((ModInitializer) create(entrypoint.getAsString())).onInitialize();
		}
		for (JsonElement entrypoint : entrypoints.getAsJsonArray("client")) {
			((ClientModInitializer) create(entrypoint.getAsString())).onInitializeClient();
		}
	}

	private static Object create(String className) throws ReflectiveOperationException {
		return Class.forName(className).getConstructor().newInstance();
	}
}
