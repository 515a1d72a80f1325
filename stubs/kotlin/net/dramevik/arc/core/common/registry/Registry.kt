// Stand-in for Arc Core's Registry: property delegates that register the mod's content through deferred registers.
package net.dramevik.arc.core.common.registry

import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import net.dramevik.arc.core.common.language.LanguageNode
import net.dramevik.arc.core.common.util.modEventBus
import net.minecraft.core.BlockPos
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.core.registries.Registries
import net.minecraft.tags.TagKey
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.MenuType
import net.minecraft.world.item.BlockItem
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ItemLike
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.common.extensions.IForgeMenuType
import net.minecraftforge.fml.ModLoadingContext
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.RegistryObject

private typealias Registering<T> = PropertyDelegateProvider<Registry, ReadOnlyProperty<Registry, RegistryObject<T>>>

/** The registry path comes from the property name without its kind prefix (BLOCK_ANCHOR_BASIC -> anchor_basic). */
abstract class Registry {
    private val modId: String = ModLoadingContext.get().activeNamespace
    private val blocks = DeferredRegister.create(Registries.f_256747_, modId)
    private val items = DeferredRegister.create(Registries.f_256913_, modId)
    private val blockEntities = DeferredRegister.create(Registries.f_256922_, modId)
    private val menus = DeferredRegister.create(Registries.f_256798_, modId)
    private val tabs = DeferredRegister.create(Registries.f_279569_, modId)

    private fun <T> registering(register: (String) -> RegistryObject<T>): Registering<T> = Registering { _, property: KProperty<*> ->
        val name = property.name.lowercase().substringAfter('_').removePrefix("entity_")
        val registryObject = register(name)
        ReadOnlyProperty { _, _ -> registryObject }
    }

    /** A block and its block item. */
    fun <T : Block> block(factory: (LanguageNode, BlockBehaviour.Properties) -> T, node: LanguageNode, properties: BlockBehaviour.Properties): Registering<T> =
        registering { name ->
            val block = blocks.register(name) { factory(node, properties) }
            items.register(name) { BlockItem(block.get(), Item.Properties()) }
            block
        }

    fun <T : Item> item(factory: (LanguageNode, Item.Properties) -> T, node: LanguageNode, properties: Item.Properties): Registering<T> =
        registering { name -> items.register(name) { factory(node, properties) } }

    fun <T : BlockEntity> blockEntity(block: RegistryObject<out Block>, factory: (BlockPos, BlockState) -> T): Registering<BlockEntityType<T>> =
        registering { name ->
            blockEntities.register(name) {
                BlockEntityType.Builder.m_155273_(BlockEntityType.BlockEntitySupplier { pos, state -> factory(pos, state) }, block.get()).m_58966_(null)
            }
        }

    /** A menu whose client side finds its block entity at the position written in the extra data. */
    @Suppress("UNCHECKED_CAST")
    fun <B : BlockEntity, M : AbstractContainerMenu> menuBlockEntity(factory: (Int, B, Inventory) -> M): Registering<MenuType<M>> =
        registering { name ->
            menus.register(name) {
                IForgeMenuType.create { id, inventory, data -> factory(id, inventory.f_35978_.m_9236_().m_7702_(data.m_130135_()) as B, inventory) }
            }
        }

    /** A menu of an item stack; the extra data holds the stack and the inventory slot it is in. */
    fun <M : AbstractContainerMenu> menuItem(factory: (Int, ItemStack, Int, Inventory) -> M): Registering<MenuType<M>> =
        registering { name ->
            menus.register(name) { IForgeMenuType.create { id, inventory, data -> factory(id, data.m_130267_(), data.readInt(), inventory) } }
        }

    /** A tab listing every item of the mod. */
    fun creativeModeTab(node: LanguageNode, icon: () -> ItemLike): Registering<CreativeModeTab> = Registering { _, _ ->
        val tab = tabs.register(modId) {
            CreativeModeTab.builder()
                .m_257941_(node.translatable)
                .m_257737_ { ItemStack(icon()) }
                .m_257501_ { _, output -> items.entries.forEach { output.m_246326_(it.get()) } }
                .m_257652_()
        }
        ReadOnlyProperty { _, _ -> tab }
    }

    /** Hands the deferred registers to the mod event bus. */
    fun init() {
        val bus = modEventBus
        listOf(blocks, items, blockEntities, menus, tabs).forEach { it.register(bus) }
    }
}

fun properties(block: Block): BlockBehaviour.Properties = BlockBehaviour.Properties.m_60926_(block)

fun properties(): Item.Properties = Item.Properties()

/** The items of an item tag, in the tag's order (callable as itemHolders(tag) and tag.itemHolders()). */
val itemHolders: TagKey<Item>.() -> List<Item> = { BuiltInRegistries.f_257033_.m_206058_(this).map { it.m_203334_() } }
