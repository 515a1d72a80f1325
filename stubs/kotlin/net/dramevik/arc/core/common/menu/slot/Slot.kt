// Stand-in for Arc Core's Slot: a slot of an item handler, drawn normal or large.
package net.dramevik.arc.core.common.menu.slot

import net.minecraftforge.items.IItemHandler
import net.minecraftforge.items.SlotItemHandler

open class Slot(handler: IItemHandler, index: Int, x: Int, y: Int, val style: Style = Style.Normal) : SlotItemHandler(handler, index, x, y) {
    enum class Style { Normal, Large }
}
