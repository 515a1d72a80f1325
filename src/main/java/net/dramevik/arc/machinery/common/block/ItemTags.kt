package net.dramevik.arc.machinery.common.block

import net.dramevik.arc.machinery.ArcMachinery
import net.minecraft.core.registries.Registries
import net.minecraft.tags.TagKey
import net.minecraft.world.item.Item

/**
 * Holds tag keys only; which items belong to a tag is decided by data.
 */
object ItemTags {
    // Items the Digital Brush can turn into one another
    val BRUSHABLE: TagKey<Item> = TagKey.m_203882_(Registries.f_256913_, ArcMachinery.rl("brushable"))
}
