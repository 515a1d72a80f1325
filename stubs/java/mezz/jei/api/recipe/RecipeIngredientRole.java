// Stand-in for JEI's RecipeIngredientRole (mezz.jei.api.recipe): only what Arc Machinery uses.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT,
    OUTPUT,
    CATALYST,
    RENDER_ONLY
}
