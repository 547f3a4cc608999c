// Stand-in for Minecraft (host program): note block instruments the mod's blocks name.
package net.minecraft.world.level.block.state.properties;

public enum NoteBlockInstrument {
	SNARE, BASEDRUM
}
