/*
 * Registers AnchorBlockEntityRenderer for both anchor block entity types through a mod event bus
 * listener added in init, which also starts SupplierLinkRenderer.
 */
package net.dramevik.arc.machinery.client.render

import net.dramevik.arc.core.common.util.modEventBus
import net.dramevik.arc.machinery.client.render.block.AnchorBlockEntityRenderer
import net.dramevik.arc.machinery.client.render.global.SupplierLinkRenderer
import net.dramevik.arc.machinery.common.ContentRegistry
import net.minecraftforge.client.event.EntityRenderersEvent

object RenderHandler {

    /**
     * The same constructor serves both types, so a change to AnchorBlockEntityRenderer affects
     * basic and advanced anchors alike.
     */
    private fun registerRenderers(event: EntityRenderersEvent.RegisterRenderers) {
        event.registerBlockEntityRenderer(
            ContentRegistry.BLOCK_ENTITY_ANCHOR_BASIC.get(),
            ::AnchorBlockEntityRenderer
        )
        event.registerBlockEntityRenderer(
            ContentRegistry.BLOCK_ENTITY_ANCHOR_ADVANCED.get(),
            ::AnchorBlockEntityRenderer
        )
    }

    fun init() {
        modEventBus.addListener(::registerRenderers)

        SupplierLinkRenderer.init()
    }

}
