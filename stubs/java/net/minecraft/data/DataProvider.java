// Stand-in for Minecraft 1.20.1's DataProvider.
package net.minecraft.data;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

public interface DataProvider {
    CompletableFuture<?> m_213708_(CachedOutput output);

    String m_6055_();

    static CompletableFuture<?> m_253162_(CachedOutput output, JsonElement json, Path path) {
        try {
            // Writes at once with keys in insertion order, unlike Minecraft, which writes
            // asynchronously with sorted keys.
            output.writeIfNeeded(path, (new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(json) + "\n").getBytes(StandardCharsets.UTF_8));
            return CompletableFuture.completedFuture(null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
