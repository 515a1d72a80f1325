/*
 * Adds the mod's five blocks to a single vanilla block tag during data generation. The blocks are
 * read through RegistryObject.get, so this only works after registration has run.
 */
package net.dramevik.arc.machinery.common.data

import java.util.concurrent.CompletableFuture
import net.dramevik.arc.machinery.common.ContentRegistry
import net.minecraft.core.HolderLookup
import net.minecraft.data.PackOutput
import net.minecraft.tags.BlockTags
import net.minecraftforge.common.data.BlockTagsProvider
import net.minecraftforge.common.data.ExistingFileHelper

class BlockTagProvider(
    modId: String,
    output: PackOutput,
    lookupProvider: CompletableFuture<HolderLookup.Provider>,
    existingFileHelper: ExistingFileHelper
) : BlockTagsProvider(output, lookupProvider, modId, existingFileHelper) {

    override fun m_6577_(provider: HolderLookup.Provider): Unit = with(ContentRegistry) {
        // All five go into BlockTags.f_144282_ in one call; a new block must be listed here as
        // well.
        m_206424_(BlockTags.f_144282_).m_255179_(
            BLOCK_TRADER.get(),
            BLOCK_ANCHOR_BASIC.get(),
            BLOCK_ANCHOR_ADVANCED.get(),
            BLOCK_SUPPLIER.get(),
            BLOCK_NULLER.get()
        )
    }
}
