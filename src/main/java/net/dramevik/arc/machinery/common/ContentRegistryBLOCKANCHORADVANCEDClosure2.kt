/*
 * Singleton function object that builds an AnchorBlock.Advanced from a language node and block
 * properties, matching the (LanguageNode, Properties) factory shape.
 */
package net.dramevik.arc.machinery.common

import net.dramevik.arc.core.common.language.LanguageNode
import net.dramevik.arc.machinery.common.block.AnchorBlock
import net.minecraft.world.level.block.state.BlockBehaviour

internal object ContentRegistryBLOCKANCHORADVANCEDClosure2 : (LanguageNode, BlockBehaviour.Properties) -> AnchorBlock.Advanced {
    override fun invoke(languageNode: LanguageNode, properties: BlockBehaviour.Properties): AnchorBlock.Advanced {
        return AnchorBlock.Advanced(languageNode, properties)
    }
}
