// Stand-in for Arc Core's JEI layout helpers.
package net.dramevik.arc.core.client.compat.jei.util

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder
import mezz.jei.api.gui.builder.IRecipeSlotBuilder
import mezz.jei.api.recipe.RecipeIngredientRole

fun IRecipeLayoutBuilder.addInputSlot(x: Int, y: Int): IRecipeSlotBuilder = addSlot(RecipeIngredientRole.INPUT, x, y)

fun IRecipeLayoutBuilder.addOutputSlot(x: Int, y: Int): IRecipeSlotBuilder = addSlot(RecipeIngredientRole.OUTPUT, x, y)
