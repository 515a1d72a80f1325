/*
 * Server-side entry point that adds nothing to the CommonEntrypoint it extends.
 */
package net.dramevik.arc.machinery.server

import net.dramevik.arc.machinery.common.CommonEntrypoint

class ServerEntrypoint : CommonEntrypoint()
