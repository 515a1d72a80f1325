// Stand-in for Arc Core's ItemHandler: Forge's ItemStackHandler with a change callback and a validity rule.
package net.dramevik.arc.core.common.capability.item

import net.minecraft.world.item.ItemStack
import net.minecraftforge.items.ItemStackHandler

open class ItemHandler(
    size: Int,
    onContentsChanged: () -> Unit = {},
    isItemValid: (Int, ItemStack) -> Boolean = { _, _ -> true },
) : ItemStackHandler(size) {
    private val changed = onContentsChanged
    private val valid = isItemValid

    override fun onContentsChanged(slot: Int) = changed()

    override fun isItemValid(slot: Int, stack: ItemStack): Boolean = valid(slot, stack)
}
