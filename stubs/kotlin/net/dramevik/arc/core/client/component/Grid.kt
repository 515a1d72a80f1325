// Stand-in for Arc Core's Grid: rows x columns of entries over a scrolled list; each entry shows the item at its place.
package net.dramevik.arc.core.client.component

import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.components.AbstractWidget
import net.minecraft.client.gui.components.events.GuiEventListener
import net.minecraft.network.chat.Component

class Grid<T> private constructor(private val factory: (Int, Int, Int, Int, () -> T) -> Entry<T>) :
    AbstractWidget(0, 0, 0, 0, Component.m_237113_("")) {
    private var rows = 1
    private var columns = 1
    private var itemWidth = 18
    private var itemHeight = 18
    private var onScroll: () -> Unit = {}
    private var items: List<T> = emptyList()
    val scrollbar = Scrollbar()
    private val entries = mutableListOf<Entry<T>>()

    fun position(x: Int, y: Int) {
        m_252865_(x)
        m_253211_(y)
    }

    fun dimension(rows: Int, columns: Int) {
        this.rows = rows
        this.columns = columns
    }

    fun itemSize(width: Int, height: Int) {
        itemWidth = width
        itemHeight = height
    }

    fun onScroll(action: () -> Unit) {
        onScroll = action
    }

    /** Shows these items from the top. */
    fun setItems(items: List<T>) {
        this.items = items
        scrollbar.setScrollAmount(0.0)
    }

    private val hiddenRows: Int
        get() = maxOf(0, (items.size + columns - 1) / columns - rows)

    private val firstIndex: Int
        get() = Math.round(scrollbar.scrollAmount * hiddenRows).toInt() * columns

    @Suppress("UNCHECKED_CAST")
    private fun build() {
        f_93618_ = columns * itemWidth
        f_93619_ = rows * itemHeight
        for (row in 0 until rows) for (column in 0 until columns) {
            val index = row * columns + column
            entries += factory(m_252754_() + column * itemWidth, m_252907_() + row * itemHeight, itemWidth, itemHeight) {
                items.getOrNull(firstIndex + index) as T
            }
        }
    }

    /** Dragging over the grid scrolls it by rows. */
    override fun m_7979_(mouseX: Double, mouseY: Double, button: Int, dragX: Double, dragY: Double): Boolean {
        if (hiddenRows == 0) return false
        scrollbar.setScrollAmount(scrollbar.scrollAmount - dragY / (hiddenRows * itemHeight))
        return true
    }

    override fun m_6050_(mouseX: Double, mouseY: Double, delta: Double): Boolean {
        if (hiddenRows == 0) return false
        scrollbar.setScrollAmount(scrollbar.scrollAmount - delta / hiddenRows)
        return true
    }

    override fun m_87963_(guiGraphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) {}

    inner class Scrollbar {
        private var amount = 0.0

        val scrollAmount: Double
            get() = amount

        fun setScrollAmount(value: Double) {
            amount = value.coerceIn(0.0, 1.0)
            onScroll()
        }
    }

    abstract class Entry<T>(val x: Int, val y: Int, val width: Int, val height: Int, private val contentItem: () -> T) : GuiEventListener {
        private var focused = false

        /** The item at this entry's place, or null past the end of the list. */
        val content: T?
            get() = contentItem()

        override fun m_6375_(mouseX: Double, mouseY: Double, button: Int): Boolean = false

        override fun m_93692_(focused: Boolean) {
            this.focused = focused
        }

        override fun m_93696_(): Boolean = focused
    }

    companion object {
        fun <T> grid(factory: (Int, Int, Int, Int, () -> T) -> Entry<T>, init: Grid<T>.() -> Unit): Grid<T> =
            Grid(factory).apply(init).also { it.build() }
    }
}
