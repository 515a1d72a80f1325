// Stand-in for Minecraft 1.20.1's ChestBlockEntity: 27 stacks, offered (as Forge does) through the item handler capability.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

public class ChestBlockEntity extends BlockEntity {
    private final ItemStackHandler items = new ItemStackHandler(27);
    private final LazyOptional<IItemHandler> handler = LazyOptional.of(() -> items);

    public ChestBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.f_58918_, pos, state); }

    @Override public void m_142466_(CompoundTag tag) { items.deserializeNBT(tag.m_128469_("Items")); }

    /**
     * Unlike the real chest, which writes "Items" as a list, this nests the handler's whole
     * compound under "Items".
     */
    @Override protected void m_183515_(CompoundTag tag) { tag.m_128365_("Items", items.serializeNBT()); }

    @Override public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return ForgeCapabilities.ITEM_HANDLER.orEmpty(cap, handler);
    }
}
