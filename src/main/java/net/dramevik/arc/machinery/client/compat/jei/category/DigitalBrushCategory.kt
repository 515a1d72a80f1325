/*
 * Defines a JEI recipe category for the digital brush: each recipe shows every item in the
 * BRUSHABLE tag as input, the recipe's own item as output, and an arrow drawn between them. The
 * constructor builds the drawables once: an icon from the given item, a blank background and an
 * arrow cut from the shared components texture. JEI then reads them through the getters, calls
 * setRecipe to place the slots and calls draw to paint the arrow.
 */
package net.dramevik.arc.machinery.client.compat.jei.category

import mezz.jei.api.constants.VanillaTypes
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder
import mezz.jei.api.gui.drawable.IDrawable
import mezz.jei.api.gui.drawable.IDrawableStatic
import mezz.jei.api.gui.ingredient.IRecipeSlotsView
import mezz.jei.api.helpers.IGuiHelper
import mezz.jei.api.recipe.IFocusGroup
import mezz.jei.api.recipe.RecipeType
import mezz.jei.api.recipe.category.IRecipeCategory

import net.dramevik.arc.core.client.compat.jei.util.addInputSlot
import net.dramevik.arc.core.client.compat.jei.util.addOutputSlot
import net.dramevik.arc.core.client.util.COMPONENTS_TEXTURE
import net.dramevik.arc.core.common.registry.itemHolders
import net.dramevik.arc.machinery.client.compat.jei.wrapper.DigitalBrushWrapper
import net.dramevik.arc.machinery.common.CommonLanguage
import net.dramevik.arc.machinery.common.block.ItemTags
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.network.chat.MutableComponent
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ItemLike

class DigitalBrushCategory(
    guiHelper: IGuiHelper, itemLike: ItemLike,
    private val type: RecipeType<DigitalBrushWrapper>
) : IRecipeCategory<DigitalBrushWrapper> {
    private val iconDrawable: IDrawable
    private val backgroundDrawable: IDrawableStatic
    private val arrow: IDrawableStatic

    init {
        this.iconDrawable = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, ItemStack(itemLike))
        // The blank 82 by 34 area sets the layout bounds, so the slot positions in setRecipe and
        // the arrow offset in draw must fit inside it.
        this.backgroundDrawable = guiHelper.createBlankDrawable(82, 34)
        // Cuts a 23 by 15 region starting at u 200, v 26 from the components texture.
        this.arrow =
            guiHelper.createDrawable(
                COMPONENTS_TEXTURE, 200,
                26,
                23,
                15
            )
    }

    override fun getBackground(): IDrawable {
        return this.backgroundDrawable
    }

    override fun getIcon(): IDrawable {
        return this.iconDrawable
    }

    override fun getRecipeType(): RecipeType<DigitalBrushWrapper> {
        return this.type
    }

    override fun getTitle(): MutableComponent {
        return CommonLanguage.ITEMS__DIGITAL_BRUSH.translatable
    }

    override fun setRecipe(builder: IRecipeLayoutBuilder, recipe: DigitalBrushWrapper, focuses: IFocusGroup) {
        val items = builder.addInputSlot(
            1,
            9
        )
        // The input slot is filled from the tag rather than from the recipe, so every recipe shows
        // the same set of input items.
        items.addItemStacks(itemHolders(ItemTags.BRUSHABLE).map(::ItemStack))
        val outputSlot = builder.addOutputSlot(
            60,
            9
        )
        // Only the output slot depends on the recipe, through its item field.
        outputSlot.addItemStack(ItemStack(recipe.item))
    }

    /**
     * The arrow at x 26 spans to x 49, which places it between the input slot at x 1 and the
     * output slot at x 60.
     */
    override fun draw(
        recipe: DigitalBrushWrapper,
        recipeSlotsView: IRecipeSlotsView,
        guiGraphics: GuiGraphics,
        mouseX: Double,
        mouseY: Double
    ) {
        // Draw an arrow between the sets of slots
        this.arrow.draw(
            guiGraphics,
            26,
            10
        )
    }
}
