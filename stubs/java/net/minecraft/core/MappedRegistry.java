// Stand-in for Minecraft 1.20.1's MappedRegistry: values in registration order, by id; tags read once from
// data/<ns>/tags/<kind>/<path>.json.
package net.minecraft.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements DefaultedRegistry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final String tagFolder;
    private final List<T> byId = new ArrayList<>();
    private final Map<ResourceLocation, T> byLocation = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();
    private final Map<ResourceLocation, List<ResourceLocation>> tags = new HashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, String tagFolder) {
        this.key = key;
        this.tagFolder = tagFolder;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public void register(ResourceLocation id, T value) {
        if (byLocation.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key);
        byId.add(value);
        byLocation.put(id, value);
        keys.put(value, id);
    }

    @Override public int m_7447_(T value) { return byId.indexOf(value); }

    @Override public ResourceLocation m_7981_(T value) { return keys.get(value); }

    /**
     * An unknown id gives null here and in m_7942_, unlike Minecraft's defaulted registries, which
     * give their default value.
     */
    @Override public T m_7745_(ResourceLocation id) { return byLocation.get(id); }

    @Override public T m_7942_(int id) { return id >= 0 && id < byId.size() ? byId.get(id) : null; }

    @Override public boolean m_7804_(ResourceLocation id) { return byLocation.containsKey(id); }

    @Override public Iterator<T> iterator() { return Collections.unmodifiableList(byId).iterator(); }

    @Override public Iterable<Holder<T>> m_206058_(TagKey<T> tag) {
        List<Holder<T>> holders = new ArrayList<>();
        for (ResourceLocation id : tags.computeIfAbsent(tag.f_203868_(), location -> tagEntries(location, new HashSet<>()))) {
            T value = byLocation.get(id);
            if (value != null) holders.add(Holder.m_205709_(value));
        }
        return holders;
    }

    private List<ResourceLocation> tagEntries(ResourceLocation tag, Set<ResourceLocation> seen) {
        List<ResourceLocation> out = new ArrayList<>();
        if (!seen.add(tag)) return out;
        String file = "data/" + tag.m_135827_() + "/tags/" + tagFolder + "/" + tag.m_135815_() + ".json";
        // Only the first matching file on the classpath is read and a "replace" flag is ignored,
        // unlike Minecraft, which merges the tag's files from every data pack.
        try (InputStream in = MappedRegistry.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) return out;
            for (JsonElement e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("values")) {
                String s = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                if (s.startsWith("#")) out.addAll(tagEntries(new ResourceLocation(s.substring(1)), seen));
                else out.add(new ResourceLocation(s));
            }
        } catch (java.io.IOException ex) {
            throw new IllegalStateException(ex);
        }
        return out;
    }
}
