/*
 * Shows a searchable, scrolling grid of the items in the BRUSHABLE tag for a DigitalBrushMenu.
 * Clicking a filled cell sends a DigitalBrushPaintPacket with f_97732_.f_38840_ and that item to
 * the server. The search text and the grid's scroll offset are kept in the companion object, so
 * they outlive any one screen instance. m_7856_ rebuilds the widgets, filters the items, and then
 * restores the saved text and scroll offset. Typing in the input refilters the grid, and scrolling
 * the grid stores the new offset.
 */
package net.dramevik.arc.machinery.client.menu

import com.mojang.blaze3d.platform.InputConstants
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import net.dramevik.arc.core.client.ClientLanguage
import net.dramevik.arc.core.client.component.Button
import net.dramevik.arc.core.client.component.Grid
import net.dramevik.arc.core.client.component.Input
import net.dramevik.arc.core.client.screen.ContainerScreen
import net.dramevik.arc.core.client.util.mc
import net.dramevik.arc.core.common.registry.itemHolders
import net.dramevik.arc.core.common.util.translatable
import net.dramevik.arc.machinery.common.block.ItemTags
import net.dramevik.arc.machinery.common.menu.DigitalBrushMenu
import net.dramevik.arc.machinery.common.network.NetworkHandler
import net.dramevik.arc.machinery.common.network.packet.DigitalBrushPaintPacket
import net.minecraft.client.Minecraft
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.item.Item

class DigitalBrushContainerScreen(menu: DigitalBrushMenu, inventory: Inventory, title: Component) : ContainerScreen<DigitalBrushMenu>(menu, inventory, title) {

    /**
     * A grid cell built from one button whose item comes from the contentItem supplier, so the
     * button always shows whatever the grid currently puts in this slot.
     */
    private inner class Paint(x: Int, y: Int, width: Int, height: Int, contentItem: () -> Item) :
        Grid.Entry<Item>(x, y, width, height, contentItem) {

        init {
            m_142416_(
                Button.button {
                    this.position(x, y); this.width(width); this.contentItem(contentItem);this.tooltipItem(
                    contentItem
                );
                    // The button is active only while the cell holds an item, and a click on an
                    // empty cell sends nothing. search.m_93692_(false) runs before the packet is
                    // sent.
                    active { this@Paint.content != null }; onClick {
                    search.m_93692_(false); this@Paint.content?.also {
                        NetworkHandler.sendToServer(
                            DigitalBrushPaintPacket(
                                f_97732_.f_38840_,
                                it
                            )
                        )
                    }
                }
                })
        }

        override fun m_6375_(mouseX: Double, mouseY: Double, button: Int): Boolean {
            val result = super.m_6375_(mouseX, mouseY, button)

            // m_7522_(null) is called only when super handled the click; otherwise the result is
            // passed on unchanged.
            if (result) m_7522_(null)

            return result
        }
    }

    private lateinit var search: Input

    private lateinit var grid: Grid<Item>

    /**
     * Both sides are lowercased, so the match ignores case: the query "Re" becomes "re", which
     * matches "Red Paint" as "red paint". An empty query keeps every item.
     */
    private fun updateItems(items: List<Item>) {
        grid.setItems(
            items.filter {
                it.m_5524_().translatable.string.lowercase().contains(
                    searchQuery.lowercase(),
                    ignoreCase = false
                )
            }
        )
    }

    override fun m_7979_(mouseX: Double, mouseY: Double, button: Int, dragX: Double, dragY: Double): Boolean {
        val listener = this.m_7222_()

        // The drag goes to the grid only when m_7222_() returns the grid, m_7282_() is true and
        // the button is 0. If the grid declines it, super handles it.
        return if (listener == grid && m_7282_() && button == 0) {
            if (grid.m_7979_(mouseX, mouseY, button, dragX, dragY)) true
            else super.m_7979_(mouseX, mouseY, button, dragX, dragY)
        } else super.m_7979_(mouseX, mouseY, button, dragX, dragY)
    }

    override fun m_6574_(minecraft: Minecraft, width: Int, height: Int) {
        // The text is read before super runs and written back afterward, so search holds the same
        // text after super as before.
        val query = search.m_94155_()

        super.m_6574_(minecraft, width, height)

        search.m_94144_(query)
    }

    override fun m_7933_(keyCode: Int, scanCode: Int, modifiers: Int): Boolean {
        val key = InputConstants.m_84827_(keyCode, scanCode)
        val isInventoryKey = mc.f_91066_.f_92092_.isActiveAndMatches(key)

        // Keep the inventory key from closing the screen while typing in the search box
        return if (search.m_93696_() && isInventoryKey) true
        else super.m_7933_(keyCode, scanCode, modifiers)
    }

    override fun m_7856_() {
        super.m_7856_()

        // This sorted list is built once per m_7856_ call, and the onInput closure below keeps
        // filtering this same list.
        val items = itemHolders(ItemTags.BRUSHABLE)
            .sortedWith(DigitalBrushContainerScreenInitInlinedSortedByClosure(BuiltInRegistries.f_257033_))

        this.search = Input.input {
            this.position(guiLeft + 99, guiTop + 6);
            this.width(110);
            this.height(12);
            this.padding(2);
            this.placeholder(ClientLanguage.PLACEHOLDERS__SEARCH.translatable)
            onInput {
                // The grid is refiltered only when the text actually changes, so setting the same
                // text again does no work.
                if (it != searchQuery) {
                    searchQuery = it

                    updateItems(items)
                }
            }
        }.also {
            m_142416_(it)
        }
        // The cells are SELECTOR_Y by SELECTOR_Y, which is 20 by 20, in a 6 by 7 layout, so 42
        // cells are visible at once.
        this.grid = Grid.grid(::Paint) {
            this.position(guiLeft + SELECTOR_X, guiTop + SELECTOR_Y); this.dimension(
            SELECTOR_ROWS,
            SELECTOR_COLS
        ); this.itemSize(
            SELECTOR_Y,
            SELECTOR_Y
        ); this.onScroll {
            scrollAmount = grid.scrollbar.scrollAmount
        }
        }.also {
            m_142416_(it)
        }

        // The stored offset is captured before the grid is refilled and restored at the end, so
        // the position saved by onScroll carries over a rebuild.
        val previousScrollAmount = scrollAmount

        updateItems(items)

        // Because this text equals searchQuery, the check in onInput skips a second filter.
        search.m_94144_(searchQuery)

        grid.scrollbar.setScrollAmount(previousScrollAmount)
    }

    override fun m_181908_() {
        super.m_181908_()

        search.m_94120_()
    }


    companion object {

        private const val SELECTOR_ROWS = 6

        private const val SELECTOR_Y = 20

        private const val SELECTOR_COLS = 7

        private const val SELECTOR_X = 51

        /**
         * Both fields are shared by every instance of this screen, so reopening it brings back the
         * last query and scroll position.
         */
        private var searchQuery: String = ""

        private var scrollAmount = 0.0

        // Decodes an encrypted string constant
        private fun decryptDes(encrypted: String, key: String): String? {
            return try {
                val keySpec = SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)).copyOf(8),
                    "DES"
                )
                val cipher = Cipher.getInstance("DES")
                cipher.init(Cipher.DECRYPT_MODE, keySpec)
                String(
                    cipher.doFinal(Base64.getDecoder().decode(encrypted.toByteArray(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Fixed pixel sizes and offsets for this screen's layout.
     */
    val menuWidth = 216

    val menuHeight = 240

    val inventoryX = 28

    val titleY = 8

}
