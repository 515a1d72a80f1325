/*
 * Generates block states and models for the mod's five blocks during data generation. Every block
 * listed in registerStatesAndModels gets identical treatment through register, so a new block
 * needs its own line there.
 */
package net.dramevik.arc.machinery.common.data

import net.dramevik.arc.machinery.common.ContentRegistry
import net.minecraft.data.PackOutput
import net.minecraft.world.level.block.Block
import net.minecraftforge.common.data.ExistingFileHelper
import net.minecraftforge.registries.RegistryObject

class BlockStateProvider(modId: String, output: PackOutput, existingFileHelper: ExistingFileHelper) :
    net.minecraftforge.client.model.generators.BlockStateProvider(output, modId, existingFileHelper) {

    override fun registerStatesAndModels(): Unit = with(ContentRegistry) {
        register(BLOCK_TRADER)
        register(BLOCK_ANCHOR_BASIC)
        register(BLOCK_ANCHOR_ADVANCED)
        register(BLOCK_SUPPLIER)
        register(BLOCK_NULLER)
    }

    // A horizontal block state over one cube model, which the block item uses too
    private fun register(registryObject: RegistryObject<out Block>) {
        val block = registryObject.get()
        // The model takes its name from the registry id via m_135815_. cubeAll puts the single
        // texture from blockTexture(block) on all six faces.
        val model = models().cubeAll(registryObject.id.m_135815_(), blockTexture(block))
        // horizontalBlock rotates that one model by the block's facing.
        horizontalBlock(block, model)
        simpleBlockItem(block, model)
    }
}
