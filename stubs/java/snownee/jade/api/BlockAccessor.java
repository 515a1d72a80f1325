// Stand-in for Jade's BlockAccessor (snownee.jade.api): only what Arc Machinery uses.
package snownee.jade.api;

public interface BlockAccessor {
}
