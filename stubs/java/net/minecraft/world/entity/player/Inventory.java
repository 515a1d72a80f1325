// Stand-in for Minecraft 1.20.1's Inventory: 36 main slots (0-8 the hotbar), 4 armour, the offhand at 40.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) { this.f_35978_ = player; }

    public ItemStack m_36056_() { return f_35974_.get(f_35977_); }

    @Override public int m_6643_() { return 41; }

    @Override public ItemStack m_8020_(int slot) {
        // Slots below 0 or above 40 throw here; the real Inventory gives the empty stack.
        if (slot < 36) return f_35974_.get(slot);
        return slot < 40 ? f_35975_.get(slot - 36) : f_35976_.get(slot - 40);
    }

    @Override public void m_6836_(int slot, ItemStack stack) {
        if (slot < 36) f_35974_.set(slot, stack);
        else if (slot < 40) f_35975_.set(slot - 36, stack);
        else f_35976_.set(slot - 40, stack);
    }

    /** Merges the stack into matching stacks, then into empty slots; returns whether all of it went in (what is left stays in the stack). */
    public boolean m_36054_(ItemStack stack) {
        // Plain slot order 0-35 here; the real Inventory tries the selected hotbar slot and the
        // offhand first.
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
                ItemStack here = f_35974_.get(i);
                if (pass == 0 && !here.m_41619_() && ItemStack.m_150942_(here, stack)) {
                    int moved = Math.min(stack.m_41613_(), here.m_41741_() - here.m_41613_());
                    here.m_41769_(moved);
                    stack.m_41774_(moved);
                } else if (pass == 1 && here.m_41619_()) {
                    f_35974_.set(i, stack.m_41777_());
                    stack.m_41764_(0);
                }
            }
        }
        return stack.m_41619_();
    }
}
