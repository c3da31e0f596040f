// Stand-in for Minecraft's PacketByteBuf (class_2540): bytes with the game's VarInt and string rules.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_2540 {
    private byte[] data = new byte[64];
    private int reader, writer;

    public int readableBytes() { return writer - reader; }

    public class_2540 writeByte(int value) {
        if (writer == data.length) data = Arrays.copyOf(data, writer * 2);
        data[writer++] = (byte) value;
        return this;
    }

    public byte readByte() {
        if (reader >= writer) throw new IndexOutOfBoundsException("No byte left to read");
        return data[reader++];
    }

    public class_2540 method_10804(int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) writeByte(value & 0x7F | 0x80);
        return writeByte(value);
    }

    public int method_10816() {
        int value = 0;
        for (int i = 0; i < 35; i += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << i;
            if (b >= 0) return value;
        }
        throw new IllegalStateException("VarInt too big");
    }

    // Like the game: at most maxLength chars and maxLength*3 UTF-8 bytes, behind a VarInt byte count.
    public class_2540 method_10788(String string, int maxLength) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        // Throws IllegalArgumentException in this stub, where Minecraft throws Netty's
        // EncoderException.
        if (string.length() > maxLength || bytes.length > maxLength * 3)
            throw new IllegalArgumentException("String too big (" + string.length() + " chars, " + bytes.length + " bytes, max " + maxLength + ")");
        method_10804(bytes.length);
        for (byte b : bytes) writeByte(b);
        return this;
    }

    public String method_10800(int maxLength) {
        int length = method_10816();
        // Throws IllegalStateException in this stub, where Minecraft throws Netty's
        // DecoderException.
        if (length < 0 || length > maxLength * 3 || length > readableBytes()) throw new IllegalStateException("Bad string length " + length);
        String string = new String(data, reader, length, StandardCharsets.UTF_8);
        reader += length;
        if (string.length() > maxLength) throw new IllegalStateException("String too long (" + string.length() + " > " + maxLength + ")");
        return string;
    }
}
