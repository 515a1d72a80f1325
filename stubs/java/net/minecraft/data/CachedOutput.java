// Stand-in for Minecraft 1.20.1's CachedOutput: writes a file (only when its content differs); vanilla's
// writeIfNeeded also takes the content's hash, which needs no computing here.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

public interface CachedOutput {
    CachedOutput f_236016_ = (path, data) -> {
        if (Files.exists(path) && Arrays.equals(Files.readAllBytes(path), data)) return;
        Files.createDirectories(path.getParent());
        Files.write(path, data);
    };

    void writeIfNeeded(Path path, byte[] data) throws IOException;
}
