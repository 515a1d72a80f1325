/*
 * Runs the AE2 and Jade integration setup from one call, AE2 first, then Jade.
 */
package net.dramevik.arc.machinery.common.compat

import net.dramevik.arc.machinery.common.compat.ae2.AE2Compat
import net.dramevik.arc.machinery.common.compat.jade.JadeCompat

object CompatHandler
{
    fun init()
    {
        AE2Compat.init()
        JadeCompat.init()
    }
}
