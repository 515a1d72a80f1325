/*
 * Publishes the eight string keys Mode, OutputQuantity, Owner, Peer, Pos, InputQuantity,
 * Transactions and Inventory as constants. Each key is placed into a table at load time and then
 * copied into a field of NBTConstants. The integer table supplies both the slot indices and the
 * table size, so it has to be initialized before the string table.
 */
package net.dramevik.arc.machinery.common

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Gives slot indices 0 to 7 and size 8. Entry 0 is (178 xor 183) and inv(88 xor 93), which is 5
 * and inv(5) = 0. Entry 5 is 56 xor 61 = 5, and entry 7 is 118 xor 113 = 7.
 */
private val intConstants: IntArray = run { val arr = IntArray(9); arr[0] = ((178 xor 183) and (88 xor 93).inv()); arr[1] = 1; arr[2] = 1 shl 1; arr[3] = 3; arr[4] = 1 shl (1 shl 1); arr[5] = (56 xor 61); arr[6] = 3 shl 1; arr[7] = (118 xor 113); arr[8] = 1 shl 3; arr }
/**
 * Every index from 0 to 7 receives one name, so no slot stays null. Changing an index here changes
 * which constant below gets which name.
 */
private val stringTable: Array<String?> = run { val arr = arrayOfNulls<String>(intConstants[8]); arr[intConstants[0]] = "Mode"; arr[intConstants[1]] = "OutputQuantity"; arr[intConstants[2]] = "Owner"; arr[intConstants[3]] = "Peer"; arr[intConstants[4]] = "Pos"; arr[intConstants[5]] = "InputQuantity"; arr[intConstants[6]] = "Transactions"; arr[intConstants[7]] = "Inventory"; arr }

private fun lessThan(i: Int, i1: Int): Boolean = i < i1

private fun decryptDes(encryptedData: String, secretKey: String): String? {
    return try {
        val keySpec = SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.toByteArray(StandardCharsets.UTF_8)), intConstants[8]), "DES")
        val cipher = Cipher.getInstance("DES")
        cipher.init(Cipher.DECRYPT_MODE, keySpec)
        val decrypted = cipher.doFinal(Base64.getDecoder().decode(encryptedData.toByteArray(StandardCharsets.UTF_8)))
        String(decrypted, StandardCharsets.UTF_8)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

private fun decryptWithDigestKey(encryptedData: String, secretKey: String): String? {
    return try {
        val keySpec = SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.toByteArray(StandardCharsets.UTF_8)), "")
        val cipher = Cipher.getInstance("")
        cipher.init(Cipher.DECRYPT_MODE, keySpec)
        val decrypted = cipher.doFinal(Base64.getDecoder().decode(encryptedData.toByteArray(StandardCharsets.UTF_8)))
        String(decrypted, StandardCharsets.UTF_8)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Base64-decodes str, then XORs each char with key's chars, cycling through key by j % key length.
 */
private fun decodeXor(str: String, key: String): String? {
    val decodedValue = String(Base64.getDecoder().decode(str.toByteArray(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)
    val decodedString = buildString {
        var j = intConstants[0]
        val keyChars = key.toCharArray()
        val targetChars = decodedValue.toCharArray()
        val len = targetChars.size
        var i = intConstants[0]

        while (lessThan(i, len)) {
            val c = targetChars[i]
            append(
                c.code.xor(keyChars[j % keyChars.size].code).toChar()
            )
            i++
            j++
        }
    }
    return decodedString
}

object NBTConstants {
    @JvmField val MODE = stringTable[intConstants[0]]
    @JvmField val OUTPUT_QUANTITY = stringTable[intConstants[1]]
    @JvmField val OWNER = stringTable[intConstants[2]]
    @JvmField val PEER = stringTable[intConstants[3]]
    @JvmField val POS = stringTable[intConstants[4]]
    @JvmField val INPUT_QUANTITY = stringTable[intConstants[5]]
    @JvmField val TRANSACTIONS = stringTable[intConstants[6]]
    @JvmField val INVENTORY = stringTable[intConstants[7]]
}
