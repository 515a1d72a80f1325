// Stand-in for Arc Core's common utilities (colours, literals, event buses, GlobalPos in NBT).
package net.dramevik.arc.core.common.util

import net.minecraft.ChatFormatting
import net.minecraft.core.BlockPos
import net.minecraft.core.GlobalPos
import net.minecraft.core.registries.Registries
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.eventbus.api.IEventBus
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext

// Values of extension-function type: callable both as getLightGray(component) and component.getLightGray().
val getLightGray: Component.() -> MutableComponent = { m_6881_().m_130940_(ChatFormatting.GRAY) }

val getLightBlue: Component.() -> MutableComponent = { m_6881_().m_130940_(ChatFormatting.BLUE) }

val getLiteral: Any.() -> MutableComponent = { Component.m_237113_(toString()) }

val String.translatable: MutableComponent
    get() = Component.m_237115_(this)

/** The event bus of the mod being loaded. */
@get:JvmName("modEventBusValue")
val modEventBus: IEventBus
    get() = FMLJavaModLoadingContext.get().modEventBus

fun getModEventBus(): IEventBus = modEventBus

val forgeEventBus: IEventBus
    get() = MinecraftForge.EVENT_BUS

fun CompoundTag.putGlobalPos(key: String?, pos: GlobalPos) {
    val tag = CompoundTag()
    tag.m_128359_("dimension", pos.m_122640_().m_135782_().toString())
    tag.m_128405_("x", pos.m_122646_().m_123341_())
    tag.m_128405_("y", pos.m_122646_().m_123342_())
    tag.m_128405_("z", pos.m_122646_().m_123343_())
    m_128365_(key, tag)
}

fun CompoundTag.getGlobalPos(key: String?): GlobalPos? {
    if (!m_128441_(key)) return null
    val tag = m_128469_(key)
    val dimension = ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation(tag.m_128461_("dimension")))
    return GlobalPos.m_122643_(dimension, BlockPos(tag.m_128451_("x"), tag.m_128451_("y"), tag.m_128451_("z")))
}
