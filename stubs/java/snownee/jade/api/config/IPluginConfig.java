// Stand-in for Jade's IPluginConfig (snownee.jade.api.config): only what Arc Machinery uses.
package snownee.jade.api.config;

public interface IPluginConfig {
}
