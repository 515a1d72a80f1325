// Stand-in for Arc Core's Item: named by its node, with extended tooltip lines.
package net.dramevik.arc.core.common.item

import net.dramevik.arc.core.common.language.LanguageNode
import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.level.Level

open class Item(val name: LanguageNode, properties: Properties) : net.minecraft.world.item.Item(properties) {
    override fun m_5524_(): String = name.key

    override fun m_7373_(stack: ItemStack, level: Level?, tooltip: MutableList<Component>, flag: TooltipFlag) {
        tooltipExtended(tooltip)
    }

    open fun tooltipExtended(tooltip: MutableList<Component>) {}
}
