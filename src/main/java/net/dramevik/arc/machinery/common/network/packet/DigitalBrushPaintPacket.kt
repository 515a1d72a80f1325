/*
 * Serializable packet carrying a container id and an item; handling it passes both, with the
 * sending player, to DigitalBrushPaintAction.
 */
package net.dramevik.arc.machinery.common.network.packet

import java.util.function.Supplier

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

import net.dramevik.arc.core.common.network.Packet
import net.dramevik.arc.machinery.server.item.DigitalBrushPaintAction
import net.minecraft.world.item.Item
import net.minecraftforge.network.NetworkEvent

/**
 * Item needs a contextual serializer registered in the serializers module.
 */
@Serializable
class DigitalBrushPaintPacket(
    private val containerId: Int,
    @Contextual private var item: Item
) : Packet {
    override fun handle(supplier: Supplier<NetworkEvent.Context>) {
        supplier.get().run {
            // sender!! throws when the context has no sending player.
            DigitalBrushPaintAction.handle(sender!!, containerId, item)
        }
    }
}
