/*
 * Declares the mod's game content as delegated properties on a Registry singleton: five blocks,
 * two items, a block entity type for each block, five menu types and one creative tab. Each
 * property delegates to a factory inherited from Registry, which receives a closure object and,
 * for blocks and items, a CommonLanguage key and a properties value. Kotlin initializes an
 * object's properties in declaration order, so the blocks must stay above the block entity types
 * and the creative tab that read them. A block moved below its reader would leave its delegate
 * unset at the moment it is read.
 */
package net.dramevik.arc.machinery.common

import net.dramevik.arc.core.common.registry.Registry
import net.dramevik.arc.core.common.registry.properties
import net.dramevik.arc.machinery.common.block.AnchorBlock
import net.dramevik.arc.machinery.common.block.NullerBlock
import net.dramevik.arc.machinery.common.block.SupplierBlock
import net.dramevik.arc.machinery.common.block.TraderBlock
import net.dramevik.arc.machinery.common.block.entity.AnchorBlockEntity
import net.dramevik.arc.machinery.common.block.entity.NullerBlockEntity
import net.dramevik.arc.machinery.common.block.entity.SupplierBlockEntity
import net.dramevik.arc.machinery.common.block.entity.TraderBlockEntity
import net.dramevik.arc.machinery.common.item.DigitalBrushItem
import net.dramevik.arc.machinery.common.item.SupplierKitItem
import net.dramevik.arc.machinery.common.menu.AnchorContainerMenu
import net.dramevik.arc.machinery.common.menu.DigitalBrushMenu
import net.dramevik.arc.machinery.common.menu.NullerContainerMenu
import net.dramevik.arc.machinery.common.menu.TraderSettingsContainerMenu
import net.dramevik.arc.machinery.common.menu.TraderShowcaseContainerMenu
import net.minecraft.world.inventory.MenuType
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraftforge.registries.RegistryObject

/**
 *
 * Handles all of the mod's Minecraft registry objects.
 *
 */
object ContentRegistry : Registry() {

    //<editor-fold=desc="/* Blocks */">

    val BLOCK_TRADER: RegistryObject<TraderBlock> by block(
        ContentRegistryBLOCKTRADERClosure2,
        CommonLanguage.BLOCKS__TRADER,
        properties(Blocks.f_50075_))

    /**
     * Basic and Advanced are separate registrations with their own closure and language key, built
     * from the same properties source as the trader block.
     */
    val BLOCK_ANCHOR_BASIC: RegistryObject<AnchorBlock.Basic> by block(
        ContentRegistryBLOCKANCHORBASICClosure2,
        CommonLanguage.BLOCKS__ANCHOR_BASIC,
        properties(Blocks.f_50075_))

    /**
     * Paired with BLOCK_ENTITY_ANCHOR_ADVANCED further down, which reads this property while the
     * object initializes.
     */
    val BLOCK_ANCHOR_ADVANCED: RegistryObject<AnchorBlock.Advanced> by block(
        ContentRegistryBLOCKANCHORADVANCEDClosure2,
        CommonLanguage.BLOCKS__ANCHOR_ADVANCED,
        properties(Blocks.f_50075_))

    /**
     * Read by BLOCK_ENTITY_SUPPLIER below, so it has to stay declared above that property.
     */
    val BLOCK_SUPPLIER: RegistryObject<SupplierBlock> by block(
        ContentRegistryBLOCKSUPPLIERClosure2,
        CommonLanguage.BLOCKS__SUPPLIER,
        properties(Blocks.f_50075_))

    /**
     * Every block here passes the same properties(Blocks.f_50075_) argument, so a change for one
     * block is made only on its own line.
     */
    val BLOCK_NULLER: RegistryObject<NullerBlock> by block(
        ContentRegistryBLOCKNULLERClosure2,
        CommonLanguage.BLOCKS__NULLER,
        properties(Blocks.f_50075_))

    //</editor-fold>

    //<editor-fold=desc="/* Items */">

    val ITEM_SUPPLIER_KIT: RegistryObject<SupplierKitItem> by item(
        ContentRegistryITEMSUPPLIERKITClosure2,
        CommonLanguage.ITEMS__SUPPLIER_KIT,
        properties().m_41487_(1))

    /**
     * Uses the same properties().m_41487_(1) chain as the supplier kit, with its own call to
     * properties().
     */
    val ITEM_DIGITAL_BRUSH: RegistryObject<DigitalBrushItem> by item(
        ContentRegistryITEMDIGITALBRUSHClosure2,
        CommonLanguage.ITEMS__DIGITAL_BRUSH,
        properties().m_41487_(1))

    //</editor-fold>

    //<editor-fold=desc="/* BlockEntityTypes */">

    val BLOCK_ENTITY_TRADER: RegistryObject<BlockEntityType<TraderBlockEntity>> by blockEntity(
        BLOCK_TRADER,
        ContentRegistryBLOCKENTITYTRADERClosure2)

    /**
     * Each block entity type receives its block's RegistryObject, read here during initialization,
     * which is why the block properties are declared first.
     */
    val BLOCK_ENTITY_ANCHOR_BASIC: RegistryObject<BlockEntityType<AnchorBlockEntity.Basic>> by blockEntity(
        BLOCK_ANCHOR_BASIC,
        ContentRegistryBLOCKENTITYANCHORBASICClosure2)

    /**
     * Reads BLOCK_ANCHOR_ADVANCED, not the Basic block, so each anchor variant gets its own block
     * entity type.
     */
    val BLOCK_ENTITY_ANCHOR_ADVANCED: RegistryObject<BlockEntityType<AnchorBlockEntity.Advanced>> by blockEntity(
        BLOCK_ANCHOR_ADVANCED,
        ContentRegistryBLOCKENTITYANCHORADVANCEDClosure2)

    /**
     * Reads BLOCK_SUPPLIER, so it depends on that block being declared above it.
     */
    val BLOCK_ENTITY_SUPPLIER: RegistryObject<BlockEntityType<SupplierBlockEntity>> by blockEntity(
        BLOCK_SUPPLIER,
        ContentRegistryBLOCKENTITYSUPPLIERClosure2)

    /**
     * Reads BLOCK_NULLER, so it depends on that block being declared above it.
     */
    val BLOCK_ENTITY_NULLER: RegistryObject<BlockEntityType<NullerBlockEntity>> by blockEntity(
        BLOCK_NULLER,
        ContentRegistryBLOCKENTITYNULLERClosure2)

    //</editor-fold>

    //<editor-fold=desc="/* MenuTypes */">

    val MENU_TRADER_SHOWCASE: RegistryObject<MenuType<TraderShowcaseContainerMenu>> by menuBlockEntity(
        ContentRegistryMENUTRADERSHOWCASEClosure2)

    /**
     * Showcase and settings are two distinct menu types, each created through menuBlockEntity from
     * a separate closure.
     */
    val MENU_TRADER_SETTINGS: RegistryObject<MenuType<TraderSettingsContainerMenu>> by menuBlockEntity(
        ContentRegistryMENUTRADERSETTINGSClosure2)

    /**
     * Created through menuBlockEntity, like the trader and nuller menus, from its own closure.
     */
    val MENU_ANCHOR: RegistryObject<MenuType<AnchorContainerMenu>> by menuBlockEntity(
        ContentRegistryMENUANCHORClosure2)

    /**
     * Created through menuBlockEntity from its own closure.
     */
    val MENU_NULLER: RegistryObject<MenuType<NullerContainerMenu>> by menuBlockEntity(
        ContentRegistryMENUNULLERClosure2)

    /**
     * The only menu registered through menuItem instead of menuBlockEntity; the creative tab below
     * takes a bound reference to BLOCK_TRADER.get, so the block is looked up only when the tab
     * calls it.
     */
    val MENU_DIGITAL_BRUSH: RegistryObject<MenuType<DigitalBrushMenu>> by menuItem(
        ContentRegistryMENUDIGITALBRUSHClosure2)

    //</editor-fold>

    //<editor-fold=desc="/* Creative Mode Tabs */">

    val CREATIVE_MODE_TAB: RegistryObject<CreativeModeTab> by creativeModeTab(
        CommonLanguage.ITEM_GROUP,
        BLOCK_TRADER::get
    )

    //</editor-fold>
}
