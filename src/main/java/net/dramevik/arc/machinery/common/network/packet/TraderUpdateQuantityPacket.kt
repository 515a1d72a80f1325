/*
 * Carries a container id and input and output quantities, and on handling passes them with the
 * sending player to TraderUpdateQuantityAction.
 */
package net.dramevik.arc.machinery.common.network.packet

import java.util.function.Supplier

import kotlinx.serialization.Serializable

import net.dramevik.arc.core.common.network.Packet
import net.dramevik.arc.machinery.server.block.TraderUpdateQuantityAction
import net.minecraftforge.network.NetworkEvent

@Serializable
class TraderUpdateQuantityPacket(private val containerId: Int, private val inputQuantity: Double, private val outputQuantity: Double) : Packet {
    override fun handle(contextSupplier: Supplier<NetworkEvent.Context>) {
        // If the context has no sender, !! throws a NullPointerException before the action runs.
        TraderUpdateQuantityAction.handle(contextSupplier.get().sender!!, containerId, inputQuantity, outputQuantity)
    }
}
