/*
 * Supplies a singleton callable that builds a TraderShowcaseContainerMenu from a container id, a
 * TraderBlockEntity and a player Inventory, and that also carries function-reference metadata. The
 * name and signature in that metadata come from a string table that the decoding helpers fill at
 * class load. The integer table has to be set up before that table because every helper and slot
 * index reads from it.
 */
package net.dramevik.arc.machinery.common

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import kotlin.jvm.internal.FunctionReferenceImpl

import net.dramevik.arc.machinery.common.block.entity.TraderBlockEntity
import net.dramevik.arc.machinery.common.menu.TraderShowcaseContainerMenu
import net.minecraft.world.entity.player.Inventory

/**
 * Holds the indices and the table size read below: 3, 0, 1, 2, 4, 8. For entry 1, the left side is
 * 201 xor 192 = 9, shifted to 18. The right side is also 18, inverted, so 18 and inv(18) gives 0.
 */
private val intConstants: IntArray = run { val arr = IntArray(6); arr[0] = 3; arr[1] = (((75 + 174 - 56 + 8) xor (3 shl (3 shl 1))) shl 1) and (((((228 xor 185) shl 1) xor (107 + 13 - 92 + 151)) shl 1) xor -1); arr[2] = 1; arr[3] = 1 shl 1; arr[4] = 1 shl (1 shl 1); arr[5] = 1 shl 3; arr }
// Decoded once at load; entries 1 and 2 are the reference's name and signature.
private val stringTable: Array<String?> = run { val arr = arrayOfNulls<String>(intConstants[4]); arr[intConstants[1]] = decodeXor("", ""); arr[intConstants[2]] = decryptDes("", ""); arr[intConstants[3]] = decryptWithDigestKey("", ""); arr[intConstants[0]] = decryptDes("", ""); arr }

/**
 * Base64-decodes str to text, then XORs each char with the chars of key in turn, wrapping by j %
 * key length. The result is never null. A non-empty input with an empty key throws an uncaught
 * ArithmeticException.
 */
private fun decodeXor(str: String, key: String): String? {
    val decodedValue = String(Base64.getDecoder().decode(str.toByteArray(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)
    val decodedString = buildString {
        var j = intConstants[1]
        val keyChars = key.toCharArray()
        val targetChars = decodedValue.toCharArray()
        val len = targetChars.size
        var i = intConstants[1]

        while (lessThan(i, len)) {
            val c = targetChars[i]
            append(c.code.xor(keyChars[j % keyChars.size].code).toChar())
            i++
            j++
        }
    }
    return decodedString
}

private fun lessThan(i: Int, i1: Int): Boolean = i < i1

/**
 * Hashes secretKey and keeps the first intConstants[5] = 8 bytes as the DES key, zero-padding if
 * the digest is shorter. Any failure while decoding or decrypting is printed and returned as null.
 */
private fun decryptDes(encryptedData: String, secretKey: String): String? {
    return try {
        val keySpec = SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.toByteArray(StandardCharsets.UTF_8)), intConstants[5]), "DES")
        val cipher = Cipher.getInstance("DES")
        cipher.init(Cipher.DECRYPT_MODE, keySpec)
        val decrypted = cipher.doFinal(Base64.getDecoder().decode(encryptedData.toByteArray(StandardCharsets.UTF_8)))
        String(decrypted, StandardCharsets.UTF_8)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Uses the full digest of secretKey's UTF-8 bytes as the key, then Base64-decodes, decrypts and
 * reads UTF-8. Exceptions are printed and yield null.
 */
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
 * Hands FunctionReferenceImpl arity 3, the menu class as owner, stringTable[0] and stringTable[1]
 * as name and signature, and flags 0.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal object ContentRegistryMENUTRADERSHOWCASEClosure2 : FunctionReferenceImpl(
    intConstants[0],
    TraderShowcaseContainerMenu::class.java,
    stringTable[intConstants[1]],
    stringTable[intConstants[2]],
    intConstants[1]
), Function3<Int, TraderBlockEntity, Inventory, TraderShowcaseContainerMenu> {
    override fun invoke(
        containerId: Int,
        blockEntity: TraderBlockEntity,
        inventory: Inventory,
    ): TraderShowcaseContainerMenu {
        // Each call builds a new menu and passes the three arguments on in the same order.
        return TraderShowcaseContainerMenu(containerId, blockEntity, inventory)
    }
}
