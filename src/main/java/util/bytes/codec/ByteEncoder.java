package util.bytes.codec;

/**
 * Hex text and integer byte conversions. Integer arrays are little-endian: element 0 holds the low
 * byte, which is why callers write element 1 first when a frame wants the high byte first.
 */
public class ByteEncoder {

    /**
     * Upper-case digits; decode accepts either case.
     */
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Upper-case hex with two digits per byte and no separator, for example {0x0A, 0xFF} gives
     * "0AFF".
     */
    public static String encode(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // >> on a byte copies the sign bit, and & 0x0F keeps only the high nibble. For
            // example, (byte) 0xF3 gives index 15, 'F'.
            chars[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0F];
        }
        return new String(chars);
    }

    public static String bytesToHex(byte[] bytes) {
        return encode(bytes);
    }

    public static String toHexString(byte[] bytes) {
        return encode(bytes);
    }

    /**
     * Parses hex text of either case, two digits per byte, for example "0aff" gives {0x0A, 0xFF}.
     */
    public static byte[] decode(String hex) {
        // An odd trailing digit is ignored, so "ABC" gives {0xAB}. A null text throws
        // NullPointerException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Character.digit returns -1 for a character that is not a hex digit.
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not a hex string: " + hex);
            }
            // For example, high 10 and low 15 give 0xAF, which is stored as the byte -81.
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    /**
     * This parses hex like decode. encode(byte[]) goes the other way.
     */
    public static byte[] encode(String hex) {
        return decode(hex);
    }

    public static byte[] hexToBytes(String hex) {
        return decode(hex);
    }

    public static byte[] toBytes(String hex) {
        return decode(hex);
    }

    /**
     * The four bytes of value, low byte first, for example 450 gives {0xC2, 0x01, 0, 0}.
     */
    public static byte[] intToBytes(int value) {
        // Each cast keeps the low 8 bits of the shifted value.
        return new byte[]{
                (byte) value,
                (byte) (value >> 8),
                (byte) (value >> 16),
                (byte) (value >> 24)};
    }

    public static byte[] toBytes(int value) {
        return intToBytes(value);
    }

    public static byte[] encode(int value) {
        return intToBytes(value);
    }

    /**
     * The two low bytes of value, low byte first, for example 450 gives {0xC2, 0x01}.
     */
    public static byte[] encodeWord(int value) {
        // Bits above 16 are lost. For example, 70000 (0x11170) gives {0x70, 0x11}.
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    /**
     * Reads up to four bytes as an unsigned little-endian number, for example {0xC2, 0x01} gives
     * 450.
     */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        // This starts at the highest kept byte, so each shift moves the earlier bytes up. For
        // {0xC2, 0x01}: 1, then 0x100 | 0xC2 = 450. Bytes after the fourth are ignored, an empty
        // array gives 0, and a fourth byte of 0x80 or more gives a negative int.
        for (int i = Math.min(bytes.length, 4) - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    public static int toInt(byte[] bytes) {
        return bytesToInt(bytes);
    }

    /**
     * This reads up to four bytes, not just two.
     */
    public static int decodeWord(byte[] bytes) {
        return bytesToInt(bytes);
    }
}
