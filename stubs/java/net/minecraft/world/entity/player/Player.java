// Stand-in for Minecraft 1.20.1's Player: a profile, an inventory, an open menu and the messages it was shown.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final GameProfile gameProfile;
    public final InventoryMenu f_36095_ = new InventoryMenu(inventory);
    public AbstractContainerMenu f_36096_ = f_36095_;
    private final List<Component> messages = new ArrayList<>();

    protected Player(Level level, GameProfile profile) {
        super(level);
        this.gameProfile = profile;
    }

    public Inventory m_150109_() { return inventory; }

    public GameProfile m_36316_() { return gameProfile; }

    @Override public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.m_36056_() : inventory.f_35976_.get(0);
    }

    @Override public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.m_6836_(inventory.f_35977_, stack);
        else inventory.f_35976_.set(0, stack);
    }

    /**
     * actionBar is ignored and nothing is sent: both methods only append to the list, whereas the
     * game shows action-bar text above the hotbar.
     */
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }

    public void m_213846_(Component message) { messages.add(message); }

    /** The messages this player has been shown, oldest first (what the client's chat and action bar would display). */
    public List<Component> receivedMessages() { return messages; }

    public void m_6915_() {
        f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
    }
}
