/*
 * Holds one trader's setup: a two-slot inventory, the direction the trade runs, the two
 * quantities, a transaction counter and the owner's profile id. Ownership decides which menu
 * opens. All of this state is written to and read back from the tag field by field.
 */
package net.dramevik.arc.machinery.common.block.entity

import com.mojang.authlib.GameProfile
import java.util.UUID
import net.dramevik.arc.core.common.capability.item.ItemHandler
import net.dramevik.arc.machinery.common.ContentRegistry
import net.dramevik.arc.machinery.common.NBTConstants
import net.dramevik.arc.machinery.common.menu.TraderSettingsContainerMenu
import net.dramevik.arc.machinery.common.menu.TraderShowcaseContainerMenu
import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.level.block.state.BlockState

class TraderBlockEntity(pos: BlockPos, state: BlockState) : MachineBlockEntity(ContentRegistry.BLOCK_ENTITY_TRADER.get(), pos, state) {

    // Read as what the buyer gives, then what the buyer gets
    enum class Mode { ItemCurrency, CurrencyItem }

    // Slot 0 is what the buyer gives (price), slot 1 what the buyer gets (selling)
    val inventory = ItemHandler(2, TraderBlockEntityInventoryClosure(this))

    /**
     * Defaults for a new trader: ItemCurrency mode, one unit each way and no transactions.
     */
    var mode: Mode = Mode.ItemCurrency
    var inputQuantity: Double = 1.0
    var outputQuantity: Double = 1.0
    var transactions: Int = 0
    private var owner: UUID? = null

    fun setOwner(profile: GameProfile) {
        owner = profile.id
    }

    /**
     * A null player leaves the owner unchanged.
     */
    fun setOwner(player: Player?) {
        if (player != null) setOwner(player.m_36316_())
    }

    /**
     * While owner is null this is false for every player, so everyone gets the showcase menu.
     */
    fun isOwner(player: Player): Boolean = owner != null && owner == player.m_36316_().id

    fun cycleMode() {
        // Steps through Mode in declaration order and wraps around: ItemCurrency (0) goes to 1,
        // CurrencyItem, and (1 + 1) % 2 = 0 brings it back. queueUpdate follows the change.
        mode = Mode.values()[(mode.ordinal + 1) % Mode.values().size]
        queueUpdate()
    }

    // The owner configures the trader, anyone else buys from it
    override fun m_7208_(containerId: Int, inventory: Inventory, player: Player): AbstractContainerMenu {
        return if (isOwner(player)) TraderSettingsContainerMenu(containerId, this, inventory) else TraderShowcaseContainerMenu(containerId, this, inventory)
    }

    override fun m_183515_(tag: CompoundTag) {
        super.m_183515_(tag)
        // Mode is stored by its constant name and read back with valueOf, so renaming a Mode
        // constant changes what saved traders load.
        tag.m_128359_(NBTConstants.MODE, mode.name)
        tag.m_128347_(NBTConstants.INPUT_QUANTITY, inputQuantity)
        tag.m_128347_(NBTConstants.OUTPUT_QUANTITY, outputQuantity)
        tag.m_128405_(NBTConstants.TRANSACTIONS, transactions)
        // The owner entry is written only when set, and loading clears owner when the entry is
        // absent.
        owner?.let { tag.m_128362_(NBTConstants.OWNER, it) }
        tag.m_128365_(NBTConstants.INVENTORY, inventory.serializeNBT())
    }

    override fun m_142466_(tag: CompoundTag) {
        super.m_142466_(tag)
        mode = Mode.valueOf(tag.m_128461_(NBTConstants.MODE))
        inputQuantity = tag.m_128459_(NBTConstants.INPUT_QUANTITY)
        outputQuantity = tag.m_128459_(NBTConstants.OUTPUT_QUANTITY)
        transactions = tag.m_128451_(NBTConstants.TRANSACTIONS)
        owner = if (tag.m_128403_(NBTConstants.OWNER)) tag.m_128342_(NBTConstants.OWNER) else null
        inventory.deserializeNBT(tag.m_128469_(NBTConstants.INVENTORY))
    }
}
