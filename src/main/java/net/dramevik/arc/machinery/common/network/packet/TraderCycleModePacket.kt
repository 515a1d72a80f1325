package net.dramevik.arc.machinery.common.network.packet

import java.util.function.Supplier
import kotlinx.serialization.Serializable
import net.dramevik.arc.core.common.network.Packet
import net.dramevik.arc.machinery.common.menu.TraderSettingsContainerMenu
import net.minecraftforge.network.NetworkEvent

@Serializable
class TraderCycleModePacket(private val containerId: Int) : Packet {
    // The mode is switched only in the settings menu that the packet names, which only the owner gets
    override fun handle(supplier: Supplier<NetworkEvent.Context>) {
        val player = supplier.get().sender!!
        // The mode stays unchanged unless the open menu is a TraderSettingsContainerMenu whose
        // f_38840_ equals containerId.
        val menu = player.f_36096_ as? TraderSettingsContainerMenu ?: return
        if (menu.f_38840_ == containerId) {
            menu.blockEntity.cycleMode()
        }
    }
}
