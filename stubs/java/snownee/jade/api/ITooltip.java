// Stand-in for Jade's ITooltip (snownee.jade.api): only what Arc Machinery and the host call.
package snownee.jade.api;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public interface ITooltip {
    void add(Component component, ResourceLocation tag);

    void remove(ResourceLocation tag);
}
