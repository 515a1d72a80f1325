// Stand-in for Arc Core's LootTableProvider: every block of the mod drops itself.
package net.dramevik.arc.core.common.data

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.CompletableFuture
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.data.CachedOutput
import net.minecraft.data.DataProvider
import net.minecraft.data.PackOutput
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.common.data.ExistingFileHelper

class LootTableProvider(private val modId: String, private val output: PackOutput, existingFileHelper: ExistingFileHelper) : DataProvider {
    override fun m_213708_(cache: CachedOutput): CompletableFuture<*> {
        val paths = output.m_245269_(PackOutput.Target.DATA_PACK, "loot_tables/blocks")
        val writes = BuiltInRegistries.f_256975_.filter { BuiltInRegistries.f_256975_.m_7981_(it).m_135827_() == modId }.map { block ->
            val id = BuiltInRegistries.f_256975_.m_7981_(block)
            DataProvider.m_253162_(cache, selfDrop(id), paths.m_245731_(ResourceLocation(modId, id.m_135815_())))
        }
        return CompletableFuture.allOf(*writes.toTypedArray())
    }

    private fun selfDrop(id: ResourceLocation) = JsonObject().apply {
        addProperty("type", "minecraft:block")
        add("pools", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("rolls", 1.0)
                addProperty("bonus_rolls", 0.0)
                add("entries", JsonArray().apply { add(JsonObject().apply { addProperty("type", "minecraft:item"); addProperty("name", id.toString()) }) })
                add("conditions", JsonArray().apply { add(JsonObject().apply { addProperty("condition", "minecraft:survives_explosion") }) })
            })
        })
    }

    override fun m_6055_(): String = "Loot Tables: $modId"
}
