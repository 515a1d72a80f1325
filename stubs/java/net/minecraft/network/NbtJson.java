// Part of the FriendlyByteBuf stand-in: a CompoundTag as JSON, to write it into a buffer.
package net.minecraft.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

final class NbtJson {
    static JsonObject write(CompoundTag tag) {
        JsonObject out = new JsonObject();
        for (String key : tag.m_128431_()) {
            Tag child = tag.m_128423_(key);
            if (child instanceof CompoundTag c) out.add(key, typed("c", write(c)));
            else if (child instanceof ListTag l) {
                JsonArray items = new JsonArray();
                for (Tag t : l) items.add(write((CompoundTag) t));
                out.add(key, typed("l", items));
            } else if (tag.m_128403_(key)) out.add(key, typed("u", new com.google.gson.JsonPrimitive(tag.m_128342_(key).toString())));
            else if (tag.m_128425_(key, 8)) out.add(key, typed("s", new com.google.gson.JsonPrimitive(tag.m_128461_(key))));
            else out.add(key, typed("d", new com.google.gson.JsonPrimitive(tag.m_128459_(key))));
        }
        return out;
    }

    static CompoundTag read(JsonObject in) {
        CompoundTag tag = new CompoundTag();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            JsonObject value = e.getValue().getAsJsonObject();
            JsonElement v = value.get("v");
            switch (value.get("t").getAsString()) {
                case "c" -> tag.m_128365_(e.getKey(), read(v.getAsJsonObject()));
                case "l" -> {
                    ListTag list = new ListTag();
                    for (JsonElement item : v.getAsJsonArray()) list.add(read(item.getAsJsonObject()));
                    tag.m_128365_(e.getKey(), list);
                }
                case "u" -> tag.m_128362_(e.getKey(), UUID.fromString(v.getAsString()));
                case "s" -> tag.m_128359_(e.getKey(), v.getAsString());
                default -> tag.m_128347_(e.getKey(), v.getAsDouble());
            }
        }
        return tag;
    }

    private static JsonObject typed(String type, JsonElement value) {
        JsonObject out = new JsonObject();
        out.addProperty("t", type);
        out.add("v", value);
        return out;
    }
}
