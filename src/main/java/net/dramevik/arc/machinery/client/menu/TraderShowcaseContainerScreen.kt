/*
 * Builds the trader showcase screen: a setup override adds a numeric count input and a purchase
 * button that sends a TraderPerformPurchasePacket with the menu's f_38840_ and the typed count. A
 * label override reads the trader block entity on each call and prints its selling and price
 * quantities, formatting each side by the trader mode. The input lives in a lateinit field set in
 * m_7856_, so the other overrides rely on m_7856_ having run first. A companion object fills a
 * string table once, and only entry 11 is read here, as the input's starting text.
 */
package net.dramevik.arc.machinery.client.menu

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import net.dramevik.arc.core.client.component.Button
import net.dramevik.arc.core.client.component.Input
import net.dramevik.arc.core.client.util.drawString
import net.dramevik.arc.core.common.util.getLiteral
import net.dramevik.arc.machinery.client.ClientLanguage
import net.dramevik.arc.machinery.common.block.entity.TraderBlockEntity
import net.dramevik.arc.machinery.common.menu.TraderShowcaseContainerMenu
import net.dramevik.arc.machinery.common.network.NetworkHandler
import net.dramevik.arc.machinery.common.network.packet.TraderPerformPurchasePacket
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Inventory

import org.apache.commons.lang3.math.NumberUtils

class TraderShowcaseContainerScreen(
    menu: TraderShowcaseContainerMenu,
    inventory: Inventory,
    title: Component
) : MachineContainerScreen<TraderShowcaseContainerMenu>(menu, inventory, title) {
    /**
     * Assigned only in m_7856_, so m_181908_, m_6574_ and the button's click handler would throw
     * UninitializedPropertyAccessException if reached before it.
     */
    private lateinit var operationsInput: Input

    override fun m_7856_() {
        super.m_7856_()
        // Widget positions are offsets from guiLeft and guiTop, so each run of this method places
        // the widgets from the current values of those two.
        operationsInput = this.m_142416_(Input.input {
            position(guiLeft + 40, guiTop + 78)
            width(30)
            maxLength(3)
            // Empty text is let through so the field can be cleared while typing; any other text
            // must satisfy NumberUtils.isParsable, so "12" is accepted and "1a" is rejected.
            filter { s: String -> s.isEmpty() || NumberUtils.isParsable(s) }
            // strings[11] is set to "1" in the companion init, so a new field starts at a count of
            // one.
            value(strings[11])
        })
        m_142416_(Button.button {
            position(guiLeft + 76, guiTop + 77)
            width(60)
            contentText(ClientLanguage.BLOCKS__TRADER__PURCHASE.translatable)
            onClick {
                // NumberUtils.toInt returns 0 for text that does not parse as an Int, so a field
                // holding "1.5" sends a count of 0.
                NetworkHandler.sendToServer(
                    TraderPerformPurchasePacket(
                        f_97732_.f_38840_,
                        NumberUtils.toInt(operationsInput.m_94155_())
                    )
                )
            }
        })
    }

    override fun m_181908_() {
        super.m_181908_()
        operationsInput.m_94120_()
    }

    override fun m_280003_(guiGraphics: GuiGraphics, mouseX: Int, mouseY: Int) {
        super.m_280003_(guiGraphics, mouseX, mouseY)
        // The cast throws ClassCastException if the menu's blockEntity is anything other than a
        // TraderBlockEntity.
        val traderBlockEntity = f_97732_.blockEntity as TraderBlockEntity
        val inputSize = traderBlockEntity.inputQuantity
        // The input quantity is passed unchanged only in CurrencyItem mode, and the output
        // quantity only in ItemCurrency mode; in every other case the value goes through toInt
        // first.
        val inputSizeLiteral = if (traderBlockEntity.mode === TraderBlockEntity.Mode.CurrencyItem) {
            getLiteral(inputSize)
        } else {
            getLiteral(inputSize.toInt())
        }
        val outputSize = traderBlockEntity.outputQuantity
        val outputSizeLiteral = if (traderBlockEntity.mode === TraderBlockEntity.Mode.ItemCurrency) {
            getLiteral(outputSize)
        } else {
            getLiteral(outputSize.toInt())
        }
        // Row y=30 pairs the selling label with the output quantity and row y=56 pairs the price
        // label with the input quantity, with labels at x=20 and amounts at x=100.
        guiGraphics.drawString(ClientLanguage.BLOCKS__TRADER__SELLING.translatable, 20, 30, 4144959)
        guiGraphics.drawString(ClientLanguage.BLOCKS__TRADER__PRICE.translatable, 20, 56, 4144959)
        guiGraphics.drawString(
            ClientLanguage.BLOCKS__TRADER__QUANTITY.translatable(outputSizeLiteral),
            100, 30, 4144959
        )
        guiGraphics.drawString(
            ClientLanguage.BLOCKS__TRADER__QUANTITY.translatable(inputSizeLiteral),
            100, 56, 4144959
        )
    }

    override fun m_6574_(minecraft: Minecraft, width: Int, height: Int) {
        // The typed text is read before super and written back afterwards. If the superclass
        // rebuilds the widgets through m_7856_, the new input would otherwise restart from
        // strings[11].
        val value = operationsInput.m_94155_()
        super.m_6574_(minecraft, width, height)
        operationsInput.m_94144_(value)
    }

    companion object {
        // Encoded strings, decoded once when the class loads.
        private val strings = arrayOfNulls<String>(16)

        /**
         * Entries are filled in index order by three helpers, and only index 11 is a literal. A
         * helper that returns null leaves its entry null.
         */
        init {
            strings[0] = decryptWithDigestKey("", "")
            strings[1] = decryptWithDigestKey("", "")
            strings[2] = decryptWithDigestKey("", "")
            strings[3] = decryptDes("", "")
            strings[4] = decryptDes("", "")
            strings[5] = decryptDes("", "")
            strings[6] = decryptDes("", "")
            strings[7] = decryptDes("", "")
            strings[8] = decodeXor("", "")
            strings[9] = decryptWithDigestKey("", "")
            strings[10] = decodeXor("", "")
            strings[11] = "1"
            strings[12] = decryptDes("", "")
            strings[13] = decryptDes("", "")
            strings[14] = decryptDes("", "")
            strings[15] = decryptDes("", "")
        }

        /**
         * The input is Base64-decoded to UTF-8 text, then each char is XORed with the key char at
         * index modulo key length, so a 3-char key is applied as 0,1,2,0,1 over a 5-char text. No
         * exception is caught here, so a failure propagates out of the companion init.
         */
        private fun decodeXor(encoded: String, key: String): String? {
            val decoded = String(Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)
            val sb = StringBuilder()
            val keyChars = key.toCharArray()
            val keyLength = keyChars.size
            val chars = decoded.toCharArray()
            val length = chars.size
            var keyIndex: Int = 0
            for (index in 0 until length) {
                sb.append((chars[index].code xor keyChars[keyIndex % keyLength].code).toChar())
                keyIndex++
            }
            return sb.toString()
        }

        private fun decryptDes(encoded: String, key: String): String? {
            try {
                // The key is the digest of the key's UTF-8 bytes, cut or zero-padded to 8 bytes by
                // Arrays.copyOf.
                val secretKeySpec = SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)), 8), "DES")
                val cipher = Cipher.getInstance("DES")
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec)
                return String(cipher.doFinal(Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8))), StandardCharsets.UTF_8)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        private fun decryptWithDigestKey(encoded: String, key: String): String? {
            try {
                // Unlike decryptDes, the whole digest is used as the key, and the key and cipher
                // algorithms are those named in these calls.
                val secretKeySpec = SecretKeySpec(MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)), "")
                val cipher = Cipher.getInstance("")
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec)
                return String(cipher.doFinal(Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8))), StandardCharsets.UTF_8)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }
}
