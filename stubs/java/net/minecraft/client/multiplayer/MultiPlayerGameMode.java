// Stand-in for Minecraft 1.20.1's MultiPlayerGameMode: a slot click runs on the client menu, then (as the click
// packet does) on the server player's menu with the same container id.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    public void m_171799_(int containerId, int slotId, int button, ClickType clickType, Player player) {
        if (player.f_36096_.f_38840_ != containerId) return;
        player.f_36096_.m_150399_(slotId, button, clickType, player);
        var server = ((net.minecraft.client.player.LocalPlayer) player).f_108617_.serverPlayer();
        if (server.f_36096_.f_38840_ == containerId) server.f_36096_.m_150399_(slotId, button, clickType, server);
    }
}
