// Stand-in for Arc Core's LanguageNode: a translation key with its English text.
package net.dramevik.arc.core.common.language

import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent

class LanguageNode(val key: String, val text: String) {
    val translatable: MutableComponent
        get() = Component.m_237115_(key)

    fun translatable(vararg args: Any): MutableComponent = Component.m_237110_(key, *args)
}
