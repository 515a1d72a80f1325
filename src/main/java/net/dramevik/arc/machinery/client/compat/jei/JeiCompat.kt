/*
 * Gives CompatHandler a JEI-specific init hook to call during client start-up; as shown, the hook
 * performs no work.
 */
package net.dramevik.arc.machinery.client.compat.jei

object JeiCompat {

    fun init() {

    }
}
