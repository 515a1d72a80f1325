// Stand-in for JEI's IRecipeSlotsView (mezz.jei.api.gui.ingredient): only what Arc Machinery uses.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
