// Stand-in for Arc Core, Arc Machinery's library (net.dramevik.arc.core): only what the mod calls.
package net.dramevik.arc.core

import net.minecraft.resources.ResourceLocation

object ArcCore {
    const val MOD_ID = "arc_core"

    fun rl(path: String): ResourceLocation = ResourceLocation(MOD_ID, path)
}
