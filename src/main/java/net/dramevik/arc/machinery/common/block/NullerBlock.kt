/*
 * Defines the nuller machine block, which builds its block entity from the registered nuller block
 * entity type and adds a light-gray description line to the extended tooltip.
 */
package net.dramevik.arc.machinery.common.block

import net.dramevik.arc.core.common.language.LanguageNode
import net.dramevik.arc.core.common.util.getLightGray
import net.dramevik.arc.machinery.client.ClientLanguage
import net.dramevik.arc.machinery.common.ContentRegistry
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState

class NullerBlock(
    languageNode: LanguageNode,
    properties: BlockBehaviour.Properties
) : MachineBlock(
    languageNode,
    properties
) {
    /**
     * Resolves the registered nuller type on each call and builds the entity for this position and
     * state through m_155264_.
     */
    override fun m_142194_(blockPos: BlockPos, blockState: BlockState): BlockEntity? {
        return ContentRegistry.BLOCK_ENTITY_NULLER.get().m_155264_(blockPos, blockState)
    }

    override fun tooltipExtended(tooltips: MutableList<Component>) {
        // The parent's lines are added first, so the description appears below them.
        super.tooltipExtended(tooltips)
        tooltips.add(
            getLightGray(
                ClientLanguage.BLOCKS__NULLER__TOOLTIP__DESCRIPTION.translatable
            )
        )
    }
}
