/*
 * Encodes a byte array as standard Base64 text, using the A–Z, a–z, 0–9, '+', '/' alphabet that
 * the static block builds once. encode turns each full 3-byte group into four alphabet characters.
 * It then pads a 1- or 2-byte tail with the ASCII padding byte 61.
 */
package com.hihonor.android.totemweather;

public abstract class Base64Encoder {

    private static final byte[] STANDARD_ALPHABET;

    static {
        ByteString asciiString = ByteString.DEFAULT;
        STANDARD_ALPHABET = WeatherUtils3.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").getBytes();
        WeatherUtils3.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }

    public static String encode(byte[] data) {
        Preconditions.checkParameterNotNull(data, "<this>");
        byte[] map = STANDARD_ALPHABET;
        Preconditions.checkParameterNotNull(map, "map");

        // There are four output characters for each started group of three bytes: 4 input bytes
        // give (4+2)/3*4 = 8, and an empty array gives an empty string.
        byte[] out = new byte[((data.length + 2) / 3) * 4];
        int remaining = data.length - (data.length % 3);
        int index = 0;
        int outIndex = 0;

        while (index < remaining) {
            int second = index + 1;
            byte b1 = data[index];
            int third = second + 1;
            byte b2 = data[second];
            byte b3 = data[third];
            int out1 = outIndex + 1;
            // Each group's 24 bits split into four 6-bit indices, and & 255 stops Java's signed
            // bytes from sign-extending before the shift. For example, bytes 77, 97, 110 give
            // indices 19, 22, 5, 46, which encode as TWFu.
            out[outIndex] = map[(b1 & 255) >> 2];
            int out2 = out1 + 1;
            out[out1] = map[(b1 & 3) << 4 | (b2 & 255) >> 4];
            int out3 = out2 + 1;
            out[out2] = map[(b2 & 15) << 2 | (b3 & 255) >> 6];
            outIndex = out3 + 1;
            out[out3] = map[b3 & 63];
            index = third + 1;
        }

        int tailSize = data.length - remaining;
        // One leftover byte yields two characters and two pads; two leftover bytes yield three
        // characters and one pad.
        if (tailSize == 1) {
            byte b4 = data[index];
            int out1 = outIndex + 1;
            out[outIndex] = map[(b4 & 255) >> 2];
            int out2 = out1 + 1;
            out[out1] = map[(b4 & 3) << 4];
            out[out2] = 61;
            out[out2 + 1] = 61;
        } else if (tailSize == 2) {
            int second = index + 1;
            byte b5 = data[index];
            byte b6 = data[second];
            int out1 = outIndex + 1;
            out[outIndex] = map[(b5 & 255) >> 2];
            int out2 = out1 + 1;
            out[out1] = map[(b5 & 3) << 4 | (b6 & 255) >> 4];
            out[out2] = map[(b6 & 15) << 2];
            out[out2 + 1] = 61;
        }
        return new String(out, Charsets.DEFAULT);
    }
}
