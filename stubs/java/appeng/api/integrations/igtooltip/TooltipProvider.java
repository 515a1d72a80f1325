// Stand-in for AE2's TooltipProvider (appeng.api.integrations.igtooltip): only what Arc Machinery calls.
package appeng.api.integrations.igtooltip;

public interface TooltipProvider {
    default void registerBlockEntityBaseClasses(BaseClassRegistration registration) {
    }
}
