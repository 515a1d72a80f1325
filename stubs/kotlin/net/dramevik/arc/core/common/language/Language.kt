// Stand-in for Arc Core's Language: an object whose LanguageNode properties are its translation keys and English texts.
package net.dramevik.arc.core.common.language

import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadOnlyProperty
import net.minecraftforge.fml.ModLoadingContext

/** Keys are "<namespace>.<property name>", `__` becoming `.`, in lower case; the namespace is the active mod's. */
abstract class Language(private val namespace: String = ModLoadingContext.get().activeNamespace) {
    val nodes: MutableList<LanguageNode> = mutableListOf()

    protected fun creating(text: String?) = PropertyDelegateProvider<Language, ReadOnlyProperty<Language, LanguageNode>> { _, property ->
        node(namespace + "." + property.name.replace("__", ".").lowercase(), text)
    }

    protected fun creating(key: String, text: String) = PropertyDelegateProvider<Language, ReadOnlyProperty<Language, LanguageNode>> { _, _ ->
        node(key, text)
    }

    private fun node(key: String, text: String?): ReadOnlyProperty<Language, LanguageNode> {
        val node = LanguageNode(key, text ?: key)
        nodes += node
        return ReadOnlyProperty { _, _ -> node }
    }

    /** Creates the object (and so its nodes). */
    fun init() {}
}
