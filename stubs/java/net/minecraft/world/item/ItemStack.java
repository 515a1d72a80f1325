// Stand-in for Minecraft 1.20.1's ItemStack: an item, a count, a tag, and the Forge capabilities its item attaches.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

public final class ItemStack implements ICapabilityProvider {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    private final Item item;
    private int count;
    private CompoundTag tag;
    private final ICapabilityProvider capabilities;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) { this(item, count, null); }

    public ItemStack(ItemLike item, int count, CompoundTag capNBT) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
        this.capabilities = this.item == null ? null : this.item.initCapabilities(this, capNBT);
        if (capNBT != null && capabilities instanceof ICapabilitySerializable<?> s) deserialize(s, capNBT);
    }

    @SuppressWarnings("unchecked")
    private static <T extends net.minecraft.nbt.Tag> void deserialize(ICapabilitySerializable<T> s, CompoundTag nbt) {
        s.deserializeNBT((T) nbt.m_128423_("Parent"));
    }

    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }

    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0; }

    public int m_41613_() { return m_41619_() ? 0 : count; }

    public void m_41764_(int count) { this.count = count; }

    public void m_41769_(int amount) { count += amount; }

    public void m_41774_(int amount) { count -= amount; }

    public int m_41741_() { return m_41619_() ? 64 : item.getMaxStackSize(this); }

    public boolean m_41753_() { return m_41741_() > 1; }

    public boolean m_150930_(Item other) { return m_41720_() == other; }

    public boolean m_204117_(TagKey<Item> tag) {
        for (var holder : BuiltInRegistries.f_257033_.m_206058_(tag)) if (holder.m_203334_() == m_41720_()) return true;
        return false;
    }

    public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void m_41751_(CompoundTag tag) { this.tag = tag; }

    public void m_41749_(String key) {
        if (tag != null) {
            tag.m_128473_(key);
            if (tag.m_128456_()) tag = null;
        }
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count, serializeCaps());
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    public ItemStack m_255036_(int count) {
        ItemStack copy = m_41777_();
        if (!copy.m_41619_()) copy.m_41764_(count);
        return copy;
    }

    public ItemStack m_41620_(int amount) {
        int taken = Math.min(amount, count);
        ItemStack split = m_255036_(taken);
        m_41774_(taken);
        return split;
    }

    public static boolean m_41656_(ItemStack a, ItemStack b) { return a.m_41720_() == b.m_41720_(); }

    /**
     * Forge also requires the two stacks' capabilities to be compatible; this compares only item
     * and tag, so stacks with differing capability data still count as the same.
     */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return m_41656_(a, b) && java.util.Objects.equals(a.tag, b.tag);
    }

    public static boolean m_41728_(ItemStack a, ItemStack b) {
        return a.m_41619_() && b.m_41619_() || m_150942_(a, b) && a.m_41613_() == b.m_41613_();
    }

    /** Writes id, count, tag and (like Forge) the capabilities under "ForgeCaps". */
    public CompoundTag m_41739_(CompoundTag out) {
        out.m_128359_("id", String.valueOf(BuiltInRegistries.f_257033_.m_7981_(m_41720_())));
        out.m_128405_("Count", m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        CompoundTag caps = serializeCaps();
        if (caps != null) out.m_128365_("ForgeCaps", caps);
        return out;
    }

    public static ItemStack m_41712_(CompoundTag in) {
        Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(in.m_128461_("id")));
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, in.m_128451_("Count"), in.m_128441_("ForgeCaps") ? in.m_128469_("ForgeCaps") : null);
        if (in.m_128441_("tag")) stack.tag = in.m_128469_("tag").m_6426_();
        return stack;
    }

    private CompoundTag serializeCaps() {
        if (!(capabilities instanceof ICapabilitySerializable<?> s)) return null;
        CompoundTag caps = new CompoundTag();
        caps.m_128365_("Parent", s.serializeNBT());
        return caps;
    }

    @Override public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return capabilities == null ? LazyOptional.empty() : capabilities.getCapability(cap, side);
    }

    public InteractionResult onItemUseFirst(UseOnContext context) { return m_41720_().onItemUseFirst(this, context); }

    public InteractionResult m_41661_(UseOnContext context) { return m_41720_().m_6225_(context); }

    /**
     * The real stack first uses a custom name from its display tag; this always asks the item.
     */
    public Component m_41786_() { return m_41720_().m_7626_(this); }

    /**
     * The real list also carries enchantments, attribute modifiers and more; here only the name
     * and the item's own lines.
     */
    public List<Component> m_41651_(Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_());
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
