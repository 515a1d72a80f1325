// Stand-in for JEI's IIngredientTypeWithSubtypes (mezz.jei.api.ingredients): only what Arc Machinery uses.
package mezz.jei.api.ingredients;

public interface IIngredientTypeWithSubtypes<B, I> extends IIngredientType<I> {
    Class<? extends B> getIngredientBaseClass();
}
