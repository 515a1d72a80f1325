// Stand-in for Jade's WailaClientRegistration (snownee.jade.impl): host side that records block component registrations for tests.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.level.block.Block;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IWailaClientRegistration;

public class WailaClientRegistration implements IWailaClientRegistration {
    public record BlockComponent(IBlockComponentProvider provider, Class<? extends Block> blockClass) {
    }

    private final List<BlockComponent> blockComponents = new ArrayList<>();

    @Override
    public void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> blockClass) {
        blockComponents.add(new BlockComponent(provider, blockClass));
    }

    public List<BlockComponent> getBlockComponents() {
        return Collections.unmodifiableList(blockComponents);
    }

    public List<IBlockComponentProvider> getBlockProviders(Class<?> blockClass) {
        List<IBlockComponentProvider> providers = new ArrayList<>();
        for (BlockComponent component : blockComponents) {
            if (component.blockClass().isAssignableFrom(blockClass)) {
                providers.add(component.provider());
            }
        }
        return providers;
    }
}
