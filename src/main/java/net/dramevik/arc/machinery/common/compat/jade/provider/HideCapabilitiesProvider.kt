/*
 * A Jade tooltip component that, for the blocks it is registered on, removes Jade's universal
 * item, fluid and energy storage lines and Mekanism's gas, infuse type, pigment and slurry lines.
 * Its uid comes from ArcMachinery.rl applied to the string in stringTable at slot intTable[0]. The
 * integer table supplies indexes, the table size and cipher parameters. The string table is filled
 * when the object initializes, using decryptString (DES over Base64 with a digest-derived key) and
 * decodeString (Base64, then repeating-key XOR).
 */
package net.dramevik.arc.machinery.common.compat.jade.provider

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import mekanism.common.integration.lookingat.LookingAtUtils

import net.dramevik.arc.machinery.ArcMachinery
import net.minecraft.resources.ResourceLocation

import snownee.jade.api.BlockAccessor
import snownee.jade.api.IBlockComponentProvider
import snownee.jade.api.ITooltip
import snownee.jade.api.Identifiers
import snownee.jade.api.config.IPluginConfig

object HideCapabilitiesProvider : IBlockComponentProvider
{
    // Must stay above stringTable because that initializer indexes this array, and object
    // properties initialize top to bottom.
    private val intTable: IntArray = IntArray(6).apply {
        this[0] = 0x83 xor 0x8c shl (" ".length shl " ".length) and (0xcc xor 0xc3 shl (" ".length shl " ".length)).inv()
        this[1] = " ".length
        this[2] = " ".length shl " ".length
        this[3] = "   ".length
        // Gives 4, the stringTable size; index 5 holds 8, which cuts the digest to a DES key, and
        // index 2 holds 2, used both as a slot index and as Cipher's decrypt mode.
        this[4] = " ".length shl (" ".length shl " ".length)
        this[5] = " ".length shl "   ".length
    }

    private val stringTable: Array<String?> =
        arrayOfNulls<String>(intTable[4]).apply {
        this[intTable[0]] = "hide_capabilities"
        this[intTable[1]] = decryptString("", "")
        this[intTable[2]] = decodeString("", "")
        this[intTable[3]] = decryptString("", "")
    }

    // Decrypts a Base64 DES payload with a key taken from the digest of keyString
    private fun decryptString(encodedString: String, keyString: String) = try {
        val messageDigest = MessageDigest.getInstance("")
        val digest = messageDigest.digest(keyString.toByteArray(StandardCharsets.UTF_8))
        val secretKey = SecretKeySpec(Arrays.copyOf(digest, intTable[5]), "DES")
        val cipher = Cipher.getInstance("DES")
        cipher.init(intTable[2], secretKey)
        val decodedBytes = cipher.doFinal(Base64.getDecoder().decode(encodedString.toByteArray(StandardCharsets.UTF_8)))
        String(decodedBytes, StandardCharsets.UTF_8)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    // The !! throws if that slot is null; the literal stored there keeps it non-null.
    override fun getUid(): ResourceLocation = ArcMachinery.rl(stringTable[intTable[0]]!!)

    // Removing by identifier drops lines that other providers add for the same block.
    override fun appendTooltip(tooltip: ITooltip, blockAccessor: BlockAccessor, pluginConfig: IPluginConfig)
    {
        tooltip.remove(Identifiers.UNIVERSAL_ITEM_STORAGE)
        tooltip.remove(Identifiers.UNIVERSAL_FLUID_STORAGE)
        tooltip.remove(Identifiers.UNIVERSAL_ENERGY_STORAGE)
        tooltip.remove(LookingAtUtils.GAS)
        tooltip.remove(LookingAtUtils.INFUSE_TYPE)
        tooltip.remove(LookingAtUtils.PIGMENT)
        tooltip.remove(LookingAtUtils.SLURRY)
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
