/*
 * Builds a private table of strings for machine menus when the class loads, decoding Base64 input
 * either through a repeating-key XOR or through a cipher keyed by a message digest. An int table
 * supplies the string array's size, the slot indices and the mode passed to the cipher. The
 * companion init must therefore build intConstants before initStringConstants reads
 * intConstants[3] and indices 0 to 2. If the cipher path throws, the matching entry is left null.
 */
package net.dramevik.arc.machinery.common.menu

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import net.dramevik.arc.core.common.menu.BlockEntityContainerMenu
import net.dramevik.arc.machinery.common.block.entity.MachineBlockEntity
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.inventory.MenuType

abstract class MachineContainerMenu<T : MachineBlockEntity>(
	menuType: MenuType<*>,
	containerId: Int,
	blockEntity: T,
	playerInventory: Inventory
) : BlockEntityContainerMenu<T>(menuType, containerId, blockEntity, playerInventory) {
	companion object {
		private lateinit var stringConstants: Array<String?>
		private lateinit var intConstants: IntArray
	
		init {
			initIntConstants()
			initStringConstants()
		}
	
		private fun initStringConstants() {
			stringConstants = arrayOfNulls<String>(intConstants[3])
			stringConstants[intConstants[0]] = xorDecode("", "")
			stringConstants[intConstants[1]] = decryptString("", "")
			stringConstants[intConstants[2]] = decryptString("", "")
		}
	
		/**
		 * The digest of the key's UTF-8 bytes becomes the secret key, and the Base64-decoded input
		 * then goes through the cipher in one doFinal call. Any exception is printed and turned
		 * into a null result instead of being thrown.
		 */
		private fun decryptString(encrypted: String, key: String): String? {
			try {
				val secretKey = SecretKeySpec(
					MessageDigest.getInstance("")
						.digest(key.toByteArray(StandardCharsets.UTF_8)), ""
				)
				val cipher = Cipher.getInstance("")
				cipher.init(intConstants[2], secretKey)
				val decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted.toByteArray(StandardCharsets.UTF_8)))
				return String(decrypted, StandardCharsets.UTF_8)
			} catch (e: Exception) {
				e.printStackTrace()
				return null
			}
		}
	
		private fun initIntConstants() {
			intConstants = IntArray(4)
			// A value ANDed with its own bitwise complement is always zero, so index 0 is 0
			// whatever the shifted operand is.
			intConstants[0] = ((0xa7 xor 0xae) shl (" ".length)) and ((0xa7 xor 0xae) shl (" ".length)).inv()
			// 00000000 00000000 00000000 00000001
			intConstants[1] = (" ".length)
			// 00000000 00000000 00000000 00000010
			intConstants[2] = (" ".length shl (" ".length))
			// 00000000 00000000 00000000 00000011
			intConstants[3] = ("   ".length)
		}
	
		/**
		 * Each decoded char is XORed with the key char at k modulo the key length, with k starting
		 * at 0, so the key repeats. For example, with a 3-char key, output chars 0, 1, 2 and 3 use
		 * key chars 0, 1, 2 and 0.
		 */
		private fun xorDecode(encoded: String, key: String): String? {
			val decoded =
				String(Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)
			val decrypted = StringBuilder()
			val keyChars = key.toCharArray()
			var k = intConstants[0]
			for (c in decoded.toCharArray()) {
				decrypted.append((c.code xor keyChars[k % keyChars.size].code).toChar())
				"".length
				k++
			}
			return decrypted.toString()
		}
	}
}
