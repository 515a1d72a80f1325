/*
 * Holds one item as a value, with equality and hashing taken from that item.
 */
package net.dramevik.arc.machinery.client.compat.jei.wrapper

import net.minecraft.world.item.Item

data class DigitalBrushWrapper(val item: Item)
