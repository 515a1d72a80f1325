// Stand-in for Arc Core's LocalizationProvider: writes assets/<modid>/lang/en_us.json from the languages' nodes.
package net.dramevik.arc.core.common.data

import com.google.gson.JsonObject
import java.util.concurrent.CompletableFuture
import net.dramevik.arc.core.common.language.Language
import net.minecraft.data.CachedOutput
import net.minecraft.data.DataProvider
import net.minecraft.data.PackOutput
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.common.data.ExistingFileHelper
import net.minecraftforge.fml.ModContainer

class LocalizationProvider(
    private val modId: String,
    private val output: PackOutput,
    existingFileHelper: ExistingFileHelper,
    modContainer: ModContainer,
    vararg languages: Language?,
) : DataProvider {
    private val languages = languages.filterNotNull()

    override fun m_213708_(cache: CachedOutput): CompletableFuture<*> {
        val json = JsonObject()
        languages.flatMap { it.nodes }.forEach { json.addProperty(it.key, it.text) }
        val path = output.m_245269_(PackOutput.Target.RESOURCE_PACK, "lang").m_245731_(ResourceLocation(modId, "en_us"))
        return DataProvider.m_253162_(cache, json, path)
    }

    override fun m_6055_(): String = "Languages: $modId"
}
