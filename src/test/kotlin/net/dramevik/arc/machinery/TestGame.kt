package net.dramevik.arc.machinery

import com.mojang.authlib.GameProfile
import java.util.UUID
import net.minecraft.client.Minecraft
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.multiplayer.MultiPlayerGameMode
import net.minecraft.client.player.LocalPlayer
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ItemLike
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.Vec3
import net.minecraftforge.api.distmarker.Dist
import start.boot

/** The game around the mod booted by the start's boot function: a server, its players, and the connected client. */
class TestGame(dist: Dist = Dist.CLIENT) {
    /**
     * Keep this above the properties: Kotlin runs initialisers in order, so the mod is booted
     * before the server is built.
     */
    init {
        boot(dist)
    }

    val server = MinecraftServer()
    val level: ServerLevel = server.m_129783_()

    /**
     * The UUID is derived from the name, so a name gives the same id in every game.
     */
    fun player(name: String): ServerPlayer =
        ServerPlayer(server, level, GameProfile(UUID.nameUUIDFromBytes(name.toByteArray()), name))

    /** Connects a client for the player; its level mirrors the player's. */
    fun connect(player: ServerPlayer): Minecraft {
        val mc = Minecraft(server)
        mc.f_91073_ = ClientLevel(player.m_9236_().m_46472_())
        mc.f_91074_ = LocalPlayer(mc.f_91073_, player)
        mc.f_91072_ = MultiPlayerGameMode()
        return mc
    }

    /** The player, facing the given way, places the item's block at the position (clicking it from above). */
    fun place(player: ServerPlayer, item: ItemLike, pos: BlockPos, facing: Direction = Direction.NORTH) {
        // Turned first, as the placed block takes its facing from the player; the main hand's
        // stack is replaced.
        player.m_146922_(facing.m_122435_())
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack(item))
        use(player, pos)
    }

    /** A right-click with the main hand on the block at the position, as the server handles it. */
    fun use(player: ServerPlayer, pos: BlockPos): InteractionResult =
        player.f_8941_.m_7179_(player, player.m_9236_(), player.m_21120_(InteractionHand.MAIN_HAND), InteractionHand.MAIN_HAND,
            BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false))
}
