/*
 * Drives the trader block through its own screens. A seller places a chest east of the trader and
 * the trader facing east, then sets the price and selling items and quantities in the settings
 * screen; a buyer opens the showcase screen, types a count and clicks the button. open connects a
 * new client for the given player, copies the trader's block and update tag into its level and
 * right-clicks the trader, so mc always points to the client of the last player opened. click,
 * type and setFilter act on that client's screen and menu. Results are read from the buyer's
 * inventory, the chest's item handler and the trader's fields.
 */
package net.dramevik.arc.machinery

import net.dramevik.arc.core.client.component.Button
import net.dramevik.arc.core.client.component.Input
import net.dramevik.arc.core.common.language.LanguageNode
import net.dramevik.arc.machinery.client.menu.TraderSettingsContainerScreen
import net.dramevik.arc.machinery.client.menu.TraderShowcaseContainerScreen
import net.dramevik.arc.machinery.common.CommonLanguage
import net.dramevik.arc.machinery.common.ContentRegistry
import net.dramevik.arc.machinery.common.NBTConstants
import net.dramevik.arc.machinery.common.block.entity.TraderBlockEntity
import net.dramevik.arc.machinery.common.block.entity.TraderBlockEntity.Mode
import net.dramevik.arc.machinery.common.menu.TraderSettingsContainerMenu
import net.dramevik.arc.machinery.common.network.NetworkHandler
import net.dramevik.arc.machinery.common.network.packet.TraderCycleModePacket
import net.dramevik.arc.machinery.common.network.packet.TraderUpdateQuantityPacket
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.components.AbstractWidget
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.inventory.ClickType
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.entity.ChestBlockEntity
import net.minecraftforge.common.capabilities.Capability
import net.minecraftforge.common.capabilities.ForgeCapabilities
import net.minecraftforge.common.util.LazyOptional
import net.minecraftforge.items.IItemHandlerModifiable
import net.minecraftforge.items.ItemStackHandler
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class TraderTest {
    private val game = TestGame()
    private val seller = game.player("seller")
    private val buyer = game.player("buyer")
    private val pos = BlockPos(0, 64, 0)
    /**
     * Replaced on every open call; it starts as the seller's client.
     */
    private var mc: Minecraft = game.connect(seller)
    /**
     * A var because one test swaps it for a storage that refuses extraction.
     */
    private var chest: IItemHandlerModifiable
    private val trader: TraderBlockEntity

    init {
        // The chest goes in first, then the trader facing east, so the chest is the block east of
        // the trader.
        game.place(seller, Items.f_42009_, pos.m_121945_(Direction.EAST))
        game.place(seller, ContentRegistry.BLOCK_TRADER.get(), pos, Direction.EAST)
        // The cast is needed because fill writes chest slots directly.
        chest = game.level.m_7702_(pos.m_121945_(Direction.EAST))!!.getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(null) as IItemHandlerModifiable
        trader = game.level.m_7702_(pos) as TraderBlockEntity
    }

    // The player's client joins the world (the trader's chunk is sent) and the player right-clicks the trader
    private fun open(player: ServerPlayer): AbstractContainerScreen<*> {
        mc = game.connect(player)
        // Puts the server's block state and block entity data into the client level before the
        // click, as a chunk send would.
        mc.f_91073_.m_7731_(pos, game.level.m_8055_(pos), 3)
        mc.f_91073_.m_7702_(pos)!!.handleUpdateTag(trader.m_5995_())
        game.use(player, pos)
        // The use click must have opened a container screen on this client, or the cast fails.
        return mc.f_91080_ as AbstractContainerScreen<*>
    }

    /**
     * Clicks one pixel inside the widget's top-left corner with button 0.
     */
    private fun click(widget: AbstractWidget) = mc.f_91080_.m_6375_(widget.m_252754_() + 1.0, widget.m_252907_() + 1.0, 0)

    /**
     * Clears and focuses the field, then feeds the text one character at a time rather than
     * setting it at once.
     */
    private fun type(field: Input, text: String) {
        field.m_94144_("")
        field.m_93692_(true)
        text.forEach { field.m_5534_(it, 0) }
    }

    // Slot 0 of the settings menu is the selling row (inventory slot 1), slot 1 the price row (inventory slot 0)
    private fun setFilter(slot: Int, stack: ItemStack) {
        // The same carried stack is set on both the client and server menus before the client
        // clicks the slot with PICKUP; copies leave the caller's stack unchanged.
        mc.f_91074_.f_36096_.m_142503_(stack.m_41777_())
        seller.f_36096_.m_142503_(stack.m_41777_())
        mc.f_91072_.m_171799_(mc.f_91074_.f_36096_.f_38840_, slot, 0, ClickType.PICKUP, mc.f_91074_)
    }

    private fun configure(price: Item, priceQuantity: String, selling: Item, sellingQuantity: String, cycle: Boolean = false): TraderSettingsContainerScreen {
        val screen = open(seller) as TraderSettingsContainerScreen
        // The mode button is clicked before the filters and fields are set, because it clears both
        // quantities, as the settings test shows.
        if (cycle) click(screen.m_6702_().filterIsInstance<Button>().single())
        setFilter(1, ItemStack(price))
        setFilter(0, ItemStack(selling))
        // The first Input is the selling field, the second the price field.
        val (sellingField, priceField) = screen.m_6702_().filterIsInstance<Input>()
        type(priceField, priceQuantity)
        type(sellingField, sellingQuantity)
        return screen
    }

    private fun buy(operations: String): TraderShowcaseContainerScreen {
        val screen = open(buyer) as TraderShowcaseContainerScreen
        type(screen.m_6702_().filterIsInstance<Input>().single(), operations)
        click(screen.m_6702_().filterIsInstance<Button>().single())
        return screen
    }

    private fun fill(buyerStacks: List<ItemStack>, chestStacks: List<ItemStack>) {
        val inventory = buyer.m_150109_().f_35974_
        // Every buyer slot and chest slot is overwritten, with empty stacks past the given lists,
        // so nothing carries over from an earlier attempt.
        for (i in inventory.indices) inventory[i] = buyerStacks.getOrElse(i) { ItemStack.f_41583_ }
        for (i in 0 until chest.slots) chest.setStackInSlot(i, chestStacks.getOrElse(i) { ItemStack.f_41583_ })
    }

    // A storage behind the trader that holds its items but gives none of them up
    private fun placeRefusingStorage(): IItemHandlerModifiable {
        // Holds 27 slots, but extracting from any of them always returns an empty stack.
        val handler = object : ItemStackHandler(27) {
            override fun extractItem(slot: Int, amount: Int, simulate: Boolean): ItemStack = ItemStack.f_41583_
        }
        val at = pos.m_121945_(Direction.EAST)
        // A chest block entity replaces the one east of the trader and answers only item handler
        // requests, with the refusing handler.
        game.level.m_151523_(object : ChestBlockEntity(at, game.level.m_8055_(at)) {
            override fun <T> getCapability(cap: Capability<T>, side: Direction?): LazyOptional<T> =
                ForgeCapabilities.ITEM_HANDLER.orEmpty(cap, LazyOptional.of { handler })
        })
        return handler
    }

    /**
     * Sums the counts of stacks of the item; for example, stacks of 3 and 4 give 7.
     */
    private fun count(item: Item, stacks: List<ItemStack>) = stacks.filter { it.m_41720_() == item }.sumOf { it.m_41613_() }
    private fun buyerHas(item: Item) = count(item, buyer.m_150109_().f_35974_)
    private fun chestHas(item: Item) = count(item, (0 until chest.slots).map { chest.getStackInSlot(it) })
    /**
     * A text snapshot of the buyer's slots followed by the chest's, compared before and after a
     * failed purchase.
     */
    private fun contents() = buyer.m_150109_().f_35974_.map { it.toString() } + (0 until chest.slots).map { chest.getStackInSlot(it).toString() }
    /**
     * Renders the screen into a recording GuiGraphics and returns the text of each recorded call.
     */
    private fun labels(screen: AbstractContainerScreen<*>) = GuiGraphics().also { screen.m_88315_(it, 0, 0, 0f) }.calls().map { it.text() }
    // The selling row's quantity label, then the price row's
    private fun quantities(screen: AbstractContainerScreen<*>) = labels(screen).filter { it.startsWith("Quantity") }
    /**
     * One stack per count, so stacks(x, 5) is a single stack of 5.
     */
    private fun stacks(item: Item, vararg counts: Int) = counts.map { ItemStack(item, it) }

    @Test
    fun `a buyer pays the owner's price into the chest and takes the goods out of it`() {
        // Sets a price of 2 for 3 of the selling item and buys twice: the buyer goes from 5 to 5 -
        // 4 = 1 and gains 6, while the chest gains 4 and drops from 10 to 4.
        configure(Items.f_42415_, "2", Items.f_42616_, "3")
        fill(stacks(Items.f_42415_, 5), stacks(Items.f_42616_, 10))
        buy("2")
        assertEquals(listOf(1, 6, 4, 4), listOf(buyerHas(Items.f_42415_), buyerHas(Items.f_42616_), chestHas(Items.f_42415_), chestHas(Items.f_42616_)))
        // transactions counts purchases, here 2 from one buy of "2".
        assertEquals(2, trader.transactions)
        val settings = open(seller)
        assertTrue(labels(settings).containsAll(listOf("Selling", "Price", "Purchases: 2")))
    }

    @Test
    fun `each failed check tells the buyer why and moves nothing`() {
        // 35 full stacks, added to one side to leave it no free room.
        val dirt = List(35) { ItemStack(Items.f_42329_, 64) }
        // Each attempt refills both sides, buys once, then checks that the last chat message is
        // the expected error and that nothing moved.
        fun attempt(buyerStacks: List<ItemStack>, chestStacks: List<ItemStack>, error: LanguageNode) {
            fill(buyerStacks, chestStacks)
            val before = contents()
            buy("1")
            assertEquals(error.translatable.getString(), buyer.receivedMessages().last().getString())
            assertEquals(before, contents())
        }
        // Item to currency: the buyer gives 2 diamonds (items) for 1 emerald (currency)
        configure(Items.f_42415_, "2", Items.f_42616_, "1")
        // Each case breaks one condition, in turn: one price item short of 2, an empty chest, a
        // full buyer inventory, a full chest.
        attempt(stacks(Items.f_42415_, 1), stacks(Items.f_42616_, 5), CommonLanguage.BLOCKS__TRADER__ERROR__BUYER_MISSING_ITEMS)
        attempt(stacks(Items.f_42415_, 2), listOf(), CommonLanguage.BLOCKS__TRADER__ERROR__SELLER_MISSING_CURRENCY)
        attempt(stacks(Items.f_42415_, 2) + dirt, stacks(Items.f_42616_, 5), CommonLanguage.BLOCKS__TRADER__ERROR__BUYER_MISSING_SPACE)
        attempt(stacks(Items.f_42415_, 2), stacks(Items.f_42616_, 5) + dirt, CommonLanguage.BLOCKS__TRADER__ERROR__SELLER_MISSING_SPACE)
        // Currency to item: the diamonds become the currency, the emerald the item
        configure(Items.f_42415_, "2", Items.f_42616_, "1", cycle = true)
        attempt(stacks(Items.f_42415_, 1), stacks(Items.f_42616_, 5), CommonLanguage.BLOCKS__TRADER__ERROR__BUYER_MISSING_CURRENCY)
        attempt(stacks(Items.f_42415_, 2), listOf(), CommonLanguage.BLOCKS__TRADER__ERROR__SELLER_MISSING_ITEMS)
        // Items that the storage holds but won't give up are missing too
        chest = placeRefusingStorage()
        attempt(stacks(Items.f_42415_, 2), stacks(Items.f_42616_, 5), CommonLanguage.BLOCKS__TRADER__ERROR__SELLER_MISSING_ITEMS)
        // No failed attempt counts as a transaction.
        assertEquals(0, trader.transactions)
    }

    @Test
    fun `the item side counts whole quantities, the currency side rounds down the total, a negative one counts as none`() {
        // Item to currency: 2.7 diamonds count as 2 each, 1.5 emeralds x 3 = 4
        configure(Items.f_42415_, "2.7", Items.f_42616_, "1.5")
        // The buyer pays 2 x 3 = 6 of 10, keeping 4, and receives 1.5 x 3 = 4.5, rounded down to
        // 4.
        fill(stacks(Items.f_42415_, 10), stacks(Items.f_42616_, 10))
        // Labels list the selling quantity first; the price entered as 2.7 shows as 2.
        assertEquals(listOf("Quantity: 1.5", "Quantity: 2"), quantities(buy("3")))
        assertEquals(listOf(4, 4), listOf(buyerHas(Items.f_42415_), buyerHas(Items.f_42616_)))
        // Currency to item: 1.5 diamonds x 3 = 4, 2.7 emeralds count as 2 each
        configure(Items.f_42415_, "1.5", Items.f_42616_, "2.7", cycle = true)
        // The buyer pays 1.5 x 3 = 4.5, rounded down to 4, keeping 10 - 4 = 6, and receives 2 x 3
        // = 6, which leaves the chest 4 of each.
        fill(stacks(Items.f_42415_, 10), stacks(Items.f_42616_, 10))
        assertEquals(listOf("Quantity: 2", "Quantity: 1.5"), quantities(buy("3")))
        assertEquals(listOf(6, 6), listOf(buyerHas(Items.f_42415_), buyerHas(Items.f_42616_)))
        assertEquals(listOf(4, 4), listOf(chestHas(Items.f_42415_), chestHas(Items.f_42616_)))
        // The two purchases of 3 add up to 6.
        assertEquals(6, trader.transactions)
        // The owner pastes a negative price: the buyer's diamonds don't multiply
        val screen = configure(Items.f_42415_, "1", Items.f_42616_, "1")
        // The second field, the price, is cleared and given "-2" in one call instead of being
        // typed.
        screen.m_6702_().filterIsInstance<Input>()[1].run { m_94144_(""); m_94164_("-2") }
        fill(stacks(Items.f_42415_, 10), stacks(Items.f_42616_, 10))
        buy("1")
        // Totals across the buyer and the chest stay at 10 of each, so nothing is created or lost.
        assertEquals(listOf(10, 10), listOf(buyerHas(Items.f_42415_) + chestHas(Items.f_42415_), buyerHas(Items.f_42616_) + chestHas(Items.f_42616_)))
    }

    @Test
    fun `only the owner changes the settings, in the settings menu they have open`() {
        val showcase = open(buyer)
        // Packets sent with the buyer's showcase menu id, and later with an id other than the
        // seller's open menu, change nothing: mode and both quantities keep their starting values.
        NetworkHandler.sendToServer(TraderUpdateQuantityPacket(showcase.m_6262_().f_38840_, 5.0, 5.0))
        NetworkHandler.sendToServer(TraderCycleModePacket(showcase.m_6262_().f_38840_))
        val settings = open(seller)
        val id = settings.m_6262_().f_38840_
        NetworkHandler.sendToServer(TraderUpdateQuantityPacket(id + 1, 5.0, 5.0))
        NetworkHandler.sendToServer(TraderCycleModePacket(id + 1))
        assertEquals(listOf(Mode.ItemCurrency, 1.0, 1.0), listOf(trader.mode, trader.inputQuantity, trader.outputQuantity))
        // The filter slots take a one-item copy of the carried stack and are cleared by an empty hand
        setFilter(0, ItemStack(Items.f_42616_, 5))
        assertEquals("1 minecraft:emerald", trader.inventory.getStackInSlot(1).toString())
        assertEquals(5, (seller.f_36096_ as TraderSettingsContainerMenu).m_142621_().m_41613_())
        // An empty carried stack clears the slot.
        setFilter(0, ItemStack.f_41583_)
        assertTrue(trader.inventory.getStackInSlot(1).m_41619_())
        // The mode button switches the mode and clears both fields
        click(settings.m_6702_().filterIsInstance<Button>().single())
        // Clicking the mode button gives CurrencyItem with both quantities at 0.
        assertEquals(listOf(Mode.CurrencyItem, 0.0, 0.0), listOf(trader.mode, trader.inputQuantity, trader.outputQuantity))
    }

    @Test
    fun `the trader keeps its settings, owner and transactions through save and load`() {
        configure(Items.f_42415_, "1.5", Items.f_42616_, "2", cycle = true)
        fill(stacks(Items.f_42415_, 10), stacks(Items.f_42616_, 10))
        buy("1")
        // The tag is taken after one currency-to-item purchase and must hold all six keys.
        val tag = trader.m_187482_()
        assertTrue(tag.m_128431_().containsAll(listOf(NBTConstants.MODE, NBTConstants.INPUT_QUANTITY, NBTConstants.OUTPUT_QUANTITY,
            NBTConstants.TRANSACTIONS, NBTConstants.OWNER, NBTConstants.INVENTORY)))
        // A new entity loaded from the tag gets back the mode, both quantities, the count of 1 and
        // the one-item filters; only the seller counts as the owner.
        val loaded = TraderBlockEntity(pos, trader.m_58900_()).also { it.m_142466_(tag) }
        assertEquals(listOf(Mode.CurrencyItem, 1.5, 2.0, 1), listOf(loaded.mode, loaded.inputQuantity, loaded.outputQuantity, loaded.transactions))
        assertEquals(listOf("1 minecraft:diamond", "1 minecraft:emerald"), (0..1).map { loaded.inventory.getStackInSlot(it).toString() })
        assertEquals(listOf(true, false), listOf(loaded.isOwner(seller), loaded.isOwner(buyer)))
    }
}
