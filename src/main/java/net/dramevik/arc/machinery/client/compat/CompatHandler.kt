/*
 * Groups client compatibility start-up by forwarding its single init call to JeiCompat.
 */
package net.dramevik.arc.machinery.client.compat

import net.dramevik.arc.machinery.client.compat.jei.JeiCompat

object CompatHandler {

    fun init() {
        JeiCompat.init()
    }
}
