/*
 * Registers the mod's blocks, block items and creative tab through NeoForge deferred registers,
 * then links the registered blocks to each other once they can be resolved. A static initializer
 * loops over every TrailMaterial and creates a path, a path slab and a terrain slab for each one,
 * then adds a single farmland slab. Each holder goes into the shared maps and into BLOCK_ITEMS,
 * which the creative tab reads later. The constructor attaches the registers to the mod event bus,
 * and common setup then wires slab fallbacks, till targets, shovel flattening and grass spread on
 * the main thread. A client-only subscriber gives the grass slab grass tinting.
 */
package com.bralevo.tilledtrails.neoforge;

import com.bralevo.tilledtrails.TilledTrails;
import com.bralevo.tilledtrails.block.DirtSlabBlock;
import com.bralevo.tilledtrails.block.FarmlandSlabBlock;
import com.bralevo.tilledtrails.block.GrassSlabBlock;
import com.bralevo.tilledtrails.block.PathableSlabBlock;
import com.bralevo.tilledtrails.block.SnowyPathBlock;
import com.bralevo.tilledtrails.block.SnowySlabBlock;
import com.bralevo.tilledtrails.block.TrailMaterial;
import com.bralevo.tilledtrails.mixin.ShovelItemAccessor;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.color.block.BlockTintSources;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(TilledTrails.MOD_ID)
public final class TilledTrailsNeoForge {
    private static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks(TilledTrails.MOD_ID);
    private static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems(TilledTrails.MOD_ID);
    private static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, TilledTrails.MOD_ID);

    /**
     * Each map gets exactly one entry per TrailMaterial constant in the static block, so the
     * get(material).get() calls used later never see a missing key.
     */
    public static final Map<TrailMaterial, DeferredBlock<SnowyPathBlock>> PATHS =
            new EnumMap<>(TrailMaterial.class);
    public static final Map<TrailMaterial, DeferredBlock<SnowySlabBlock>> PATH_SLABS =
            new EnumMap<>(TrailMaterial.class);
    public static final Map<TrailMaterial, DeferredBlock<PathableSlabBlock>> TERRAIN_SLABS =
            new EnumMap<>(TrailMaterial.class);
    /**
     * This is a static final field that is assigned in the static block after the loop, so the
     * initializer must assign it exactly once on every path.
     */
    public static final DeferredBlock<FarmlandSlabBlock> FARMLAND_SLAB;
    /**
     * The insertion order here becomes the creative tab order: for each material its path, path
     * slab and terrain slab, with the farmland slab last.
     */
    public static final List<DeferredItem<?>> BLOCK_ITEMS = new ArrayList<>();

    static {
        for (TrailMaterial material : TrailMaterial.values()) {
            // The factory receives the properties produced by the supplier. Only full paths use
            // pathProperties; both slab kinds use the material's plain properties.
            DeferredBlock<SnowyPathBlock> path = BLOCKS.registerBlock(
                    material.id() + "_path",
                    properties -> new SnowyPathBlock(
                            material.pathFallbackBlock(),
                            material.falls(),
                            properties),
                    material::pathProperties);
            DeferredBlock<SnowySlabBlock> pathSlab = BLOCKS.registerBlock(
                    material.id() + "_path_slab",
                    properties -> SnowySlabBlock.loweredPath(
                            properties,
                            material.falls()),
                    material::properties);
            // createTerrainSlab picks the concrete class. configureGrassSpread relies on that
            // choice when it casts.
            DeferredBlock<PathableSlabBlock> terrainSlab = BLOCKS.registerBlock(
                    material.id() + "_slab",
                    properties -> createTerrainSlab(material, properties),
                    material::properties);

            PATHS.put(material, path);
            PATH_SLABS.put(material, pathSlab);
            TERRAIN_SLABS.put(material, terrainSlab);
            BLOCK_ITEMS.add(ITEMS.registerSimpleBlockItem(path));
            BLOCK_ITEMS.add(ITEMS.registerSimpleBlockItem(pathSlab));
            BLOCK_ITEMS.add(ITEMS.registerSimpleBlockItem(terrainSlab));
        }

        FARMLAND_SLAB = BLOCKS.registerBlock("farmland_slab",
                FarmlandSlabBlock::new,
                FarmlandSlabBlock::createProperties);
        BLOCK_ITEMS.add(ITEMS.registerSimpleBlockItem(FARMLAND_SLAB));
    }

    /**
     * Java runs static initializers in textual order, so the maps and BLOCK_ITEMS are already
     * filled when this field is initialized. The lambdas resolve holders only when the tab is
     * built or displayed.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> CREATIVE_TAB =
            CREATIVE_TABS.register("main", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.tilled_trails"))
                    .icon(() -> new ItemStack(PATHS.get(TrailMaterial.GRASS).get()))
                    .displayItems((parameters, output) -> {
                        // Plain block items are listed first, and the snowy variants are appended
                        // after all of them.
                        BLOCK_ITEMS.forEach(blockItem -> output.accept(blockItem.get()));
                        // Materials with snowy artwork additionally list a snowy
                        // variant of their path, path slab and terrain slab.
                        for (TrailMaterial material : TrailMaterial.values()) {
                            if (!material.hasSnowyArtwork()) {
                                continue;
                            }
                            output.accept(TilledTrails.snowyCreativeStack(
                                    PATHS.get(material).get(),
                                    material.id() + "_path"));
                            output.accept(TilledTrails.snowyCreativeStack(
                                    PATH_SLABS.get(material).get(),
                                    material.id() + "_path_slab"));
                            output.accept(TilledTrails.snowyCreativeStack(
                                    TERRAIN_SLABS.get(material).get(),
                                    material.id() + "_slab"));
                        }
                    })
                    .build());

    /**
     * NeoForge passes the mod event bus in here. Registers that are not attached to it never fire
     * their registry events, so none of the holders could be resolved.
     */
    public TilledTrailsNeoForge(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        CREATIVE_TABS.register(modEventBus);
        modEventBus.addListener(this::commonSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Common setup handlers can run in parallel. enqueueWork defers this body to the main
        // thread, which matters because it mutates blocks and the shared shovel map.
        event.enqueueWork(() -> {
            for (TrailMaterial material : TrailMaterial.values()) {
                pathableSlab(material).setPathSlab(PATH_SLABS.get(material).get());
                // Only GRASS is redirected. A grass path slab falls back to the dirt terrain slab,
                // while every other material falls back to its own terrain slab, so COARSE_DIRT
                // maps to the coarse dirt slab.
                TrailMaterial fallbackMaterial = material == TrailMaterial.GRASS
                        ? TrailMaterial.DIRT
                        : material;
                PATH_SLABS.get(material).get().setTerrainFallback(pathableSlab(fallbackMaterial));
                PATH_SLABS.get(material).get().setMatchingPath(PATHS.get(material).get());
                // The accessor exposes the shovel's flattenables map. After this entry, flattening
                // a material's base block produces this mod's path for that material.
                ShovelItemAccessor.tilledTrails$getFlattenables().put(
                        material.baseBlock(),
                        PATHS.get(material).get().defaultBlockState());
            }
            // These run after the loop, inside the same queued work, once every path slab has its
            // links set.
            configureFarmlandSlab();
            configureGrassSpread();
        });
    }

    /**
     * This sets the till targets. For GRASS and DIRT, the full path becomes vanilla farmland and
     * both slab kinds become the farmland slab. Materials not named here get no till target from
     * this method.
     */
    private static void configureFarmlandSlab() {
        FarmlandSlabBlock farmlandSlab = FARMLAND_SLAB.get();
        PathableSlabBlock dirtSlab = pathableSlab(TrailMaterial.DIRT);
        farmlandSlab.setDirtSlab(dirtSlab);

        for (TrailMaterial material : List.of(TrailMaterial.GRASS, TrailMaterial.DIRT)) {
            PATHS.get(material).get().setTillTarget(Blocks.FARMLAND);
            PATH_SLABS.get(material).get().setTillTarget(farmlandSlab);
            pathableSlab(material).setTillTarget(farmlandSlab);
        }
        PATHS.get(TrailMaterial.COARSE_DIRT).get().setTillTarget(Blocks.FARMLAND);
        PATH_SLABS.get(TrailMaterial.COARSE_DIRT).get().setTillTarget(farmlandSlab);
        // The coarse dirt terrain slab tills to the dirt slab rather than to farmland, so reaching
        // farmland takes a second till. Its path and path slab still go straight to farmland.
        pathableSlab(TrailMaterial.COARSE_DIRT).setTillTarget(dirtSlab);
    }

    /**
     * Calling get() is only valid after the block registry has been populated. Every caller runs
     * inside the queued setup work.
     */
    private static PathableSlabBlock pathableSlab(TrailMaterial material) {
        return TERRAIN_SLABS.get(material).get();
    }

    /**
     * The grass slab and the dirt slab each receive a reference to the other, so the link goes
     * both ways.
     */
    private static void configureGrassSpread() {
        // These casts hold only because createTerrainSlab builds a GrassSlabBlock for GRASS and a
        // DirtSlabBlock for DIRT.
        GrassSlabBlock grassSlab = (GrassSlabBlock) pathableSlab(TrailMaterial.GRASS);
        DirtSlabBlock dirtSlab = (DirtSlabBlock) pathableSlab(TrailMaterial.DIRT);
        grassSlab.setDirtSlab(dirtSlab);
        dirtSlab.setGrassSlab(grassSlab);
    }

    private static PathableSlabBlock createTerrainSlab(
            TrailMaterial material,
            BlockBehaviour.Properties properties) {
        return switch (material) {
            case GRASS -> new GrassSlabBlock(properties);
            case DIRT -> new DirtSlabBlock(properties);
            // Every other material gets a generic slab that carries the material's falls flag.
            default -> new PathableSlabBlock(properties, material.falls());
        };
    }

    /**
     * Because the value is Dist.CLIENT, this class is only loaded and subscribed on the client,
     * which keeps client-only tint classes off dedicated servers.
     */
    @EventBusSubscriber(modid = TilledTrails.MOD_ID,
            value = Dist.CLIENT)
    public static final class ClientEvents {
        private ClientEvents() {
        }

        @SubscribeEvent
        public static void onRegisterBlockTintSources(
                RegisterColorHandlersEvent.BlockTintSources event) {
            var grassSlab = TERRAIN_SLABS.get(TrailMaterial.GRASS);
            // Only the grass terrain slab gets the vanilla grass-block tint source. Paths and path
            // slabs are registered with no tint here.
            event.register(
                    List.of(BlockTintSources.grassBlock()),
                    grassSlab.get());
        }
    }
}
