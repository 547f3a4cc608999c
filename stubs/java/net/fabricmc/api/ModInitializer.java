// Stand-in for Fabric Loader (mod loader): the main entry point.
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
