/*
 * Registers the mod's content with JEI, which finds this class through its @JeiPlugin annotation
 * and calls the register methods. One shared recipe type for the digital brush links the category,
 * the brush item as catalyst, and one recipe per item in the BRUSHABLE tag. A ghost ingredient
 * handler is also added for ContainerScreen. The companion first builds an index table, then a
 * string table that supplies the plugin id and the recipe-type path, decrypting some entries with
 * XOR, Blowfish or DES helpers. The recipe type is created last because it reads that string
 * table.
 */
package net.dramevik.arc.machinery.client.compat.jei

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import mezz.jei.api.IModPlugin
import mezz.jei.api.recipe.RecipeType
import mezz.jei.api.registration.IGuiHandlerRegistration
import mezz.jei.api.registration.IRecipeCatalystRegistration
import mezz.jei.api.registration.IRecipeCategoryRegistration
import mezz.jei.api.registration.IRecipeRegistration

import net.dramevik.arc.core.ArcCore
import net.dramevik.arc.core.client.compat.jei.GhostIngredientHandler
import net.dramevik.arc.core.client.screen.ContainerScreen
import net.dramevik.arc.core.common.registry.itemHolders
import net.dramevik.arc.machinery.ArcMachinery
import net.dramevik.arc.machinery.client.compat.jei.category.DigitalBrushCategory
import net.dramevik.arc.machinery.client.compat.jei.wrapper.DigitalBrushWrapper
import net.dramevik.arc.machinery.common.ContentRegistry
import net.dramevik.arc.machinery.common.block.ItemTags
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack

@mezz.jei.api.JeiPlugin
class JeiPlugin : IModPlugin {

    companion object {
        private val intConstants: IntArray
        private val stringTable: Array<String?>
        private val DIGITAL_BRUSH_TYPE: RecipeType<DigitalBrushWrapper>

        private fun initIntConstants(): IntArray {
            // Values by position are [0]=0, [1]=1, [2]=10, [3]=2, [4]=3 through [9]=8. So [3]
            // gives cipher mode 2, [7] gives slot 6, [8] gives table size 7, and [9] gives DES key
            // length 8.
            return intArrayOf(0, 1, 10, 2, 3, 4, 5, 6, 7, 8)
        }

        private fun initStringTable(): Array<String?> {
            // Creates seven slots, 0 to 6, and fills each one below. Slot 0 holds the plugin id
            // path and slot 6 holds the recipe-type path.
            val strings = arrayOfNulls<String>(intConstants[8])
            strings[intConstants[0]] = "jei_plugin"
            // Slots 1 to 5 hold decrypted strings. A cipher helper leaves its slot null when
            // decryption fails, and none of these slots is read with !!.
            strings[intConstants[1]] = JeiPlugin.decryptXor("", "")
            strings[intConstants[3]] = JeiPlugin.decryptBlowfish("", "")
            strings[intConstants[4]] = JeiPlugin.decryptXor("", "")
            strings[intConstants[5]] = JeiPlugin.decryptDes("", "")
            strings[intConstants[6]] = JeiPlugin.decryptXor("", "")
            strings[intConstants[7]] = "digital_brush"
            return strings
        }

        // Decodes a Base64 string and XORs it with the repeating key.
        private fun decryptXor(data: String, key: String): String? {
            // The Base64 bytes are read as UTF-8 text first, so the XOR works on characters rather
            // than raw bytes. Unlike the cipher helpers, this helper has no try block, so a Base64
            // error propagates to the caller.
            val decoded = String(Base64.getDecoder().decode(data.toByteArray(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)
            val stringBuilder = StringBuilder()
            val keyChars = key.toCharArray()
            // n counts characters from 0 and the key repeats. For example, with a 2-character key,
            // the fourth character (n = 3) uses keyChars[3 % 2] = keyChars[1].
            var n = intConstants[0]
            for (c in decoded.toCharArray()) {
                stringBuilder.append((c.code xor keyChars[n % keyChars.size].code).toChar())
                ++n
            }
            return stringBuilder.toString()
        }

        // Decodes a Base64, Blowfish-encrypted string constant; returns null if decoding fails.
        private fun decryptBlowfish(data: String, key: String): String? {
            try {
                val secretKeySpec = SecretKeySpec(MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)), "")
                val cipher = Cipher.getInstance("")
                // intConstants[3] is 2, which is Cipher.DECRYPT_MODE.
                cipher.init(intConstants[3], secretKeySpec)
                return String(cipher.doFinal(Base64.getDecoder().decode(data.toByteArray(StandardCharsets.UTF_8))), StandardCharsets.UTF_8)
            }
            catch (exception: Exception) {
                exception.printStackTrace()
                return null
            }
        }

        // Decodes a Base64, DES-encrypted string constant; returns null if decoding fails.
        private fun decryptDes(data: String, key: String): String? {
            try {
                // copyOf(intConstants[9]) trims or zero-pads the digest to 8 bytes, the DES key
                // length.
                val secretKeySpec = SecretKeySpec(MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)).copyOf(intConstants[9]), "DES")
                val cipher = Cipher.getInstance("DES")
                cipher.init(intConstants[3], secretKeySpec)
                return String(cipher.doFinal(Base64.getDecoder().decode(data.toByteArray(StandardCharsets.UTF_8))), StandardCharsets.UTF_8)
            }
            catch (exception: Exception) {
                exception.printStackTrace()
                return null
            }
        }

        init {
            intConstants = JeiPlugin.initIntConstants()
            stringTable = JeiPlugin.initStringTable()
            // Built after stringTable because it reads slot 6, "digital_brush", as the path. The
            // namespace comes from ArcCore.rl, not ArcMachinery.rl.
            DIGITAL_BRUSH_TYPE = RecipeType(ArcCore.rl(JeiPlugin.stringTable[intConstants[7]]!!), DigitalBrushWrapper::class.java)
        }
    }

    /**
     * guiHelper is asserted non-null with !!. The category receives the same DIGITAL_BRUSH_TYPE
     * that the catalyst and recipes use, which is how JEI links all three together.
     */
    override fun registerCategories(registration: IRecipeCategoryRegistration) {
        val guiHelper = registration.jeiHelpers.guiHelper
        registration.addRecipeCategories(DigitalBrushCategory(guiHelper!!, ContentRegistry.ITEM_DIGITAL_BRUSH.get(), DIGITAL_BRUSH_TYPE))
    }

    override fun registerRecipeCatalysts(registration: IRecipeCatalystRegistration) {
        // Creates a one-item stack of the digital brush and registers it as the catalyst, so JEI
        // lists it as the item that performs this recipe type.
        val itemStack = ItemStack(ContentRegistry.ITEM_DIGITAL_BRUSH.get())
        registration.addRecipeCatalyst(itemStack, DIGITAL_BRUSH_TYPE)
    }

    override fun registerRecipes(registration: IRecipeRegistration) {
        // Creates one DigitalBrushWrapper per holder returned for the BRUSHABLE tag. An empty tag
        // registers an empty recipe list.
        registration.addRecipes(DIGITAL_BRUSH_TYPE, ItemTags.BRUSHABLE.itemHolders().map { DigitalBrushWrapper(it) })
    }

    override fun registerGuiHandlers(registration: IGuiHandlerRegistration) {
        // JEI applies this handler to ContainerScreen screens, so ingredients can be dragged from
        // JEI's list onto them.
        registration.addGhostIngredientHandler(ContainerScreen::class.java, GhostIngredientHandler())
    }

    override fun getPluginUid(): ResourceLocation {
        // Resolves to arc_machinery:jei_plugin, using slot 0 of stringTable in ArcMachinery's
        // namespace. JEI identifies the plugin by this id.
        return ArcMachinery.rl(stringTable[intConstants[0]]!!)
    }
}
