// Stand-in for Jade's IWailaPlugin (snownee.jade.api): only what Arc Machinery calls.
package snownee.jade.api;

public interface IWailaPlugin {
    default void registerClient(IWailaClientRegistration registration) {
    }
}
