package net.dramevik.arc.machinery.client.menu

import net.minecraft.core.DefaultedRegistry
import net.minecraft.world.item.Item

// Orders items by their numeric registry id.
class DigitalBrushContainerScreenInitInlinedSortedByClosure<T>(private val registry: DefaultedRegistry<Item>) : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues(registry.m_7447_(a as Item), registry.m_7447_(b as Item))
}
