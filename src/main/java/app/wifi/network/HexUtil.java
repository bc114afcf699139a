package app.wifi.network;

import util.bytes.codec.ByteEncoder;

/**
 * Byte helpers of the network layer; the conversions are ByteEncoder's.
 */
public class HexUtil {

    /**
     * Little-endian, so the first element is the low byte.
     */
    public static int bytesToInt(byte[] bytes) {
        return ByteEncoder.bytesToInt(bytes);
    }

    public static String toHex(byte[] bytes) {
        return ByteEncoder.toHexString(bytes);
    }
}
