// Stand-in for Arc Core's Network: the mod's channel, its message index counter, and sending to the server.
package net.dramevik.arc.core.common.network

import java.util.function.Supplier
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.fml.ModLoadingContext
import net.minecraftforge.network.NetworkEvent
import net.minecraftforge.network.NetworkRegistry
import net.minecraftforge.network.simple.SimpleChannel

interface Packet {
    fun handle(supplier: Supplier<NetworkEvent.Context>)
}

abstract class Network {
    val instance: SimpleChannel = NetworkRegistry.newSimpleChannel(
        ResourceLocation(ModLoadingContext.get().activeNamespace, "main"), { VERSION }, VERSION::equals, VERSION::equals)

    var id: Int = 0

    fun sendToServer(packet: Packet) = instance.sendToServer(packet)

    private companion object {
        const val VERSION = "1"
    }
}
