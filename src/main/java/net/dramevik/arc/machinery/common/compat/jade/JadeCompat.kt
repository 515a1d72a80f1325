/*
 * Provides a Jade setup entry point whose init has an empty body.
 */
package net.dramevik.arc.machinery.common.compat.jade

object JadeCompat
{
    fun init()
    {
    }
}
