/*
 * Exposes a SupplierBlockEntity's fluidHandlerDelegate as a bound property reference whose get
 * reads the field on each call. The name and signature passed to PropertyReference0Impl come from
 * a companion array that is built lazily, once per class. Both entries are produced by the XOR
 * decoder below.
 */
package net.dramevik.arc.machinery.common.block.entity

import java.nio.charset.StandardCharsets
import java.util.Base64

import kotlin.jvm.internal.PropertyReference0Impl

internal class SupplierBlockEntityLazyFluidHandlerDelegateClosure(
    receiver: Any
) : PropertyReference0Impl(
    receiver,
    SupplierBlockEntity::class.java,
    referenceStrings[0],
    referenceStrings[1],
    0
) {
    override fun get(): Any? {
        return (receiver as SupplierBlockEntity).fluidHandlerDelegate
    }

    companion object {
        // Name and signature of the referenced property
        private val referenceStrings: Array<String?> by lazy {
            // 1 shl 1 is 2: one slot for the name and one for the signature.
            arrayOfNulls<String>(1 shl 1).also {
                it[0] = decodeXOR("",
                    ""
                )
            }.also {
                it[1] = decodeXOR("",
                    ""
                )
            }
        }


        /**
         * Base64 and UTF-8 decoding come first, then each char is XORed with the key char at index
         * position modulo key length.
         */
        private fun decodeXOR(encoded: String, key: String): String? {
            val decodedBytes = Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8))
            val decodedText = String(decodedBytes, StandardCharsets.UTF_8)

            val resultBuilder = StringBuilder()
            val keyChars = key.toCharArray()
            var keyIndex = 0

            for (char in decodedText.toCharArray()) {
                val keyChar = keyChars[keyIndex % keyChars.size]
                val decodedChar = char.code xor keyChar.code
                resultBuilder.append(decodedChar.toChar())
                keyIndex++
            }
            return resultBuilder.toString()
        }
    }
}
