// Stand-in for Fabric Loader (mod loader): the client entry point.
package net.fabricmc.api;

public interface ClientModInitializer {
	void onInitializeClient();
}
