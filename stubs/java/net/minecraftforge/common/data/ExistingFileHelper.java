// Stand-in for Forge's ExistingFileHelper (no existence checks are made).
package net.minecraftforge.common.data;

public class ExistingFileHelper {
}
