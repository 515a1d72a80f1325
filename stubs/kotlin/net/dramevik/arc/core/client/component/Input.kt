// Stand-in for Arc Core's Input: an EditBox built with input { }; its initial value() does not fire onInput.
package net.dramevik.arc.core.client.component

import net.dramevik.arc.core.client.util.mc
import net.minecraft.client.gui.components.EditBox
import net.minecraft.network.chat.Component

class Input private constructor() : EditBox(mc.f_91062_, 0, 0, 100, 12, Component.m_237113_("")) {
    private var onInput: (String) -> Unit = {}
    private var silent = false

    init {
        m_94151_ { if (!silent) onInput(it) }
    }

    fun position(x: Int, y: Int) {
        m_252865_(x)
        m_253211_(y)
    }

    fun width(width: Int) = m_93674_(width)

    fun height(height: Int) = setHeight(height)

    /** The text's inset from the box's edge (drawing only). */
    fun padding(padding: Int) {}

    fun maxLength(length: Int) = m_94199_(length)

    fun placeholder(text: Component) = m_257771_(text)

    fun filter(rule: (String) -> Boolean) = m_94153_ { rule(it) }

    fun value(text: String?) {
        silent = true
        m_94144_(text)
        silent = false
    }

    fun onInput(action: (String) -> Unit) {
        onInput = action
    }

    companion object {
        fun input(init: Input.() -> Unit): Input = Input().apply(init)
    }
}
