// Stand-in for Arc Core's HorizontalEntityBlock: faces its placer, opens its block entity's menu, named by its node.
package net.dramevik.arc.core.common.block

import net.dramevik.arc.core.common.language.LanguageNode
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.MenuProvider
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.item.context.BlockPlaceContext
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.EntityBlock
import net.minecraft.world.level.block.HorizontalDirectionalBlock
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.StateDefinition
import net.minecraft.world.phys.BlockHitResult
import net.minecraftforge.network.NetworkHooks

abstract class HorizontalEntityBlock(val node: LanguageNode, properties: BlockBehaviour.Properties) :
    HorizontalDirectionalBlock(properties), EntityBlock {

    override fun m_7926_(builder: StateDefinition.Builder<Block, BlockState>) {
        builder.m_61104_(f_54117_)
    }

    override fun m_5573_(context: BlockPlaceContext): BlockState = m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_())

    override fun m_7705_(): String = node.key

    override fun m_5871_(stack: ItemStack, level: BlockGetter?, tooltip: MutableList<Component>, flag: TooltipFlag) {
        tooltipExtended(tooltip)
    }

    open fun tooltipExtended(tooltip: MutableList<Component>) {}

    @Deprecated("Deprecated in Java")
    override fun m_6227_(state: BlockState, level: Level, pos: BlockPos, player: Player, hand: InteractionHand, hit: BlockHitResult): InteractionResult {
        val blockEntity = level.m_7702_(pos)
        if (!level.f_46443_ && player is ServerPlayer && blockEntity is MenuProvider) NetworkHooks.openScreen(player, blockEntity, pos)
        return InteractionResult.m_19078_(level.f_46443_)
    }

    @Deprecated("Deprecated in Java")
    override fun m_6810_(state: BlockState, level: Level, pos: BlockPos, newState: BlockState, moving: Boolean) {
        if (!state.m_60713_(newState.m_60734_())) (level.m_7702_(pos) as? BlockEntity)?.blockRemoved()
        super.m_6810_(state, level, pos, newState, moving)
    }
}
