/*
 * Generates item model files for two items from ContentRegistry on top of Forge's
 * ItemModelProvider. A companion object builds an integer index table and a string table when the
 * class loads. The provider label, model parent, texture key and base texture location are all
 * looked up from that string table through the index table. registerModels hands each registry
 * object to register, which emits a single-texture model with a vanilla parent and a layer0
 * texture located under ITEM and named after the item.
 */
package net.dramevik.arc.machinery.common.data

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import net.dramevik.arc.core.common.data.extend
import net.dramevik.arc.core.common.data.name
import net.dramevik.arc.core.common.item.Item
import net.dramevik.arc.machinery.ArcMachinery
import net.dramevik.arc.machinery.common.ContentRegistry
import net.minecraft.data.PackOutput
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.client.model.generators.ItemModelBuilder
import net.minecraftforge.common.data.ExistingFileHelper
import net.minecraftforge.registries.RegistryObject

/**
 * The constructor takes modId first, while Forge's base constructor takes output first, so the
 * arguments are reordered in the superclass call.
 */
class ItemModelProvider(modId: String, output: PackOutput, existingFileHelper: ExistingFileHelper) :
    net.minecraftforge.client.model.generators.ItemModelProvider(output, modId, existingFileHelper) {

    companion object {
        /**
         * This property must stay above stringConstants and ITEM, because companion properties
         * initialise top to bottom and both read this table through !!.
         */
        private val intConstants: IntArray? = initializeIntConstants()
        private val stringConstants: Array<String>? = initializeStringConstants()
        /**
         * Reads the slot that initializeStringConstants fills with "item" as its final assignment,
         * so no later write replaces it. ArcMachinery.rl turns it into the base location that
         * register extends for each item.
         */
        private val ITEM: ResourceLocation = ArcMachinery.rl(stringConstants!![intConstants!![0x7]])

        /**
         * Every entry is a slot index, the string table size, a cipher mode or the DES key length,
         * fixed once at class load.
         */
        private fun initializeIntConstants(): IntArray {
            val intArray = IntArray(9)
            ((0x30 xor 0x2B) and (0x96 xor 0x8D).inv()).also { intArray[0] = it }
            " ".length.also { intArray[1] = it }
            (" ".length shl " ".length).also { intArray[2] = it }
            "   ".length.also { intArray[3] = it }
            (" ".length shl (" ".length shl " ".length)).also { intArray[4] = it }
            (0xD5 xor 0x92 xor ((0x2B xor 0xA) shl " ".length)).also { intArray[5] = it }
            ("   ".length shl " ".length).also { intArray[6] = it }
            ((0xB0 xor 0xBB) shl " ".length xor (0x82 xor 0x93)).also { intArray[7] = it }
            (" ".length shl "   ".length).also { intArray[8] = it }
            return intArray
        }

        private fun initializeStringConstants(): Array<String> {
            // The array is sized from slot 8, so every index written below must be smaller than
            // that.
            val stringArray = arrayOfNulls<String>(intConstants!![8])
            stringArray[intConstants[0x0]] = xorDecode("", "")
            stringArray[intConstants[1]] = decryptDES("", "")
            stringArray[intConstants[2]] = decryptCipher("", "")
            // Slots holding plain text: 3 is the label that m_6055_ returns, 5 and 6 are the model
            // parent and texture key that register uses, and 7 feeds ITEM.
            stringArray[intConstants[3]] = "Item Models: arc_machinery"
            stringArray[intConstants[4]] = decryptCipher("", "")
            stringArray[intConstants[5]] = "item/generated"
            stringArray[intConstants[6]] = "layer0"
            stringArray[intConstants[7]] = "item"
            @Suppress("UNCHECKED_CAST")
            return stringArray as Array<String>
        }

        // Decodes Base64 text and XORs each character with the repeating key
        private fun xorDecode(encodedText: String, key: String): String? {
            val decodedBytes = String(Base64.getDecoder().decode(encodedText.toByteArray(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)
            val decodedText = StringBuilder()
            val keyChars = key.toCharArray()
            // Both counters start at the same slot and advance together, so the key repeats in
            // order. A three-character key covers text positions 0, 1 and 2 with key characters 0,
            // 1 and 2, and position 3 wraps back to key character 0.
            var k = intConstants!![0x0]
            val textChars = decodedBytes.toCharArray()
            val textLength = textChars.size
            var i = intConstants[0x0]
            while (isLessThan(i, textLength)) {
                val character = textChars[i]
                decodedText.append((character.code xor keyChars[k % keyChars.size].code).toChar())
                k++
                i++
                if ("   ".length < 0) {
                    return null
                }
            }
            return decodedText.toString()
        }

        /**
         * Derives the secret key by hashing the key text and using the full digest, Base64-decodes
         * the input and runs it through the cipher in slot 2's mode. On any exception it prints
         * the stack trace and returns null.
         */
        private fun decryptCipher(encryptedData: String, key: String): String? {
            return try {
                val secretKey = SecretKeySpec(MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)), "")
                val cipher = Cipher.getInstance("")
                cipher.init(intConstants!![2], secretKey)
                String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.toByteArray(StandardCharsets.UTF_8))), StandardCharsets.UTF_8)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Works like decryptCipher, except that copyOf cuts or zero-pads the digest to the length
         * in slot 8 before it becomes a DES key.
         */
        private fun decryptDES(encryptedData: String, key: String): String? {
            return try {
                val secretKey = SecretKeySpec(MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)).copyOf(intConstants!![8]), "DES")
                val cipher = Cipher.getInstance("DES")
                cipher.init(intConstants[2], secretKey)
                String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.toByteArray(StandardCharsets.UTF_8))), StandardCharsets.UTF_8)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        private fun isLessThan(left: Int, right: Int): Boolean {
            return left < right
        }
    }

    /**
     * Runs inside ContentRegistry's scope so the item constants resolve on it. A new item needs
     * its own register line here, or no model file is produced for it.
     */
    override fun registerModels(): Unit = with(ContentRegistry) {
        register(ITEM_SUPPLIER_KIT)
        register(ITEM_DIGITAL_BRUSH)
    }

    /**
     * Returns the fixed label from slot 3 as this provider's name string.
     */
    override fun m_6055_(): String {
        return stringConstants!![intConstants!![0x3]]
    }

    /**
     * RegistryObject.get() throws unless the item is already registered. The model is written
     * under item.name() and takes its parent from slot 5 through mcLoc, which gives the minecraft
     * namespace. It binds the texture key from slot 6 to ITEM extended with that same name, so the
     * model and its texture share one name.
     */
    private fun register(registryObject: RegistryObject<out Item>): ItemModelBuilder {
        val item = registryObject.get()
        return this.singleTexture(
            item.name(),
            mcLoc(stringConstants!![intConstants!![5]]),
            stringConstants!![intConstants!![6]],
            ITEM.extend(item.name())
        )
    }
}
