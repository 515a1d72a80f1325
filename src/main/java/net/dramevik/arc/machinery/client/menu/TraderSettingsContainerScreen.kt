/*
 * Builds the client settings screen for a trader block: two quantity text fields, a mode-cycling
 * button, and three text labels. Its positions, sizes and texts come from the companion's integer
 * and string tables, which are filled once when the class loads. Any edit to either field sends a
 * TraderUpdateQuantityPacket carrying both parsed quantities. The mode button sends a
 * TraderCycleModePacket after overwriting both fields. The widgets are created in m_7856_, and
 * m_6574_ puts the typed text back into them after the base class runs again.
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
import net.dramevik.arc.machinery.common.menu.TraderSettingsContainerMenu
import net.dramevik.arc.machinery.common.network.NetworkHandler
import net.dramevik.arc.machinery.common.network.packet.TraderCycleModePacket
import net.dramevik.arc.machinery.common.network.packet.TraderUpdateQuantityPacket
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Inventory

import org.apache.commons.lang3.math.NumberUtils

class TraderSettingsContainerScreen(menu: TraderSettingsContainerMenu, inventory: Inventory, title: Component) : MachineContainerScreen<TraderSettingsContainerMenu>(menu, inventory, title) {
    private lateinit var outputQuantityField: Input
    private lateinit var inputQuantityField: Input

    /**
     * Every field is placed at guiLeft + 100 with a width of 50 and a maximum length of 6
     * characters, so only the y offset differs between the two fields.
     */
    private fun quantityInput(y: Int, value: Double): Input {
        return Input.input {
            position(guiLeft + ints[25], guiTop + y)
            width(ints[4])
            maxLength(ints[13])
            // Accepts an empty field, a field ending with the table suffix, or a parsable number
            filter { contents ->
                (contents.isEmpty() || contents.endsWith(strings[ints[28]]!!) || NumberUtils.isParsable(contents))
            }
            value(value.toString())
            onInput {
                NetworkHandler.sendToServer(
                    TraderUpdateQuantityPacket(
                        f_97732_.f_38840_,
                        NumberUtils.toDouble(inputQuantityField.m_94155_()),
                        NumberUtils.toDouble(outputQuantityField.m_94155_())
                    )
                )
            }
        }
    }

    // Resizing rebuilds the widgets, so the typed values are carried over
    override fun m_6574_(minecraft: Minecraft, width: Int, height: Int) {
        // Both values are read before the base call, because that call is what rebuilds the
        // widgets.
        val outputValue = outputQuantityField.m_94155_()
        val inputValue = inputQuantityField.m_94155_()

        super.m_6574_(minecraft, width, height)

        outputQuantityField.m_94144_(outputValue)
        inputQuantityField.m_94144_(inputValue)
    }

    /**
     * The labels are drawn at x = 20 and y = 30, 56 and 83. The cast requires the menu's block
     * entity to be a TraderBlockEntity, and the third label embeds its transaction count.
     */
    override fun m_280003_(guiGraphics: GuiGraphics, mouseX: Int, mouseY: Int) {
        super.m_280003_(guiGraphics, mouseX, mouseY)

        val blockEntity = f_97732_.blockEntity as TraderBlockEntity
        guiGraphics.drawString(
            ClientLanguage.BLOCKS__TRADER__SELLING.translatable,
            ints[6],
            ints[7],
            ints[8]
        )
        guiGraphics.drawString(
            ClientLanguage.BLOCKS__TRADER__PRICE.translatable,
            ints[6],
            ints[9],
            ints[8]
        )
        guiGraphics.drawString(
            ClientLanguage.BLOCKS__TRADER__PURCHASES.translatable(blockEntity.transactions.getLiteral()),
            ints[6],
            ints[10],
            ints[8]
        )
    }

    /**
     * The update is passed to both fields after the base class has handled its own.
     */
    override fun m_181908_() {
        super.m_181908_()
        outputQuantityField.m_94120_()
        inputQuantityField.m_94120_()
    }

    /**
     * The widgets are stacked top to bottom: the output field at guiTop + 24, the input field at
     * guiTop + 50 and the mode button at guiTop + 77. All three share the same x position and
     * width.
     */
    override fun m_7856_() {
        super.m_7856_()

        this.outputQuantityField = m_142416_(
            quantityInput(ints[3], (f_97732_.blockEntity as TraderBlockEntity).outputQuantity)
        )

        this.inputQuantityField = m_142416_(
            quantityInput(ints[4], (f_97732_.blockEntity as TraderBlockEntity).inputQuantity)
        )

        m_142416_(
            Button.button {
                // The button uses the same column and width as the quantity fields.
                position(guiLeft + ints[25], guiTop + ints[26])
                width(ints[4])
                contentText(ClientLanguage.BLOCKS__TRADER__MODE.translatable)
                onClick {
                    // Cycling the mode resets both quantity fields
                    outputQuantityField.m_94144_(strings[ints[20]])
                    inputQuantityField.m_94144_(strings[ints[22]])

                    // The fields are overwritten before the packet is sent, so the screen shows
                    // the reset values without waiting for the server.
                    NetworkHandler.sendToServer(TraderCycleModePacket(f_97732_.f_38840_))
                }
            }
        )
    }
    /**
     * Every hard-coded position, size and text used by the screen is looked up by index in these
     * two tables.
     */
    companion object {
        private lateinit var strings: Array<String?>

        private lateinit var ints: IntArray

        /**
         * The integer table must be filled first, because the string table takes its size and all
         * of its slot indices from it.
         */
        init {
            initIntTable()
            initStringTable()
        }

        /**
         * The table has 26 slots, and each one receives exactly one assignment. Slot 19 holds the
         * literal ".", which is the suffix the field filter checks for.
         */
        private fun initStringTable() {
            strings = arrayOfNulls(ints[33])
            strings[ints[0]] = decryptDes("", "")
            strings[ints[1]] = xorBase64Decode("", "")
            strings[ints[2]] = decryptDes("", "")
            strings[ints[5]] = xorBase64Decode("", "")
            strings[ints[11]] = decryptAes("", "")
            strings[ints[12]] = xorBase64Decode("", "")
            strings[ints[13]] = xorBase64Decode("", "")
            strings[ints[14]] = decryptDes("", "")
            strings[ints[15]] = decryptAes("", "")
            strings[ints[16]] = xorBase64Decode("", "")
            strings[ints[17]] = decryptDes("", "")
            strings[ints[18]] = decryptAes("", "")
            strings[ints[19]] = decryptAes("", "")
            strings[ints[20]] = xorBase64Decode("", "")
            strings[ints[21]] = decryptAes("", "")
            strings[ints[22]] = xorBase64Decode("", "")
            strings[ints[23]] = decryptAes("", "")
            strings[ints[24]] = decryptAes("", "")
            strings[ints[27]] = decryptDes("", "")
            // This lets a number that is still being typed, such as "3.", pass the filter even
            // though NumberUtils.isParsable rejects a trailing dot.
            strings[ints[28]] = "."
            strings[ints[6]] = xorBase64Decode("", "")
            strings[ints[29]] = decryptAes("", "")
            strings[ints[30]] = decryptDes("", "")
            strings[ints[31]] = decryptAes("", "")
            strings[ints[3]] = decryptAes("", "")
            strings[ints[32]] = decryptAes("", "")
        }

        private fun initIntTable() {
            // Most entries map an index to the same number and serve as slot indices for the
            // string table. The rest hold layout numbers used by the screen.
            ints = IntArray(34)
            ints[0] = 0
            ints[1] = 1
            ints[2] = 2
            ints[3] = 24
            ints[4] = 50
            ints[5] = 3
            ints[6] = 20
            ints[7] = 30
            ints[8] = 0x3F3F3F
            ints[9] = 56
            ints[10] = 83
            ints[11] = 4
            ints[12] = 5
            ints[13] = 6
            ints[14] = 7
            ints[15] = 8
            ints[16] = 9
            ints[17] = 10
            ints[18] = 11
            ints[19] = 12
            ints[20] = 13
            ints[21] = 14
            ints[22] = 15
            ints[23] = 16
            ints[24] = 17
            ints[25] = 100
            ints[26] = 77
            ints[27] = 18
            ints[28] = 19
            ints[29] = 21
            ints[30] = 22
            ints[31] = 23
            ints[32] = 25
            ints[33] = 26
        }

        /**
         * The key is the hash of keyText in UTF-8, the data is Base64-decoded, and the cipher runs
         * in mode 2, which is Cipher.DECRYPT_MODE. If any step throws, the stack trace is printed
         * and the method returns null, so that table slot is left null.
         */
        private fun decryptAes(data: String, keyText: String): String? {
            try {
                val key = SecretKeySpec(
                    MessageDigest.getInstance("").digest(
                        keyText.toByteArray(
                            StandardCharsets.UTF_8
                        )
                    ), ""
                )
                val cipher = Cipher.getInstance("")
                cipher.init(ints[2], key)
                return String(
                    cipher.doFinal(Base64.getDecoder().decode(data.toByteArray(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Unlike the AES variant, the digest is cut to 8 bytes with Arrays.copyOf, because a DES
         * key is 8 bytes long.
         */
        private fun decryptDes(data: String, keyText: String): String? {
            try {
                val key = SecretKeySpec(
                    Arrays.copyOf(
                        MessageDigest.getInstance("").digest(
                            keyText.toByteArray(
                                StandardCharsets.UTF_8
                            )
                        ), ints[15]
                    ),
                    "DES"
                )
                val cipher = Cipher.getInstance("DES")
                cipher.init(ints[2], key)
                return String(
                    cipher.doFinal(Base64.getDecoder().decode(data.toByteArray(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * The Base64 text is decoded to a UTF-8 string, and each character is XORed with the key
         * character at the same position. The key repeats when it runs out, so with a 3-character
         * key, character 4 uses key character 1.
         */
        private fun xorBase64Decode(encoded: String, key: String): String? {
            val decoded = String(
                Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8
            )
            val builder = StringBuilder()
            val keyChars = key.toCharArray()
            var keyIndex = ints[0]
            val chars = decoded.toCharArray()
            val length = chars.size
            var i = ints[0]
            while (i < length) {
                val c = chars[i]
                // The modulo wraps the running key index back to the start of the key.
                builder.append((c.toInt() xor keyChars[keyIndex % keyChars.size].toInt()).toChar())
                ++keyIndex
                ++i
            }
            return builder.toString()
        }
    }
}
