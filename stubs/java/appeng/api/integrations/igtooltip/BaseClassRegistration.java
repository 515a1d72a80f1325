// Stand-in for AE2's BaseClassRegistration (appeng.api.integrations.igtooltip): only what Arc Machinery calls.
package appeng.api.integrations.igtooltip;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface BaseClassRegistration {
    void addBaseBlockEntity(Class<? extends BlockEntity> blockEntityClass, Class<? extends Block> blockClass);
}
