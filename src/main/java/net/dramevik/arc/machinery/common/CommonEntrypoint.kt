/*
 * Constructing any subclass instance runs the shared setup, calling each handler's init in a fixed
 * order.
 */
package net.dramevik.arc.machinery.common

import net.dramevik.arc.machinery.common.compat.CompatHandler
import net.dramevik.arc.machinery.common.data.DataHandler
import net.dramevik.arc.machinery.common.network.NetworkHandler

abstract class CommonEntrypoint {
    init {
        CommonLanguage.init()

        NetworkHandler.init()
        DataHandler.init()
        ContentRegistry.init()

        // Compat init runs last, after all other handlers have initialised.
        CompatHandler.init()
    }
}
