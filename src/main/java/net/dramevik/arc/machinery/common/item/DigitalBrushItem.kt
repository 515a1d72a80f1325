/*
 * Defines an item that, on the side where level.f_46443_ is false, opens a DigitalBrushMenu for
 * the stack held in the given hand, and gives each stack its own item inventory. m_7203_ works out
 * which inventory index holds the stack, opens the menu through NetworkHooks.openScreen and writes
 * the stack and that index into the buffer sent along with it. initCapabilities attaches a nested
 * CapabilityProvider that exposes an ItemHandler filtered by ItemTags.BRUSHABLE and stores it as
 * NBT.
 */
package net.dramevik.arc.machinery.common.item

import net.dramevik.arc.core.common.capability.item.ItemHandler
import net.dramevik.arc.core.common.item.Item
import net.dramevik.arc.core.common.language.LanguageNode
import net.dramevik.arc.core.common.util.getLightBlue
import net.dramevik.arc.core.common.util.getLightGray
import net.dramevik.arc.machinery.client.ClientLanguage
import net.dramevik.arc.machinery.common.CommonLanguage
import net.dramevik.arc.machinery.common.block.ItemTags
import net.dramevik.arc.machinery.common.menu.DigitalBrushMenu
import net.minecraft.core.Direction
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.SimpleMenuProvider
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraftforge.common.capabilities.Capability
import net.minecraftforge.common.capabilities.ForgeCapabilities
import net.minecraftforge.common.capabilities.ICapabilityProvider
import net.minecraftforge.common.capabilities.ICapabilitySerializable
import net.minecraftforge.common.util.LazyOptional
import net.minecraftforge.items.IItemHandler
import net.minecraftforge.network.NetworkHooks

class DigitalBrushItem(languageNode: LanguageNode, properties: net.minecraft.world.item.Item.Properties) : Item(languageNode, properties) {
    override fun m_7203_(level: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack: ItemStack = player.m_21120_(hand)
        // The menu is opened only when level.f_46443_ is false, so the ServerPlayer cast below
        // runs only in this branch.
        if (!level.f_46443_) {
            // The main hand uses the value read from player.m_150109_().f_35977_, so the menu is
            // told which inventory index the held stack sits in.
            val slot = if (hand === InteractionHand.MAIN_HAND) {
                player.m_150109_().f_35977_
            } else {
                // inventory index of the offhand slot
                40
            }
            NetworkHooks.openScreen(
                player as ServerPlayer,
                SimpleMenuProvider(
                    { containerId: Int, inventory: Inventory, _ ->
                        DigitalBrushMenu(
                            containerId, stack, slot, inventory
                        )
                    }, name.translatable
                ),
                { buf: FriendlyByteBuf ->
                    buf.m_130055_(stack)
                    // The buffer is sequential: whoever reads it has to take the stack first and
                    // then the int, the order used here.
                    buf.writeInt(slot)
                })
        }
        // Both sides return the same stack, and level.f_46443_ is passed as the flag, so the flag
        // differs between the two sides.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_)
    }

    override fun tooltipExtended(tooltip: MutableList<Component>) {
        super.tooltipExtended(tooltip)
        // These lines go after whatever the superclass added, with the argument in light blue
        // inside light gray text.
        tooltip.add(getLightGray(ClientLanguage.ITEMS__DIGITAL_BRUSH__TOOLTIP__DESCRIPTION.translatable(getLightBlue(CommonLanguage.BLOCKS__SUPPLIER.translatable))))
        tooltip.add(getLightGray(ClientLanguage.ITEMS__DIGITAL_BRUSH__TOOLTIP__CONFIGURE.translatable(getLightBlue(net.dramevik.arc.core.client.ClientLanguage.KEYBINDINGS__RMB.translatable))))
    }

    /**
     * A new provider is made for every stack, and the nbt argument is not used here, so any saved
     * contents reach it only through deserializeNBT.
     */
    override fun initCapabilities(stack: ItemStack, nbt: CompoundTag?): ICapabilityProvider = CapabilityProvider()

    internal class CapabilityProvider : ICapabilitySerializable<CompoundTag> {
        // The validity lambda ignores the slot index and only calls m_204117_ with
        // ItemTags.BRUSHABLE.
        val inventory = ItemHandler(1, isItemValid = { _: Int, stack: ItemStack -> stack.m_204117_(ItemTags.BRUSHABLE) })
        // Any capability other than ITEM_HANDLER yields an empty optional, and side is never
        // consulted.
        override fun <T : Any?> getCapability(capability: Capability<T>, side: Direction?): LazyOptional<T> {
            return ForgeCapabilities.ITEM_HANDLER.orEmpty(capability, holder)
        }

        // The stored NBT is just the inventory's own serialized form, so this and deserializeNBT
        // round-trip its contents.
        override fun serializeNBT(): CompoundTag {
            return inventory.serializeNBT()
        }

        override fun deserializeNBT(nbt: CompoundTag) {
            inventory.deserializeNBT(nbt)
        }

        private val holder: LazyOptional<IItemHandler>

        init {
            // Initializers and init blocks run in declaration order, so inventory already exists
            // here, and the supplier returns that same instance on every resolve.
            holder = LazyOptional.of({ inventory })
        }
    }
}
