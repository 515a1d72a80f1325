// Stand-in for Minecraft 1.20.1's ClientPacketListener: the connection, which here leads straight to the server's player.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    private final ServerPlayer serverPlayer;

    public ClientPacketListener(ServerPlayer serverPlayer) { this.serverPlayer = serverPlayer; }

    public ServerPlayer serverPlayer() { return serverPlayer; }
}
