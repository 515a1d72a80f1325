// Stand-in for Arc Core's data generation helpers: registering providers, and resource/item names.
package net.dramevik.arc.core.common.data

import java.util.concurrent.CompletableFuture
import net.dramevik.arc.core.common.language.Language
import net.minecraft.core.HolderLookup
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.data.DataProvider
import net.minecraft.data.PackOutput
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.minecraftforge.common.data.ExistingFileHelper
import net.minecraftforge.data.event.GatherDataEvent
import net.minecraftforge.fml.ModContainer

fun GatherDataEvent.register(factory: (String, PackOutput, ExistingFileHelper) -> DataProvider) {
    generator.addProvider(true, factory(modContainer.modId, generator.packOutput, existingFileHelper))
}

fun GatherDataEvent.register(factory: (String, PackOutput, CompletableFuture<HolderLookup.Provider>, ExistingFileHelper) -> DataProvider) {
    generator.addProvider(true, factory(modContainer.modId, generator.packOutput, lookupProvider, existingFileHelper))
}

fun GatherDataEvent.register(
    factory: (String, PackOutput, ExistingFileHelper, ModContainer, Language?, Language?, Language?) -> DataProvider,
    vararg languages: Language,
) {
    generator.addProvider(true, factory(modContainer.modId, generator.packOutput, existingFileHelper, modContainer,
        languages.getOrNull(0), languages.getOrNull(1), languages.getOrNull(2)))
}

fun ResourceLocation.extend(path: String): ResourceLocation = ResourceLocation(m_135827_(), m_135815_() + "/" + path)

/** The item's registry path. */
fun Item.name(): String = BuiltInRegistries.f_257033_.m_7981_(this).m_135815_()
