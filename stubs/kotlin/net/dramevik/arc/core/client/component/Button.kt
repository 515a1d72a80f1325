// Stand-in for Arc Core's Button: built with button { }, shows a text or an item, clicks while its rule allows.
package net.dramevik.arc.core.client.component

import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.components.AbstractWidget
import net.minecraft.network.chat.Component
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

class Button private constructor() : AbstractWidget(0, 0, 20, 20, Component.m_237113_("")) {
    private var contentItem: (() -> Item?)? = null
    private var tooltipItem: (() -> Item?)? = null
    private var active: () -> Boolean = { true }
    private var onClick: () -> Unit = {}

    fun position(x: Int, y: Int) {
        m_252865_(x)
        m_253211_(y)
    }

    fun width(width: Int) = m_93674_(width)

    fun contentText(text: Component) = m_93666_(text)

    fun contentItem(item: () -> Item?) {
        contentItem = item
    }

    fun tooltipItem(item: () -> Item?) {
        tooltipItem = item
    }

    fun active(rule: () -> Boolean) {
        active = rule
    }

    fun onClick(action: () -> Unit) {
        onClick = action
    }

    /** The item whose name the button's tooltip shows. */
    fun tooltip(): Item? = tooltipItem?.invoke()

    override fun m_6375_(mouseX: Double, mouseY: Double, button: Int): Boolean = active() && super.m_6375_(mouseX, mouseY, button)

    override fun m_5716_(mouseX: Double, mouseY: Double) = onClick()

    override fun m_87963_(guiGraphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) {
        val item = contentItem?.invoke()
        if (item != null) guiGraphics.m_280480_(ItemStack(item), m_252754_() + 2, m_252907_() + 2)
        else guiGraphics.m_280614_(net.dramevik.arc.core.client.util.mc.f_91062_, m_6035_(), m_252754_() + 4, m_252907_() + 6, 0xFFFFFF, true)
    }

    companion object {
        fun button(init: Button.() -> Unit): Button = Button().apply(init)
    }
}
