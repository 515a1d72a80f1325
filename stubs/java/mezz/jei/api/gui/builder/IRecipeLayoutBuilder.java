// Stand-in for JEI's IRecipeLayoutBuilder (mezz.jei.api.gui.builder): only what Arc Machinery calls.
package mezz.jei.api.gui.builder;

import mezz.jei.api.recipe.RecipeIngredientRole;

public interface IRecipeLayoutBuilder {
    IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y);
}
