// Stand-in for JEI's IIngredientType (mezz.jei.api.ingredients): only what Arc Machinery uses.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
    Class<? extends T> getIngredientClass();
}
