// Stand-in for Forge's ModelProvider: builds models in registerModels and writes them under assets/<modid>/models/<folder>.
package net.minecraftforge.client.model.generators;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

/**
 * The ExistingFileHelper is ignored: getBuilder does not track generated models, and
 * withExistingParent takes an unchecked parent where Forge asserts that the parent model exists.
 */
public abstract class ModelProvider<T extends ModelBuilder<T>> implements DataProvider {
    protected final String modid;
    protected final String folder;
    private final Function<ResourceLocation, T> factory;
    private final PackOutput.PathProvider pathProvider;
    protected final Map<ResourceLocation, T> generatedModels = new LinkedHashMap<>();

    protected ModelProvider(PackOutput output, String modid, String folder, Function<ResourceLocation, T> factory, ExistingFileHelper existingFileHelper) {
        this.modid = modid;
        this.folder = folder;
        this.factory = factory;
        this.pathProvider = output.m_245269_(PackOutput.Target.RESOURCE_PACK, "models");
    }

    public T getBuilder(String path) {
        ResourceLocation location = path.contains(":") ? new ResourceLocation(path) : new ResourceLocation(modid, path);
        ResourceLocation full = location.m_135815_().contains("/") ? location : new ResourceLocation(location.m_135827_(), folder + "/" + location.m_135815_());
        return generatedModels.computeIfAbsent(full, factory);
    }

    public ResourceLocation mcLoc(String name) { return new ResourceLocation("minecraft", name); }

    public T withExistingParent(String name, ResourceLocation parent) { return getBuilder(name).parent(new ModelFile.UncheckedModelFile(parent)); }

    public T singleTexture(String name, ResourceLocation parent, String textureKey, ResourceLocation texture) {
        return withExistingParent(name, parent).texture(textureKey, texture);
    }

    public T cubeAll(String name, ResourceLocation texture) { return singleTexture(name, mcLoc(folder + "/cube_all"), "all", texture); }

    protected abstract void registerModels();

    @Override public CompletableFuture<?> m_213708_(CachedOutput output) {
        generatedModels.clear();
        registerModels();
        return writeModels(output);
    }

    CompletableFuture<?> writeModels(CachedOutput output) {
        return CompletableFuture.allOf(generatedModels.entrySet().stream()
            .map(e -> DataProvider.m_253162_(output, e.getValue().toJson(), pathProvider.m_245731_(e.getKey())))
            .toArray(CompletableFuture[]::new));
    }

    @Override public String m_6055_() { return "Models: " + modid; }
}
