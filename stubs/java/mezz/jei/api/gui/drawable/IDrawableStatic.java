// Stand-in for JEI's IDrawableStatic (mezz.jei.api.gui.drawable): only what Arc Machinery uses.
package mezz.jei.api.gui.drawable;

public interface IDrawableStatic extends IDrawable {
}
