// Stand-in for Jade's IBlockComponentProvider (snownee.jade.api): only what Arc Machinery calls.
package snownee.jade.api;

import snownee.jade.api.config.IPluginConfig;

public interface IBlockComponentProvider extends IJadeProvider {
    void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config);
}
