/*
 * Describes each supported base terrain material: the id fragment used in registry names, the
 * vanilla block it derives from, what its path falls back to, whether it falls, and the block
 * properties for its slabs and full path block. The registration code walks the values, naming
 * blocks from id() and building them from properties() or pathProperties(). pathProperties() adds
 * view-blocking and suffocation on top of a fresh properties() result.
 */
package com.bralevo.tilledtrails.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;

/** Blueprint for each supported base material. Loader code owns registration and wiring. */
public enum TrailMaterial {
	GRASS("grass", Blocks.GRASS_BLOCK),
	DIRT("dirt", Blocks.DIRT),
	COARSE_DIRT("coarse_dirt", Blocks.COARSE_DIRT),
	PODZOL("podzol", Blocks.PODZOL),
	MYCELIUM("mycelium", Blocks.MYCELIUM),
	GRAVEL("gravel", Blocks.GRAVEL),
	SAND("sand", Blocks.SAND),
	RED_SAND("red_sand", Blocks.RED_SAND),
	CRIMSON_NYLIUM("crimson_nylium", Blocks.CRIMSON_NYLIUM),
	WARPED_NYLIUM("warped_nylium", Blocks.WARPED_NYLIUM);

	private final String id;
	private final Block baseBlock;

	TrailMaterial(String id, Block baseBlock) {
		this.id = id;
		this.baseBlock = baseBlock;
	}

	public String id() {
		return id;
	}

	public Block baseBlock() {
		return baseBlock;
	}

	/** Block a path falls back to; grass paths fall back to dirt. */
	public Block pathFallbackBlock() {
		// Every material except GRASS returns its own base block; for example, SAND yields
		// Blocks.SAND.
		return this == GRASS ? Blocks.DIRT : baseBlock;
	}

	public boolean hasSnowyArtwork() {
		// This is true for every constant, so the creative tab adds snowy stacks for all
		// materials.
		return true;
	}

	public boolean falls() {
		// Only the three gravity materials return true. The flag is passed to the path, path-slab
		// and terrain-slab constructors.
		return this == GRAVEL || this == SAND || this == RED_SAND;
	}

	public BlockBehaviour.Properties properties() {
		// The switch expression has no default branch, so adding a constant without a case fails
		// to compile. Each call builds a new Properties object.
		return switch (this) {
			case GRASS -> BlockBehaviour.Properties.of()
					.mapColor(MapColor.GRASS)
					.randomTicks()
					.strength(0.6F)
					.sound(SoundType.GRASS);
			case DIRT -> BlockBehaviour.Properties.of()
					.mapColor(MapColor.DIRT)
					.randomTicks()
					.strength(0.5F)
					.sound(SoundType.GRAVEL);
			// Unlike GRASS and DIRT, the coarse dirt, podzol and mycelium properties set no
			// randomTicks.
			case COARSE_DIRT -> BlockBehaviour.Properties.of()
					.mapColor(MapColor.DIRT)
					.strength(0.5F)
					.sound(SoundType.GRAVEL);
			case PODZOL -> BlockBehaviour.Properties.of()
					.mapColor(MapColor.PODZOL)
					.strength(0.5F)
					.sound(SoundType.GRAVEL);
			case MYCELIUM -> BlockBehaviour.Properties.of()
					.mapColor(MapColor.COLOR_PURPLE)
					.strength(0.6F)
					.sound(SoundType.GRASS);
			case GRAVEL -> BlockBehaviour.Properties.of()
					.mapColor(MapColor.STONE)
					.instrument(NoteBlockInstrument.SNARE)
					.strength(0.6F)
					.sound(SoundType.GRAVEL);
			case SAND -> BlockBehaviour.Properties.of()
					.mapColor(MapColor.SAND)
					.instrument(NoteBlockInstrument.SNARE)
					.strength(0.5F)
					.sound(SoundType.SAND);
			case RED_SAND -> BlockBehaviour.Properties.of()
					.mapColor(MapColor.COLOR_ORANGE)
					.instrument(NoteBlockInstrument.SNARE)
					.strength(0.5F)
					.sound(SoundType.SAND);
			case CRIMSON_NYLIUM -> nyliumProperties(MapColor.CRIMSON_NYLIUM);
			case WARPED_NYLIUM -> nyliumProperties(MapColor.WARPED_NYLIUM);
		};
	}

	public BlockBehaviour.Properties pathProperties() {
		// This builds on a fresh properties() result, so the view-blocking and suffocating flags,
		// which hold for every state, never reach the slab properties.
		return properties()
				.isViewBlocking((state, level, pos) -> true)
				.isSuffocating((state, level, pos) -> true);
	}

	/**
	 * Both nylium materials share this and differ only in map colour. They are the only materials
	 * that require the correct tool for drops.
	 */
	private static BlockBehaviour.Properties nyliumProperties(MapColor mapColor) {
		return BlockBehaviour.Properties.of()
				.mapColor(mapColor)
				.instrument(NoteBlockInstrument.BASEDRUM)
				.requiresCorrectToolForDrops()
				.strength(0.4F)
				.sound(SoundType.NYLIUM);
	}
}
