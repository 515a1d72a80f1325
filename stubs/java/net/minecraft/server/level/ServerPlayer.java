// Stand-in for Minecraft 1.20.1's ServerPlayer.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);
    public int f_8940_;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
    }

    public void m_9217_() { f_8940_ = f_8940_ % 100 + 1; }

    /** Closing on the server closes the connected client's screen too. */
    @Override public void m_6915_() {
        super.m_6915_();
        // Real ServerPlayer sends a close packet; this stub resets the in-process client's menu
        // and screen directly.
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null && mc.f_91074_ != null && mc.f_91074_.f_108617_.serverPlayer() == this) {
            mc.f_91074_.f_36096_ = mc.f_91074_.f_36095_;
            mc.m_91152_(null);
        }
    }
}
