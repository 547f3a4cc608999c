/*
 * Checks on a client world that snow resting on a lowered support is moved down in its shapes, in
 * crosshair picking and in attacks. snowOn puts a support at PATH and two snow layers at SNOW,
 * then asserts the outline and collision shapes are shifted down by the given offset. pick casts
 * the view ray from the west, while attack and snowGoesAfter drive startAttack and continueAttack
 * to see whether the snow or the path breaks. Steps within one test share the level field, so
 * later placements overwrite earlier ones.
 */
package com.bralevo.tilledtrails.client;

import static com.bralevo.tilledtrails.TestHost.block;
import static com.bralevo.tilledtrails.TestHost.state;
import static net.minecraft.core.Direction.Axis.Y;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bralevo.tilledtrails.TestHost;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LoweredContentTest {
	/**
	 * STONE sits three blocks east, away from the path and snow, as a separate target.
	 */
	static final BlockPos PATH = new BlockPos(0, 64, 0), SNOW = PATH.above(), STONE = new BlockPos(3, 64, 0);
	final ClientLevel level = new ClientLevel();

	@BeforeAll
	static void start() throws Exception {
		TestHost.startFabric();
	}

	void set(BlockPos pos, BlockState state) {
		level.setBlock(pos, state, Block.UPDATE_ALL);
	}

	/** Two snow layers on the support; asserts outline and collision shapes moved down by offset. */
	void snowOn(BlockState support, double offset) {
		set(PATH, support);
		set(SNOW, Blocks.SNOW.defaultBlockState().setValue(SnowLayerBlock.LAYERS, 2));
		assertLowered(SNOW, offset);
	}

	void assertLowered(BlockPos pos, double offset) {
		var state = level.getBlockState(pos);
		// Two layers give an outline from 0 to 4/16 and a collision box from 0 to 2/16; for
		// example on a dirt path slab the offset is 9/16, so the outline runs from -9/16 to -5/16.
		assertEquals(0 - offset, state.getShape(level, pos).min(Y));
		assertEquals(4 / 16.0 - offset, state.getShape(level, pos).max(Y));
		var collision = state.getCollisionShape(level, pos, CollisionContext.empty());
		assertEquals(0 - offset, collision.min(Y));
		assertEquals(2 / 16.0 - offset, collision.max(Y));
	}

	@Test
	void snowShapesSitOnTheRealSupport() {
		snowOn(Blocks.STONE.defaultBlockState(), 0);
		snowOn(Blocks.DIRT_PATH.defaultBlockState(), 0);
		// Offsets follow the support's top: 1/2 below full height for a dirt slab, 9/16 for a path
		// slab, 1/16 for a path, none for stone or the plain dirt path block.
		snowOn(state("dirt_slab"), 0.5);
		snowOn(state("dirt_path_slab"), 9 / 16.0);
		snowOn(state("dirt_path"), 1 / 16.0);
		set(SNOW.above(), level.getBlockState(SNOW));
		assertLowered(SNOW.above(), 1 / 16.0);
	}

	BlockPos pick(double eyeY) {
		var player = new LocalPlayer(level);
		// The eye starts two blocks west and looks along +x; 64.97 is just above the path top at
		// 64 + 15/16 = 64.9375.
		player.lookFrom(new Vec3(-2, eyeY, 0.5), new Vec3(1, 0, 0));
		HitResult hit = player.raycastHitResult(0F, player);
		return hit.getType() == HitResult.Type.BLOCK ? ((BlockHitResult) hit).getBlockPos() : null;
	}

	@Test
	void crosshairPicksLoweredSnowAtLeastAsClose() {
		snowOn(state("dirt_path"), 1 / 16.0);
		assertEquals(SNOW, pick(64.97));
		set(new BlockPos(2, 64, 0), Blocks.STONE.defaultBlockState());
		// The lowered snow is still picked with stone behind it, and even at the path's exact top
		// height; stone in front at x = -1 is hit first.
		assertEquals(SNOW, pick(64.97));
		assertEquals(SNOW, pick(64.9375));
		set(new BlockPos(-1, 64, 0), Blocks.STONE.defaultBlockState());
		assertEquals(new BlockPos(-1, 64, 0), pick(64.97));
	}

	static BlockHitResult hit(BlockPos pos, Direction face) {
		// The hit point sits at 0.9 of the block height, near the top of the path.
		return new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 0.9, pos.getZ() + 0.5), face, pos, false);
	}

	Minecraft attack(HitResult hit) {
		var mc = new Minecraft();
		mc.level = level;
		mc.hitResult = hit;
		mc.startAttack();
		// startAttack must leave the same hit result object in place.
		assertSame(hit, mc.hitResult);
		return mc;
	}

	/** Puts path and snow back, runs the attack calls, and tells whether the snow (rather than the path) went. */
	boolean snowGoesAfter(Runnable calls) {
		set(PATH, state("dirt_path"));
		set(SNOW, Blocks.SNOW.defaultBlockState());
		calls.run();
		// Exactly one of snow and path must be gone.
		assertTrue(level.getBlockState(SNOW).isAir() != level.getBlockState(PATH).isAir());
		return level.getBlockState(SNOW).isAir();
	}

	@Test
	void attackOnPathTopHitsLoweredSnowUntilForgotten() {
		snowOn(state("dirt_path"), 1 / 16.0);
		// A hit on the top face of a path under lowered snow breaks the snow instead, and the path
		// stays.
		var mc = attack(hit(PATH, Direction.UP));
		assertTrue(level.getBlockState(SNOW).isAir());
		assertTrue(level.getBlockState(PATH).is(block("dirt_path")));
		var side = hit(PATH, Direction.NORTH);
		mc.hitResult = side;
		// Held attack against a side hit still breaks the snow and leaves the hit result alone;
		// one release in between still does, but after two releases the path breaks instead.
		assertTrue(snowGoesAfter(() -> mc.continueAttack(true)));
		assertSame(side, mc.hitResult);
		assertTrue(snowGoesAfter(() -> {
			mc.continueAttack(false);
			mc.continueAttack(true);
		}));
		assertFalse(snowGoesAfter(() -> {
			mc.continueAttack(false);
			mc.continueAttack(false);
			mc.continueAttack(true);
		}));
	}

	@Test
	void attackRedirectNeedsTopFaceAndLoweredSnow() {
		snowOn(state("dirt_path"), 1 / 16.0);
		// A side face hit breaks the path; so does a top hit when the support is stone and the
		// snow is not lowered.
		attack(hit(PATH, Direction.NORTH));
		assertTrue(level.getBlockState(PATH).isAir() && !level.getBlockState(SNOW).isAir());
		snowOn(Blocks.STONE.defaultBlockState(), 0);
		attack(hit(PATH, Direction.UP));
		assertTrue(level.getBlockState(PATH).isAir() && !level.getBlockState(SNOW).isAir());
		snowOn(state("dirt_path"), 1 / 16.0);
		// Attacking the snow itself also lets a following held attack on the path's side take the
		// snow.
		var mc = attack(hit(SNOW, Direction.UP));
		assertTrue(level.getBlockState(SNOW).isAir());
		mc.hitResult = hit(PATH, Direction.NORTH);
		assertTrue(snowGoesAfter(() -> mc.continueAttack(true)));
	}

	@Test
	void heldAttackLeavesBrokenOrUnlookedSnow() {
		snowOn(state("dirt_path"), 1 / 16.0);
		var mc = attack(hit(PATH, Direction.UP));
		// Once the snow is gone, held attack goes on to break the path.
		mc.continueAttack(true);
		assertTrue(level.getBlockState(PATH).isAir());
		snowOn(state("dirt_path"), 1 / 16.0);
		mc = attack(hit(PATH, Direction.UP));
		set(SNOW, Blocks.SNOW.defaultBlockState());
		set(STONE, Blocks.STONE.defaultBlockState());
		mc.hitResult = hit(STONE, Direction.UP);
		// When the held attack looks at other stone, that stone breaks and the replaced snow
		// stays.
		mc.continueAttack(true);
		assertTrue(level.getBlockState(STONE).isAir() && !level.getBlockState(SNOW).isAir());
	}
}
