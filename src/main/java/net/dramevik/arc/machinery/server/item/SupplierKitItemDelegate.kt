/*
 * Handles a supplier kit used on a supplier. The first use stores that supplier's position in the
 * kit. A second use on another supplier links the two both ways, queues an update on each and
 * tells the player.
 */
package net.dramevik.arc.machinery.server.item

import net.dramevik.arc.machinery.common.CommonLanguage
import net.dramevik.arc.machinery.common.block.entity.SupplierBlockEntity
import net.dramevik.arc.machinery.common.item.SupplierKitItem
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack

/**
 *
 * Pairs two suppliers: the first one used is stored in the kit, the second one links them.
 *
 */
object SupplierKitItemDelegate {
    fun onItemUseFirst(player: ServerPlayer, stack: ItemStack, blockEntity: SupplierBlockEntity) {
        val first = SupplierKitItem.getPairingPos(stack)
        // Starts over whenever the kit is not pairing or holds no position, replacing anything
        // previously stored.
        if (!SupplierKitItem.isPairing(stack) || first == null) {
            SupplierKitItem.setPairingPos(stack, blockEntity.globalPos)
            player.m_213846_(CommonLanguage.ITEMS__SUPPLIER_KIT__PAIRING_STARTED.translatable)
            return
        }
        // Using the kit on the stored supplier again does nothing and keeps the pairing open.
        if (first == blockEntity.globalPos) return
        val peer = player.f_8924_.m_129880_(first.m_122640_())?.m_7702_(first.m_122646_()) as? SupplierBlockEntity
        // The stored position is cleared before the peer check. If the first supplier is gone, the
        // attempt ends without a message and the next use starts a new pairing.
        SupplierKitItem.clearPairingPos(stack)
        if (peer == null) return
        peer.peerGlobalPos = blockEntity.globalPos
        blockEntity.peerGlobalPos = peer.globalPos
        peer.queueUpdate()
        blockEntity.queueUpdate()
        player.m_213846_(CommonLanguage.ITEMS__SUPPLIER_KIT__PAIRING_FINISHED.translatable)
    }
}
