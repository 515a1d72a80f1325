/*
 * Provides an AE2 setup entry point whose init has an empty body.
 */
package net.dramevik.arc.machinery.common.compat.ae2

object AE2Compat
{
    fun init()
    {
    }
}
