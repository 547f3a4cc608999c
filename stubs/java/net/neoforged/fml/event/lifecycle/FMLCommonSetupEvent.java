// Stand-in for NeoForge/FML (mod loader): common setup, with work queued for the main thread.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
	private final List<Runnable> queuedWork = new ArrayList<>();

	public void enqueueWork(Runnable work) {
		queuedWork.add(work);
	}

	/** Host: runs the queued work in order. */
	public void runQueuedWork() {
		queuedWork.forEach(Runnable::run);
	}
}
