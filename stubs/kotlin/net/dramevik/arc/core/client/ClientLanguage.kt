// Stand-in for Arc Core's client texts (keys in the arc_core namespace).
package net.dramevik.arc.core.client

import net.dramevik.arc.core.ArcCore
import net.dramevik.arc.core.common.language.Language
import net.dramevik.arc.core.common.language.LanguageNode

object ClientLanguage : Language(ArcCore.MOD_ID) {
    val KEYBINDINGS__RMB: LanguageNode by creating("Right-click")
    val PLACEHOLDERS__SEARCH: LanguageNode by creating("Search...")
}
