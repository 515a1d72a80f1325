// Stand-in for Forge's NetworkHooks.openScreen: opens the server menu and, for the connected client, the client
// menu (from the extra data) and its screen.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/**
 * No packet is sent: the menu is set without Forge's initMenu call or PlayerContainerEvent.Open,
 * the extra data has no size check, and the client menu and screen open directly, and only when
 * the local client's own server player is the one given.
 */
public class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider provider) { openScreen(player, provider, buf -> {}); }

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) { openScreen(player, provider, buf -> buf.m_130064_(pos)); }

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.f_36096_ != player.f_36095_) player.m_6915_();
        player.m_9217_();
        int id = player.f_8940_;
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extraData);
        player.f_36096_ = menu;
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null && mc.f_91074_ != null && mc.f_91074_.f_108617_.serverPlayer() == player) openOnClient(mc, menu.m_6772_(), id, provider, extraData);
    }

    private static <M extends AbstractContainerMenu> void openOnClient(Minecraft mc, MenuType<M> type, int id, MenuProvider provider, FriendlyByteBuf extraData) {
        MenuScreens.getScreenFactory(type, mc, id, provider.m_5446_()).ifPresent(factory -> {
            M menu = type.create(id, mc.f_91074_.m_150109_(), extraData);
            mc.f_91074_.f_36096_ = menu;
            mc.m_91152_(factory.m_96214_(menu, mc.f_91074_.m_150109_(), provider.m_5446_()));
        });
    }
}
