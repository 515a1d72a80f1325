// Stand-in for Forge's BlockStateProvider: block states, with the block and item models they use.
package net.minecraftforge.client.model.generators;

import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.ExistingFileHelper;

/**
 * Writes block-state JSON directly rather than through Forge's variant builders, and its block and
 * item model providers ignore the ExistingFileHelper, so no model parent or texture is checked for
 * existence as Forge does.
 */
public abstract class BlockStateProvider implements DataProvider {
    private final String modid;
    private final PackOutput.PathProvider pathProvider;
    private final BlockModelProvider blockModels;
    private final ItemModelProvider itemModels;
    private final Map<ResourceLocation, JsonObject> states = new LinkedHashMap<>();

    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        this.modid = modid;
        this.pathProvider = output.m_245269_(PackOutput.Target.RESOURCE_PACK, "blockstates");
        this.blockModels = new BlockModelProvider(output, modid, existingFileHelper) {
            @Override protected void registerModels() {}
        };
        this.itemModels = new ItemModelProvider(output, modid, existingFileHelper) {
            @Override protected void registerModels() {}
        };
    }

    protected abstract void registerStatesAndModels();

    public BlockModelProvider models() { return blockModels; }

    public ItemModelProvider itemModels() { return itemModels; }

    public ResourceLocation blockTexture(Block block) {
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(block);
        return new ResourceLocation(id.m_135827_(), "block/" + id.m_135815_());
    }

    /** One variant per horizontal facing, the model turned so that its front faces that way (north unturned). */
    public void horizontalBlock(Block block, ModelFile model) {
        // Only the four facing= variants are written, with no check that the block has such a
        // property, whereas Forge builds a variant for every state of the block from its
        // horizontal facing property.
        JsonObject variants = new JsonObject();
        for (Direction facing : new Direction[]{Direction.EAST, Direction.NORTH, Direction.SOUTH, Direction.WEST}) {
            JsonObject variant = new JsonObject();
            variant.addProperty("model", model.getLocation().toString());
            int y = ((int) facing.m_122435_() + 180) % 360;
            if (y != 0) variant.addProperty("y", y);
            variants.add("facing=" + facing.name().toLowerCase(), variant);
        }
        JsonObject state = new JsonObject();
        state.add("variants", variants);
        states.put(BuiltInRegistries.f_256975_.m_7981_(block), state);
    }

    public void simpleBlockItem(Block block, ModelFile model) {
        itemModels.getBuilder(BuiltInRegistries.f_256975_.m_7981_(block).m_135815_()).parent(model);
    }

    @Override public CompletableFuture<?> m_213708_(CachedOutput output) {
        blockModels.generatedModels.clear();
        itemModels.generatedModels.clear();
        states.clear();
        registerStatesAndModels();
        CompletableFuture<?>[] writes = states.entrySet().stream()
            .map(e -> DataProvider.m_253162_(output, e.getValue(), pathProvider.m_245731_(e.getKey())))
            .toArray(CompletableFuture[]::new);
        return CompletableFuture.allOf(CompletableFuture.allOf(writes), blockModels.writeModels(output), itemModels.writeModels(output));
    }

    @Override public String m_6055_() { return "Block States: " + modid; }
}
