/*
 * Runs client start-up. After the CommonEntrypoint constructor finishes, it calls the init of
 * ClientLanguage, MenuScreenHandler, RenderHandler and CompatHandler, in that order.
 */
package net.dramevik.arc.machinery.client

import net.dramevik.arc.machinery.client.compat.CompatHandler
import net.dramevik.arc.machinery.client.menu.MenuScreenHandler
import net.dramevik.arc.machinery.client.render.RenderHandler
import net.dramevik.arc.machinery.common.CommonEntrypoint

class ClientEntrypoint : CommonEntrypoint() {

    init {
        ClientLanguage.init()
        MenuScreenHandler.init()
        RenderHandler.init()
        CompatHandler.init()
    }
}
