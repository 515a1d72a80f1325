// Stand-in for Forge's ModLoadingContext: the mod being loaded.
package net.minecraftforge.fml;

public class ModLoadingContext {
    /**
     * One shared instance, where Forge keeps one per thread.
     */
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private ModContainer activeContainer;

    public static ModLoadingContext get() { return INSTANCE; }

    public ModContainer getActiveContainer() { return activeContainer; }

    public String getActiveNamespace() { return activeContainer == null ? "minecraft" : activeContainer.getNamespace(); }

    public void setActiveContainer(ModContainer container) { this.activeContainer = container; }
}
