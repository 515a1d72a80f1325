// Stand-in for JEI's IFocusGroup (mezz.jei.api.recipe): only what Arc Machinery uses.
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
