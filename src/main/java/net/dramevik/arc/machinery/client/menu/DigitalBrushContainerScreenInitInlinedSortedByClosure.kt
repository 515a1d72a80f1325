/*
 * Ranks items by a value the given item registry returns for each, for use in sorting item lists.
 */
package net.dramevik.arc.machinery.client.menu

import net.minecraft.core.DefaultedRegistry
import net.minecraft.world.item.Item

// Orders items by their numeric registry id.
class DigitalBrushContainerScreenInitInlinedSortedByClosure(private val registry: DefaultedRegistry<Item>) : Comparator<Item> {
    /**
     * compareValues relies on compareTo, so large values do not overflow the way subtraction
     * could.
     */
    override fun compare(a: Item, b: Item): Int =
        compareValues(registry.m_7447_(a), registry.m_7447_(b))
}
