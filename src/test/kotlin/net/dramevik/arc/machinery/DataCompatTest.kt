/*
 * Checks the mod's generated data and its integrations with other mods. The first test runs data
 * generation into a temporary directory and compares it file by file with the committed resources.
 * It then checks the shape of each blockstate, model, loot table, the English language file and
 * the pickaxe-mineable tag. The other tests check the colours of the tooltip lines, the Jade
 * provider that strips capability lines, and the AE2 tooltip provider found through ServiceLoader.
 * The helpers files, json, at and marked read the output and format tooltip lines for comparison.
 */
package net.dramevik.arc.machinery

import appeng.api.integrations.igtooltip.BaseClassRegistration
import appeng.api.integrations.igtooltip.TooltipProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.util.ServiceLoader
import mekanism.common.integration.lookingat.LookingAtUtils
import net.dramevik.arc.machinery.client.ClientLanguage
import net.dramevik.arc.machinery.common.CommonLanguage
import net.dramevik.arc.machinery.common.ContentRegistry
import net.dramevik.arc.machinery.common.block.NullerBlock
import net.dramevik.arc.machinery.common.block.SupplierBlock
import net.dramevik.arc.machinery.common.block.TraderBlock
import net.dramevik.arc.machinery.common.block.entity.SupplierBlockEntity
import net.dramevik.arc.machinery.common.block.entity.TraderBlockEntity
import net.dramevik.arc.machinery.common.compat.ae2.TooltipProviders
import net.dramevik.arc.machinery.common.compat.jade.JadePlugin
import net.dramevik.arc.machinery.common.compat.jade.provider.HideCapabilitiesProvider
import net.minecraft.ChatFormatting
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent
import net.minecraft.network.chat.TextColor
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.level.ItemLike
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import snownee.jade.api.BlockAccessor
import snownee.jade.api.Identifiers
import snownee.jade.api.config.IPluginConfig
import snownee.jade.impl.Tooltip
import snownee.jade.impl.WailaClientRegistration

private val BLOCKS = listOf("trader", "anchor_basic", "anchor_advanced", "supplier", "nuller")

/**
 * Maps each file's path relative to the root to its text, so comparing two maps checks both the
 * set of files and their contents. The stream from Files.walk is closed by use.
 */
private fun files(root: Path): Map<String, String> = Files.walk(root).use { paths ->
    paths.filter(Files::isRegularFile).toList().associate { root.relativize(it).toString() to Files.readString(it) }
}

private fun json(root: Path, path: String): JsonObject = JsonParser.parseString(Files.readString(root.resolve(path))).asJsonObject

/**
 * Follows every key but the last through nested objects, then reads the last as a string. For
 * example, at("textures", "all") reads textures.all. A missing key ends in an exception.
 */
private fun JsonObject.at(vararg keys: String): String =
    keys.dropLast(1).fold(this) { obj, key -> obj.getAsJsonObject(key) }.get(keys.last()).asString

/** The line's text with each light-blue argument in brackets; the line itself must be light gray. */
private fun marked(line: Component): String {
    // The line's own text is passed as the assertion message, so a failure names the offending
    // line.
    assertEquals(TextColor.m_131270_(ChatFormatting.GRAY), line.m_7383_().m_131135_(), line.getString())
    // Arguments are bracketed in order, each at its first literal occurrence; "Area: 1x1 chunks"
    // with argument "1x1 chunks" becomes "Area: [1x1 chunks]".
    return (line as MutableComponent).getArgs().map { it as Component }.fold(line.getString()) { text, arg ->
        assertEquals(TextColor.m_131270_(ChatFormatting.BLUE), arg.m_7383_().m_131135_(), arg.getString())
        text.replaceFirst(arg.getString(), "[${arg.getString()}]")
    }
}

class DataCompatTest {
    @Test
    fun `data generation writes the committed resources`(@TempDir out: Path) {
        // start.main is called with "data" and the temporary directory, so generation writes there
        // and not into the source tree.
        start.main(arrayOf("data", out.toString()))
        // This is a relative path, resolved against the directory the tests run in.
        val committed = Paths.get("src/generated/resources")
        assertEquals(files(committed), files(out))

        val ns = "assets/arc_machinery"
        for (block in BLOCKS) {
            val variants = json(out, "$ns/blockstates/$block.json").getAsJsonObject("variants")
            val facings = variants.keySet().associateWith { variants.getAsJsonObject(it) }
            // A variant without a "y" counts as 0, so north is unrotated and each facing turns 90
            // degrees further.
            assertEquals(mapOf("facing=east" to 90, "facing=north" to 0, "facing=south" to 180, "facing=west" to 270),
                facings.mapValues { it.value.get("y")?.asInt ?: 0 })
            assertEquals(setOf("arc_machinery:block/$block"), facings.values.map { it.at("model") }.toSet())
            assertEquals("minecraft:block/cube_all", json(out, "$ns/models/block/$block.json").at("parent"))
            assertEquals("arc_machinery:block/$block", json(out, "$ns/models/block/$block.json").at("textures", "all"))
            assertEquals("arc_machinery:block/$block", json(out, "$ns/models/item/$block.json").at("parent"))
            // The first entry of the first pool must name the block itself, so each block drops
            // itself.
            val pool = json(out, "data/arc_machinery/loot_tables/blocks/$block.json").getAsJsonArray("pools")[0].asJsonObject
            assertEquals("arc_machinery:$block", pool.getAsJsonArray("entries")[0].asJsonObject.at("name"))
        }
        for (item in listOf("supplier_kit", "digital_brush")) {
            val model = json(out, "$ns/models/item/$item.json")
            assertEquals("minecraft:item/generated" to "arc_machinery:item/$item", model.at("parent") to model.at("textures", "layer0"))
        }
        val lang = json(out, "$ns/lang/en_us.json")
        // The language file must hold exactly the nodes of both languages: no key missing, none
        // extra and every text equal.
        assertEquals((CommonLanguage.nodes + ClientLanguage.nodes).associate { it.key to it.text },
            lang.keySet().associateWith { lang.at(it) })
        assertEquals(BLOCKS.map { "arc_machinery:$it" },
            json(out, "data/minecraft/tags/blocks/mineable/pickaxe.json").getAsJsonArray("values").map { it.asString })
    }

    @Test
    fun `hover texts give the tooltip lines in English, light gray with light-blue arguments`() {
        // The TestGame is created only for the setup its construction does; the instance itself is
        // not used.
        TestGame()
        val expected = mapOf<ItemLike, List<String>>(
            ContentRegistry.BLOCK_TRADER.get() to listOf("Trader", "Trades with the storage behind it"),
            ContentRegistry.BLOCK_ANCHOR_BASIC.get() to listOf("Basic Anchor", "Keeps the chunks around it loaded", "Area: [1x1 chunks]"),
            ContentRegistry.BLOCK_ANCHOR_ADVANCED.get() to listOf("Advanced Anchor", "Keeps the chunks around it loaded", "Area: [3x3 chunks]"),
            ContentRegistry.BLOCK_SUPPLIER.get() to
                listOf("Supplier", "Shares the storage behind it with its paired supplier", "Use a [Supplier Kit] to pair"),
            ContentRegistry.BLOCK_NULLER.get() to listOf("Nuller", "Voids all items, fluids, energy and gases put into it"),
            ContentRegistry.ITEM_SUPPLIER_KIT.get() to
                listOf("Supplier Kit", "Pairs two [Supplier] blocks", "[Right-click] on a [Supplier] to pair"),
            ContentRegistry.ITEM_DIGITAL_BRUSH.get() to
                listOf("Digital Brush", "Repaints brushable items, e.g. wool to mark a [Supplier]", "[Right-click] to choose the paint"),
        )
        for ((item, lines) in expected) {
            // The first line is the item's name and is compared as plain text; every later line
            // goes through marked, so it must also pass the colour checks.
            val hover = ItemStack(item).m_41651_(null, TooltipFlag.f_256752_)
            assertEquals(lines, listOf(hover[0].getString()) + hover.drop(1).map(::marked))
        }
    }

    @Test
    fun `Jade hides the capability lines of suppliers and nullers`() {
        TestGame()
        val registration = WailaClientRegistration()
        JadePlugin().registerClient(registration)
        // Registration must yield exactly two block components with the same provider, one for
        // SupplierBlock and one for NullerBlock, in that order.
        assertEquals(listOf(HideCapabilitiesProvider to SupplierBlock::class.java, HideCapabilitiesProvider to NullerBlock::class.java),
            registration.blockComponents.map { it.provider() to it.blockClass() })

        val hidden = listOf(Identifiers.UNIVERSAL_ITEM_STORAGE, Identifiers.UNIVERSAL_FLUID_STORAGE, Identifiers.UNIVERSAL_ENERGY_STORAGE,
            LookingAtUtils.GAS, LookingAtUtils.INFUSE_TYPE, LookingAtUtils.PIGMENT, LookingAtUtils.SLURRY)
        val kept = listOf(ResourceLocation("jade", "object_name"), ResourceLocation("mekanism", "energy"))
        val tooltip = Tooltip()
        (kept + hidden).forEach { tooltip.add(Component.m_237113_(it.toString()), it) }
        // The accessor and config override nothing, so the filtering must not depend on them.
        registration.getBlockProviders(SupplierBlock::class.java).single()
            .appendTooltip(tooltip, object : BlockAccessor {}, object : IPluginConfig {})
        // Only the hidden ids are removed, and the kept ones stay in their original order.
        assertEquals(kept, tooltip.ids)

        // Jade names a provider's config option "config.jade.plugin_<namespace>.<path>" of its uid
        val uid = HideCapabilitiesProvider.getUid()
        assertEquals(ResourceLocation("arc_machinery", "hide_capabilities"), uid)
        val configKey = "config.jade.plugin_${uid.m_135827_()}.${uid.m_135815_()}"
        assertEquals(configKey, ClientLanguage.JADE__HIDE_CAPABILITIES.key)
        // The key resolves through the language data to the English option name.
        assertEquals("Hide Capabilities", Component.m_237115_(configKey).getString())
    }

    @Test
    fun `AE2 finds the tooltip provider as a service, covering traders and suppliers`() {
        val registered = mutableListOf<Pair<Class<*>, Class<*>>>()
        // single() fails unless the service files register exactly one TooltipProvider.
        val provider = ServiceLoader.load(TooltipProvider::class.java).single()
        assertEquals(TooltipProviders::class.java, provider.javaClass)
        // The lambda records each registered pair in call order, so the assertion below also
        // checks the order.
        provider.registerBlockEntityBaseClasses(BaseClassRegistration { blockEntity, block -> registered += blockEntity to block })
        assertEquals(listOf(TraderBlockEntity::class.java to TraderBlock::class.java, SupplierBlockEntity::class.java to SupplierBlock::class.java),
            registered)
    }
}
