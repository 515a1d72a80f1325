/*
 * Builds the menu for the nuller block entity: one machine slot backed by the entity's
 * item-handler capability, followed by the player's inventory slots. The companion object builds a
 * ten-entry int table before its string table, and those ints give the array size, the slot's
 * screen position, the inventory offsets and the quick-move results. Strings are decoded at class
 * load through XOR, a digest-keyed cipher or DES, and a null is stored when a cipher call fails.
 * Quick-move reports true or false from one call to m_38903_ over slot range 0 to 1.
 */
package net.dramevik.arc.machinery.common.menu

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import net.dramevik.arc.core.common.menu.slot.Slot
import net.dramevik.arc.machinery.common.ContentRegistry
import net.dramevik.arc.machinery.common.block.entity.NullerBlockEntity
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.item.ItemStack
import net.minecraftforge.common.capabilities.ForgeCapabilities

class NullerContainerMenu(
	containerId: Int,
	blockEntity: NullerBlockEntity,
	playerInventory: Inventory
) : MachineContainerMenu<NullerBlockEntity>(ContentRegistry.MENU_NULLER.get(), containerId, blockEntity, playerInventory) {
	companion object {
		private lateinit var stringConstants: Array<String?>
		private lateinit var intConstants: IntArray

		init {
			initIntConstants()
			stringConstants = initStringConstants()
		}

		private fun initStringConstants(): Array<String?> {
			// intConstants[9] is 1 shl (1 shl 1) = 4, so the array has four entries.
			// intConstants[8] is 3, the last index, and index 3 is the only one filled out of
			// order.
			val strings = arrayOfNulls<String>(intConstants[9])
			strings[intConstants[0]] = xorDecode("", "")
			strings[intConstants[1]] = decryptString("", "")
			strings[intConstants[2]] = decryptDes("", "")
			strings[intConstants[8]] = xorDecode("", "")

			return strings
		}

		private fun initIntConstants(): Unit {
			this.intConstants = IntArray(10)
	        // 9 xor 4 and 0x55 xor 0x58 are both 13, so this is 26 and its complement, which gives
	        // 0.
	        this.intConstants[0] = ( (9 xor 4) shl (" ".length) ) and ( (0x55 xor 0x58) shl (" ".length) ).inv()
	        this.intConstants[1] = (" ".length)
	        this.intConstants[2] = ( " ".length shl (" ".length) )
	        // 0x15 xor 0x3e = 43, shifted to 86, then XORed with 0x88 xor 0x91 = 25, which gives
	        // 79. The infix operators evaluate left to right.
	        this.intConstants[3] = (0x15 xor 0x3e) shl (" ".length) xor (0x88 xor 0x91)
	        // 0x29 xor 0x22 = 11, shifted to 22, XORed with 0x66 xor 0x45 = 35, which gives 53.
	        this.intConstants[4] = ((0x29 xor 0x22) shl (" ".length)) xor (0x66 xor 0x45)
	        this.intConstants[5] = ( " ".length shl (
	        		" ".length shl (
	        				" ".length shl (" ".length)
						)
					)
				)
	        // 1 shl 3 = 8, used both as the DES key length and as the inventory x offset.
	        this.intConstants[6] = ( " ".length shl ("   ".length) )
	        // 0xb4 xor 0x8f = 59, shifted to 118.
	        this.intConstants[7] = ( 0xb4 xor 0x8f ) shl (" ".length)
	        this.intConstants[8] = ("   ".length)
	        this.intConstants[9] = ( " ".length shl (" ".length shl (" ".length)) )
	    }

		private fun decryptString(encrypted: String, key: String): String? {
			try {
				val digest = MessageDigest.getInstance("")
					.digest(key.toByteArray(StandardCharsets.UTF_8))
				val secretKey = SecretKeySpec(digest, "")
				val cipher = Cipher.getInstance("")
				// The cipher mode comes from intConstants[2], which is 1 shl 1 = 2.
				cipher.init(intConstants[2], secretKey)
				val decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted.toByteArray(StandardCharsets.UTF_8)))
				return String(decrypted, StandardCharsets.UTF_8)
			} catch (e: Exception) {
				e.printStackTrace()
				return null
			}
		}

		/**
		 * DES takes an 8-byte key, so the digest is truncated or padded to intConstants[6] = 8
		 * bytes by Arrays.copyOf.
		 */
		private fun decryptDes(encrypted: String, key: String): String? {
			try {
				val secretKey = SecretKeySpec(
					Arrays.copyOf(
						MessageDigest.getInstance("")
							.digest(key.toByteArray(StandardCharsets.UTF_8)),
						intConstants[6]
					), "DES"
				)
				val cipher = Cipher.getInstance("DES")
				cipher.init(intConstants[2], secretKey)
				val decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted.toByteArray(StandardCharsets.UTF_8)))
				return String(decrypted, StandardCharsets.UTF_8)
			} catch (e: Exception) {
				e.printStackTrace()
				return null
			}
		}

		private fun xorDecode(encoded: String, key: String): String? {
			val decoded =
				String(Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)
			val decrypted = StringBuilder()
			val keyChars = key.toCharArray()
			// k starts at intConstants[0], which is 0, so decoding lines up with the first key
			// char.
			var k = intConstants[0]

			for (c in decoded.toCharArray()) {
				decrypted.append((c.code xor keyChars[k % keyChars.size].code).toChar())
				"".length
				k++
			}

			return decrypted.toString()
		}
	}

	/**
	 * This returns true only when index > 0 and m_38903_(itemStack, 0, 1, false) returns false,
	 * which makes i = 1. For index 0, the && short-circuits and m_38903_ is never called, so i = 0
	 * and the result is false.
	 */
	override fun setupQuickMoveStack(index: Int, itemStack: ItemStack): Boolean {
		// Stacks from any slot after the machine slot are moved into the machine slot
		val i: Int = if (isPositive(index) && isZero(if (m_38903_(itemStack, 0, 1, false)) 1 else 0)) {
			intConstants[1]
		} else {
			intConstants[0]
		}

		return isPositive(i)
	}

	private fun isPositive(i: Int): Boolean {
        return i > 0
    }

	private fun isZero(i: Int): Boolean {
        return i == 0
    }

	init {
		// Construction fails with IllegalStateException when the entity exposes no item-handler
		// capability.
		val itemHandler = blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER).orElseThrow { IllegalStateException() }!!;
		// The slot wraps handler index 0 and is drawn at x 79, y 53.
		this.m_38897_(Slot(itemHandler, 0, intConstants[3], intConstants[4]))

		// The player inventory grid is placed from offset x 8, y 118.
		this.setupPlayerInventorySlots(playerInventory, intConstants[6], intConstants[7])
	}
}
