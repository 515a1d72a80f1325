// Stand-in for Minecraft 1.20.1's CompoundTag: named values, kept as they are put.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean m_128441_(String key) { return values.containsKey(key); }

    /**
     * Ids other than 8, 9 and 10 match any stored number, unlike Minecraft, which checks the exact
     * id except for 99.
     */
    public boolean m_128425_(String key, int type) {
        Object v = values.get(key);
        return switch (type) {
            case 10 -> v instanceof CompoundTag;
            case 9 -> v instanceof ListTag;
            case 8 -> v instanceof String;
            default -> v instanceof Number;
        };
    }

    public Set<String> m_128431_() { return values.keySet(); }

    public boolean m_128456_() { return values.isEmpty(); }

    public void m_128473_(String key) { values.remove(key); }

    public Tag m_128365_(String key, Tag tag) { values.put(key, tag); return tag; }

    /**
     * Plain values such as ints and strings give null here, unlike Minecraft, which returns them
     * as tags.
     */
    public Tag m_128423_(String key) { return values.get(key) instanceof Tag t ? t : null; }

    public void m_128359_(String key, String value) { values.put(key, value); }

    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }

    public void m_128405_(String key, int value) { values.put(key, value); }

    public int m_128451_(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }

    public void m_128356_(String key, long value) { values.put(key, value); }

    public long m_128454_(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }

    public void m_128347_(String key, double value) { values.put(key, value); }

    public double m_128459_(String key) { return values.get(key) instanceof Number n ? n.doubleValue() : 0.0; }

    public void m_128379_(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }

    public boolean m_128471_(String key) { return m_128451_(key) != 0; }

    public void m_128362_(String key, UUID value) { values.put(key, value); }

    public UUID m_128342_(String key) { return (UUID) values.get(key); }

    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; }

    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public ListTag m_128437_(String key, int type) { return values.get(key) instanceof ListTag l ? l : new ListTag(); }

    @Override public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.m_6426_() : v));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.values.equals(values); }

    @Override public int hashCode() { return values.hashCode(); }

    @Override public String toString() { return values.toString(); }
}
