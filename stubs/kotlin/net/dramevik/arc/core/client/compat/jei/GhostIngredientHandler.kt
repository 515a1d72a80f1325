// Stand-in for Arc Core's JEI ghost-ingredient handler: an item dragged from JEI onto a filter slot sets a one-item copy.
package net.dramevik.arc.core.client.compat.jei

import mezz.jei.api.gui.handlers.IGhostIngredientHandler
import mezz.jei.api.ingredients.ITypedIngredient
import net.dramevik.arc.core.client.screen.ContainerScreen
import net.dramevik.arc.core.common.menu.slot.FilterSlot
import net.minecraft.client.renderer.Rect2i
import net.minecraft.world.item.ItemStack

class GhostIngredientHandler<T : ContainerScreen<*>> : IGhostIngredientHandler<T> {
    override fun <I> getTargetsTyped(gui: T, ingredient: ITypedIngredient<I>, doStart: Boolean): List<IGhostIngredientHandler.Target<I>> {
        if (ingredient.ingredient !is ItemStack) return emptyList()
        return gui.m_6262_().f_38839_.filterIsInstance<FilterSlot>().map { slot ->
            object : IGhostIngredientHandler.Target<I> {
                override fun getArea() = Rect2i(gui.guiLeft + slot.f_40220_, gui.guiTop + slot.f_40221_, 16, 16)

                override fun accept(ingredient: I) = slot.m_5852_((ingredient as ItemStack).m_255036_(1))
            }
        }
    }
}
