// The start: does Forge's part of loading Arc Machinery on the stand-in host (stubs/), and no more.
// Arguments: client | server | data [output folder, default src/generated/resources]
package start

import java.nio.file.Files
import java.nio.file.Paths
import net.dramevik.arc.machinery.ArcMachinery
import net.dramevik.arc.machinery.common.network.NetworkHandler
import net.minecraft.client.gui.screens.MenuScreens
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers
import net.minecraft.core.MappedRegistry
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.core.registries.Registries
import net.minecraft.data.DataGenerator
import net.minecraft.network.chat.Component
import net.minecraft.server.Bootstrap
import net.minecraft.world.inventory.MenuType
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.client.event.EntityRenderersEvent
import net.minecraftforge.data.event.GatherDataEvent
import net.minecraftforge.fml.ModContainer
import net.minecraftforge.fml.ModLoadingContext
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent
import net.minecraftforge.fml.loading.FMLEnvironment
import net.minecraftforge.registries.RegisterEvent

/**
 * Side and container from the one boot per process.
 */
private var booted: Pair<Dist, ModContainer>? = null

/** Loads the mod as Forge does for that side: constructs it as the active mod, then posts registration and setup. */
fun boot(dist: Dist): ModContainer {
    // A repeat call for the same side returns the first container without posting anything again.
    // A call for the other side fails the check with "already booted as ...".
    booted?.let { (bootedDist, container) -> check(bootedDist == dist) { "already booted as $bootedDist" }; return container }
    Bootstrap.m_135870_()
    FMLEnvironment.dist = dist
    // The mod id comes from the value of the @Mod annotation on ArcMachinery.
    val container = ModContainer(ArcMachinery::class.java.getAnnotation(Mod::class.java).value)
    // The side and active container are set before ArcMachinery() runs, so its constructor can see
    // both.
    ModLoadingContext.get().setActiveContainer(container)
    ArcMachinery()
    // Posts one RegisterEvent per key in this fixed order, then common setup. The client-only
    // events follow only for a client side.
    for (registry in listOf(Registries.f_256747_, Registries.f_256913_, Registries.f_256922_, Registries.f_256798_, Registries.f_279569_)) {
        container.eventBus.post(RegisterEvent(registry))
    }
    container.eventBus.post(FMLCommonSetupEvent())
    if (dist.isClient) {
        container.eventBus.post(FMLClientSetupEvent())
        container.eventBus.post(EntityRenderersEvent.RegisterRenderers())
    }
    // Recorded only after every event has been posted, so a boot that throws leaves booted null.
    booted = dist to container
    return container
}

fun main(args: Array<String>) {
    // No argument means client. Any value other than server, data included, boots the client side.
    val side = args.firstOrNull() ?: "client"
    val container = boot(if (side == "server") Dist.DEDICATED_SERVER else Dist.CLIENT)
    val modId = container.modId
    if (side == "data") {
        val output = Paths.get(args.getOrNull(1) ?: "src/generated/resources")
        val generator = DataGenerator(output)
        container.eventBus.post(GatherDataEvent(container, generator))
        generator.run()
        // Lists every regular file under the output folder, sorted, as relative paths, including
        // files that were already there.
        Files.walk(output).use { files -> files.filter(Files::isRegularFile).sorted().forEach { println("wrote ${output.relativize(it)}") } }
        return
    }
    val registries = mapOf("block" to BuiltInRegistries.f_256975_, "item" to BuiltInRegistries.f_257033_,
        "block entity type" to BuiltInRegistries.f_257049_, "menu type" to BuiltInRegistries.f_256818_, "creative tab" to BuiltInRegistries.f_279662_)
    for ((kind, registry) in registries) {
        for (value in registry) {
            // Unchecked cast so that m_7981_ accepts an untyped entry; only entries whose
            // m_135827_ equals the mod id are printed.
            val id = (registry as MappedRegistry<Any>).m_7981_(value)
            if (id.m_135827_() == modId) println("$kind $id")
        }
    }
    // One line per registered message, giving its index and simple class name.
    NetworkHandler.instance.registeredMessages().forEach { (index, type) -> println("packet $index ${type.simpleName}") }
    for (menuType in BuiltInRegistries.f_256818_) {
        val id = BuiltInRegistries.f_256818_.m_7981_(menuType)
        // A screen is listed only when a factory exists for the menu type; null, 0 and an empty
        // title serve only as arguments for that lookup.
        if (id.m_135827_() == modId && MenuScreens.getScreenFactory(menuType as MenuType<*>, null, 0, Component.m_237113_("")).isPresent) println("screen $id")
    }
    // Prints every key of the renderer map, with no filter by mod id.
    for (type in BlockEntityRenderers.f_173589_.keys) println("renderer ${BuiltInRegistries.f_257049_.m_7981_(type)}")
}
