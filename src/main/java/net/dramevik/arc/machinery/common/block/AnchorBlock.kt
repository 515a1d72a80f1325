/*
 * Anchor blocks add their forced area to the extended tooltip and create their block entities
 * through the registered types. Basic and Advanced differ only in the radius passed to the shared
 * base and in which registered block entity type they create from. The tooltip radius is taken
 * from the matching AnchorBlockEntity class's RADIUS constant, so the shown area follows that
 * constant.
 */
package net.dramevik.arc.machinery.common.block

import net.dramevik.arc.core.common.language.LanguageNode
import net.dramevik.arc.core.common.util.getLightBlue
import net.dramevik.arc.core.common.util.getLightGray
import net.dramevik.arc.machinery.client.ClientLanguage
import net.dramevik.arc.machinery.common.ContentRegistry
import net.dramevik.arc.machinery.common.block.entity.AnchorBlockEntity
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState

abstract class AnchorBlock(
    languageNode: LanguageNode,
    properties: BlockBehaviour.Properties,
    private val radius: Int
) : MachineBlock(languageNode, properties) {

    // The forced area, in chunks on each side
    override fun tooltipExtended(tooltip: MutableList<Component>) {
        super.tooltipExtended(tooltip)
        // Side length of the square of chunks: a radius of 2 gives 2 * 2 + 1 = 5. This is shown as
        // 5 by 5 through the AREA_VALUE text, with the value coloured light blue.
        val size = radius * 2 + 1
        tooltip.add(getLightGray(ClientLanguage.BLOCKS__ANCHOR__TOOLTIP__DESCRIPTION.translatable))
        tooltip.add(getLightGray(ClientLanguage.BLOCKS__ANCHOR__TOOLTIP__AREA.translatable(getLightBlue(ClientLanguage.BLOCKS__ANCHOR__TOOLTIP__AREA_VALUE.translatable(size, size)))))
    }

    class Basic(languageNode: LanguageNode, properties: BlockBehaviour.Properties) :
        AnchorBlock(languageNode, properties, AnchorBlockEntity.Basic.RADIUS) {
        /**
         * Creates the entity through the registered BLOCK_ENTITY_ANCHOR_BASIC type rather than a
         * direct constructor call.
         */
        override fun m_142194_(pos: BlockPos, state: BlockState): BlockEntity? {
            return ContentRegistry.BLOCK_ENTITY_ANCHOR_BASIC.get().m_155264_(pos, state)
        }
    }

    class Advanced(languageNode: LanguageNode, properties: BlockBehaviour.Properties) :
        AnchorBlock(languageNode, properties, AnchorBlockEntity.Advanced.RADIUS) {
        /**
         * Creates the entity through the registered BLOCK_ENTITY_ANCHOR_ADVANCED type, the
         * counterpart of the Basic branch.
         */
        override fun m_142194_(pos: BlockPos, state: BlockState): BlockEntity? {
            return ContentRegistry.BLOCK_ENTITY_ANCHOR_ADVANCED.get().m_155264_(pos, state)
        }
    }
}
