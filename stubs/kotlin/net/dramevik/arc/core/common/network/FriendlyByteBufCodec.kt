// Stand-in for Arc Core's packet codec: kotlinx-serialization over a FriendlyByteBuf, fields in declaration order.
package net.dramevik.arc.core.common.network

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.AbstractDecoder
import kotlinx.serialization.encoding.AbstractEncoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.modules.SerializersModule
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item

/** Items travel as their registry id. */
val serializersModule = SerializersModule {
    contextual(Item::class, object : KSerializer<Item> {
        override val descriptor = PrimitiveSerialDescriptor("Item", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: Item) = encoder.encodeString(BuiltInRegistries.f_257033_.m_7981_(value).toString())

        override fun deserialize(decoder: Decoder): Item = BuiltInRegistries.f_257033_.m_7745_(ResourceLocation(decoder.decodeString()))
    })
}

@OptIn(ExperimentalSerializationApi::class)
class FriendlyByteBufEncoder(override val serializersModule: SerializersModule, private val buf: FriendlyByteBuf) : AbstractEncoder() {
    override fun encodeBoolean(value: Boolean) { buf.writeBoolean(value) }
    override fun encodeByte(value: Byte) { buf.writeByte(value.toInt()) }
    override fun encodeShort(value: Short) { buf.writeShort(value.toInt()) }
    override fun encodeChar(value: Char) { buf.writeChar(value.code) }
    override fun encodeInt(value: Int) { buf.writeInt(value) }
    override fun encodeLong(value: Long) { buf.writeLong(value) }
    override fun encodeFloat(value: Float) { buf.writeFloat(value) }
    override fun encodeDouble(value: Double) { buf.writeDouble(value) }
    override fun encodeString(value: String) { buf.m_130070_(value) }
    override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) { buf.m_130130_(index) }
}

@OptIn(ExperimentalSerializationApi::class)
class FriendlyByteBufDecoder(override val serializersModule: SerializersModule, private val buf: FriendlyByteBuf) : AbstractDecoder() {
    private var elementIndex = 0

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int =
        if (elementIndex == descriptor.elementsCount) CompositeDecoder.DECODE_DONE else elementIndex++

    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder = FriendlyByteBufDecoder(serializersModule, buf)

    override fun decodeBoolean(): Boolean = buf.readBoolean()
    override fun decodeByte(): Byte = buf.readByte()
    override fun decodeShort(): Short = buf.readShort()
    override fun decodeChar(): Char = buf.readChar()
    override fun decodeInt(): Int = buf.readInt()
    override fun decodeLong(): Long = buf.readLong()
    override fun decodeFloat(): Float = buf.readFloat()
    override fun decodeDouble(): Double = buf.readDouble()
    override fun decodeString(): String = buf.m_130277_()
    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int = buf.m_130242_()
}
