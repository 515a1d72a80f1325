// Stand-in for Forge's BlockTagsProvider: block tags written under data/<ns>/tags/blocks.
package net.minecraftforge.common.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.IntrinsicHolderTagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public abstract class BlockTagsProvider implements DataProvider {
    private final PackOutput.PathProvider pathProvider;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final String modId;
    private final Map<ResourceLocation, List<ResourceLocation>> tags = new LinkedHashMap<>();

    /**
     * Ignores existingFileHelper, which Forge uses to check that referenced tags exist.
     */
    public BlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, ExistingFileHelper existingFileHelper) {
        this.pathProvider = output.m_245269_(PackOutput.Target.DATA_PACK, "tags/blocks");
        this.lookupProvider = lookupProvider;
        this.modId = modId;
    }

    protected abstract void m_6577_(HolderLookup.Provider provider);

    protected IntrinsicHolderTagsProvider.IntrinsicTagAppender<Block> m_206424_(TagKey<Block> tag) {
        List<ResourceLocation> values = tags.computeIfAbsent(tag.f_203868_(), k -> new ArrayList<>());
        return new IntrinsicHolderTagsProvider.IntrinsicTagAppender<>(block -> values.add(BuiltInRegistries.f_256975_.m_7981_(block)));
    }

    @Override public CompletableFuture<?> m_213708_(CachedOutput output) {
        return lookupProvider.thenCompose(provider -> {
            tags.clear();
            m_6577_(provider);
            return CompletableFuture.allOf(tags.entrySet().stream().map(e -> {
                JsonObject json = new JsonObject();
                json.addProperty("replace", false);
                JsonArray values = new JsonArray();
                e.getValue().forEach(id -> values.add(id.toString()));
                json.add("values", values);
                return DataProvider.m_253162_(output, json, pathProvider.m_245731_(e.getKey()));
            }).toArray(CompletableFuture[]::new));
        });
    }

    @Override public String m_6055_() { return "Block Tags: " + modId; }
}
