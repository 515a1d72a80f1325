/*
 * Tells AE2's in-game tooltip integration which block entity classes belong to the trader and
 * supplier blocks, so its tooltip handling can attach to them. A private companion holds a small
 * integer table and a one-slot string table filled at class load by decodeString. That function
 * Base64-decodes text and XORs it character by character with a repeating key.
 */
package net.dramevik.arc.machinery.common.compat.ae2

import appeng.api.integrations.igtooltip.BaseClassRegistration
import appeng.api.integrations.igtooltip.TooltipProvider

import java.nio.charset.StandardCharsets
import java.util.Base64

import net.dramevik.arc.machinery.common.block.SupplierBlock
import net.dramevik.arc.machinery.common.block.TraderBlock
import net.dramevik.arc.machinery.common.block.entity.SupplierBlockEntity
import net.dramevik.arc.machinery.common.block.entity.TraderBlockEntity

class TooltipProviders : TooltipProvider
{
    override fun registerBlockEntityBaseClasses(registration: BaseClassRegistration)
    {
        // Each call pairs a block entity base class with its block class, one line per machine
        // type.
        registration.addBaseBlockEntity(TraderBlockEntity::class.java, TraderBlock::class.java)
        registration.addBaseBlockEntity(SupplierBlockEntity::class.java, SupplierBlock::class.java)
    }

    private companion object {
        /**
         * Declared before stringTable because that table's initializer reads these entries, and
         * companion properties initialize in declaration order.
         */
        private val intTable: IntArray = IntArray(2).apply {
            this[0] = (0xda xor 0xc1 shl " ".length xor (0x8e xor 0xad)) and
                    (0xf xor 0x7c xor (0x79 xor 0x4a shl " ".length) xor -" ".length)
            this[1] = " ".length
        }

        /**
         * Sized by intTable[1], which is one, so the table holds a single entry.
         */
        private val stringTable: Array<String?> = arrayOfNulls<String?>(intTable[1]).apply {
            this[intTable[0]] = decodeString("", "")
        }

        // Base64-decodes the input and XORs it with the repeating key
        private fun decodeString(input: String, key: String): String?
        {
            val decoded = String(Base64.getDecoder().decode(input.toByteArray(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)
            val sb = StringBuilder()
            val keyChars = key.toCharArray()
            var i = intTable[0]
            val chars = decoded.toCharArray()
            val length = chars.size
            var index = intTable[0]
            // i and index advance together, so the input is read once while the key wraps around
            // through the modulo.
            while (lessThan(index, length)) {
                val c = chars[index]
                sb.append((c.code xor keyChars[i % keyChars.size].code).toChar())
                i++
                ++index
            }
            return sb.toString()
        }

        private fun lessThan(i: Int, length: Int): Boolean
        {
            return i < length
        }
    }
}
