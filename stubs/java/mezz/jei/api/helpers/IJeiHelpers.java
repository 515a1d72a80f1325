// Stand-in for JEI's IJeiHelpers (mezz.jei.api.helpers): only what Arc Machinery calls.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
