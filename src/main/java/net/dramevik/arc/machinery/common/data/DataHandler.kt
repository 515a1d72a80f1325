/*
 * Hooks data generation into the mod event bus, so that on GatherDataEvent gatherData passes each
 * provider factory to the shared register helper; init must run before data generation starts.
 */
package net.dramevik.arc.machinery.common.data

import net.dramevik.arc.core.common.data.register
import net.dramevik.arc.core.common.util.modEventBus
import net.dramevik.arc.machinery.client.ClientLanguage
import net.dramevik.arc.machinery.common.CommonLanguage
import net.minecraftforge.data.event.GatherDataEvent

object DataHandler {
    fun init() {
        // Until init adds this listener, gatherData never runs and none of the providers below are
        // registered.
        modEventBus.addListener(this::gatherData)
    }

    private fun gatherData(event: GatherDataEvent) {
        event.register(::BlockStateProvider)
        event.register(::ItemModelProvider)
        event.register(DataHandlerGatherDataClosure3, CommonLanguage, ClientLanguage)
        event.register(DataHandlerGatherDataClosure4)
        event.register(DataHandlerGatherDataClosure5)
    }
}
