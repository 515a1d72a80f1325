/*
 * Abstract base for machine blocks that passes the language node and block properties unchanged to
 * HorizontalEntityBlock.
 */
package net.dramevik.arc.machinery.common.block

import net.dramevik.arc.core.common.block.HorizontalEntityBlock
import net.dramevik.arc.core.common.language.LanguageNode
import net.minecraft.world.level.block.state.BlockBehaviour

abstract class MachineBlock(
    languageNode: LanguageNode,
    properties: BlockBehaviour.Properties
) : HorizontalEntityBlock(
    languageNode,
    properties
)
