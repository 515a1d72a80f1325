/*
 * Registers four client-to-server packet types on the channel `instance` inherited from Network.
 * Each registration gives the packet the next value of `id`, pairs it with an encoder and decoder
 * that run its kotlinx serializer over a FriendlyByteBuf with the shared serializersModule, and
 * routes received packets to their `handle` method on the main thread. Because ids follow call
 * order, moving a block changes which id each packet travels under.
 */
package net.dramevik.arc.machinery.common.network

import net.dramevik.arc.core.common.network.FriendlyByteBufDecoder
import net.dramevik.arc.core.common.network.FriendlyByteBufEncoder
import net.dramevik.arc.core.common.network.Network
import net.dramevik.arc.core.common.network.serializersModule
import net.dramevik.arc.machinery.common.network.packet.DigitalBrushPaintPacket
import net.dramevik.arc.machinery.common.network.packet.TraderCycleModePacket
import net.dramevik.arc.machinery.common.network.packet.TraderPerformPurchasePacket
import net.dramevik.arc.machinery.common.network.packet.TraderUpdateQuantityPacket
import net.minecraftforge.network.NetworkDirection

object NetworkHandler : Network() {
    /**
     * Add new packets after the existing blocks so the ids already in use keep their values.
     */
    fun init() {
        instance.messageBuilder(TraderPerformPurchasePacket::class.java, id++, NetworkDirection.PLAY_TO_SERVER).apply {
            // `buf!!` throws if Forge passes a null buffer.
            encoder { message, buf ->
                FriendlyByteBufEncoder(serializersModule, buf!!)
                    .encodeSerializableValue(TraderPerformPurchasePacket.serializer(), message)
            }
            // This reads fields in the same order the encoder wrote them, because both sides use
            // the same generated serializer.
            decoder { buf ->
                FriendlyByteBufDecoder(serializersModule, buf!!)
                    .decodeSerializableValue(TraderPerformPurchasePacket.serializer())
            }
            // Forge queues this on the main thread and marks the packet handled, so `handle` can
            // touch game state off the network thread.
            consumerMainThread { message, ctx -> message.handle(ctx) }
            // Without `add()` the builder is discarded and the packet type never gets registered.
            add()
        }

        // This follows the same pattern, and with PLAY_TO_SERVER it is only accepted when sent
        // from client to server.
        instance.messageBuilder(TraderUpdateQuantityPacket::class.java, id++, NetworkDirection.PLAY_TO_SERVER).apply {
            encoder { message, buf ->
                FriendlyByteBufEncoder(serializersModule, buf!!)
                    .encodeSerializableValue(TraderUpdateQuantityPacket.serializer(), message)
            }
            decoder { buf ->
                FriendlyByteBufDecoder(serializersModule, buf!!)
                    .decodeSerializableValue(TraderUpdateQuantityPacket.serializer())
            }
            consumerMainThread { message, ctx -> message.handle(ctx) }
            add()
        }

        // Registered like the blocks above.
        instance.messageBuilder(TraderCycleModePacket::class.java, id++, NetworkDirection.PLAY_TO_SERVER).apply {
            encoder { message, buf ->
                FriendlyByteBufEncoder(serializersModule, buf!!)
                    .encodeSerializableValue(TraderCycleModePacket.serializer(), message)
            }
            decoder { buf ->
                FriendlyByteBufDecoder(serializersModule, buf!!)
                    .decodeSerializableValue(TraderCycleModePacket.serializer())
            }
            consumerMainThread { message, ctx -> message.handle(ctx) }
            add()
        }

        // This is the last registration and takes the highest id in this file.
        instance.messageBuilder(DigitalBrushPaintPacket::class.java, id++, NetworkDirection.PLAY_TO_SERVER).apply {
            encoder { message, buf ->
                FriendlyByteBufEncoder(serializersModule, buf!!)
                    .encodeSerializableValue(DigitalBrushPaintPacket.serializer(), message)
            }
            decoder { buf ->
                FriendlyByteBufDecoder(serializersModule, buf!!)
                    .decodeSerializableValue(DigitalBrushPaintPacket.serializer())
            }
            consumerMainThread { message, ctx -> message.handle(ctx) }
            add()
        }
    }
}
