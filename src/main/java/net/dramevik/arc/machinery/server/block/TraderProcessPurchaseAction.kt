/*
 * Checks and carries out a batch purchase for a server player from the trader whose showcase menu
 * they have open. The handler reads the two template stacks from the trader's inventory and turns
 * the configured quantities into whole counts through count. It finds the storage through storage,
 * then runs four checks in order and sends only the first failure to the player. If all four pass,
 * it moves the payment, then the goods, and finally adds the operations to the trader's
 * transaction tally. Only the buyer's main item list is read and drained; the goods are added
 * through the player's inventory.
 */
package net.dramevik.arc.machinery.server.block

import kotlin.math.floor
import net.dramevik.arc.core.common.language.LanguageNode
import net.dramevik.arc.machinery.common.CommonLanguage
import net.dramevik.arc.machinery.common.block.entity.TraderBlockEntity
import net.dramevik.arc.machinery.common.menu.TraderShowcaseContainerMenu
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.HorizontalDirectionalBlock
import net.minecraftforge.common.capabilities.ForgeCapabilities
import net.minecraftforge.items.IItemHandler
import net.minecraftforge.items.ItemHandlerHelper
import net.minecraftforge.items.ItemStackHandler

/**
 *
 * Performs a number of purchases from the trader whose showcase the buyer has open. The stock and the till are the
 * item handler of the block behind the trader. Inventory slot 0 is what the buyer gives, slot 1 what the buyer gets;
 * the currency side's quantity may be fractional (floor(quantity x operations)), the item side's is whole.
 *
 */
object TraderProcessPurchaseAction {
    fun handle(player: ServerPlayer, containerId: Int, operations: Int) {
        val menu = player.f_36096_ as? TraderShowcaseContainerMenu ?: return
        // A stale or foreign container id, or a non-positive batch size, ends the call before
        // anything is read.
        if (menu.f_38840_ != containerId || operations <= 0) return
        val trader = menu.blockEntity
        val given = trader.inventory.getStackInSlot(0)
        val taken = trader.inventory.getStackInSlot(1)
        if (given.m_41619_() || taken.m_41619_()) return
        val currencyGiven = trader.mode == TraderBlockEntity.Mode.CurrencyItem
        // Exactly one side is the currency side, so exactly one of the two counts may come from a
        // fractional quantity.
        val givenCount = count(trader.inputQuantity, operations, currencyGiven)
        val takenCount = count(trader.outputQuantity, operations, !currencyGiven)
        val storage = storage(trader)
        val inventory = player.m_150109_().f_35974_

        // The checks run in a fixed order: buyer's payment, seller's goods, buyer's space,
        // seller's space. A player missing both payment and space is told only about the payment.
        // The seller check simulates extraction, so slots that refuse extraction do not count
        // towards the stock.
        val error: LanguageNode? = when {
            inventory.sumOf { if (matches(it, given)) it.m_41613_() else 0 } < givenCount ->
                if (currencyGiven) CommonLanguage.BLOCKS__TRADER__ERROR__BUYER_MISSING_CURRENCY else CommonLanguage.BLOCKS__TRADER__ERROR__BUYER_MISSING_ITEMS
            (0 until storage.slots).sumOf { if (matches(storage.getStackInSlot(it), taken)) storage.extractItem(it, takenCount, true).m_41613_() else 0 } < takenCount ->
                if (currencyGiven) CommonLanguage.BLOCKS__TRADER__ERROR__SELLER_MISSING_ITEMS else CommonLanguage.BLOCKS__TRADER__ERROR__SELLER_MISSING_CURRENCY
            // Space is counted per main-inventory slot, so a free slot counts as a whole stack of
            // the goods' maximum size.
            inventory.sumOf { space(it, taken) } < takenCount -> CommonLanguage.BLOCKS__TRADER__ERROR__BUYER_MISSING_SPACE
            (0 until storage.slots).sumOf { room(storage, it, given) } < givenCount -> CommonLanguage.BLOCKS__TRADER__ERROR__SELLER_MISSING_SPACE
            else -> null
        }
        if (error != null) {
            player.m_213846_(error.translatable)
            return
        }

        // The payment goes from the buyer into the storage
        var left = givenCount
        // Takes the payment from matching stacks in inventory order until givenCount is reached;
        // the earlier check guarantees the loop can finish.
        for (stack in inventory) {
            if (left == 0) break
            if (!matches(stack, given)) continue
            val moved = minOf(left, stack.m_41613_())
            stack.m_41774_(moved)
            left -= moved
        }
        // Runs only after the checks, so the storage's room was confirmed for the whole payment.
        insert(storage, given, givenCount)

        // The goods go from the storage to the buyer
        left = takenCount
        for (slot in 0 until storage.slots) {
            if (left == 0) break
            if (matches(storage.getStackInSlot(slot), taken)) left -= storage.extractItem(slot, left, false).m_41613_()
        }
        // Counts only what was really extracted, so the buyer is never given more than left the
        // storage.
        var remaining = takenCount - left
        // Hands the goods over in pieces of at most the maximum stack size; for example, 150 of a
        // 64-stack item goes as 64, 64 and 22.
        while (remaining > 0) {
            val part = minOf(remaining, taken.m_41741_())
            player.m_150109_().m_36054_(taken.m_255036_(part))
            remaining -= part
        }

        trader.transactions += operations
        trader.queueUpdate()
    }

    /**
     * Currency side: floor(2.5 × 3) = 7. Item side: the quantity is cut to a whole number first,
     * so 2.9 × 3 gives 2 × 3 = 6. Negative results become 0.
     */
    private fun count(quantity: Double, operations: Int, currency: Boolean): Int =
        (if (currency) floor(quantity * operations) else quantity.toInt() * operations.toDouble()).toInt().coerceAtLeast(0)

    private fun matches(stack: ItemStack, template: ItemStack) = !stack.m_41619_() && ItemStack.m_150942_(stack, template)

    /**
     * Uses the block one step opposite to the trader's facing. Without a block entity there, or
     * without an item capability, it falls back to a zero-slot handler. That handler makes every
     * positive takenCount fail with the seller-missing message.
     */
    private fun storage(trader: TraderBlockEntity): IItemHandler {
        val facing = trader.m_58900_().m_61143_(HorizontalDirectionalBlock.f_54117_)
        val behind = trader.m_58904_()?.m_7702_(trader.m_58899_().m_121945_(facing.m_122424_()))
        return behind?.getCapability(ForgeCapabilities.ITEM_HANDLER)?.orElse(null) ?: ItemStackHandler(0)
    }

    /**
     * An empty slot offers a full stack, a matching slot offers what it lacks of a full stack, and
     * any other slot offers nothing.
     */
    private fun space(stack: ItemStack, template: ItemStack): Int = when {
        stack.m_41619_() -> template.m_41741_()
        matches(stack, template) -> template.m_41741_() - stack.m_41613_()
        else -> 0
    }

    // How much of a full stack the storage slot would take
    private fun room(storage: IItemHandler, slot: Int, template: ItemStack): Int {
        // Simulates inserting a full stack and subtracts the rejected remainder. A 64-stack slot
        // that already holds 40 rejects 40, so it has room for 24.
        val offered = template.m_255036_(template.m_41741_())
        return offered.m_41613_() - storage.insertItem(slot, offered, true).m_41613_()
    }

    private fun insert(storage: IItemHandler, template: ItemStack, count: Int) {
        var remaining = count
        while (remaining > 0) {
            val part = minOf(remaining, template.m_41741_())
            // Each piece is at most one maximum-size stack, because a single inserted stack must
            // not exceed that size.
            ItemHandlerHelper.insertItemStacked(storage, template.m_255036_(part), false)
            remaining -= part
        }
    }
}
