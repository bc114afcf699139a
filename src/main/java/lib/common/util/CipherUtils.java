package lib.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * MD5 digests for passwords and files, and the DES cipher used for the bind check code.
 */
public class CipherUtils {

    /**
     * The lower-case MD5 hex of the text's UTF-8 bytes, for example "123456" gives
     * "e14fcd72fc01736928c70c08a0328de5". Passwords are sent only in this form.
     */
    public static String encode(String text) {
        // A new digest per call, because a MessageDigest keeps state between updates and is not
        // safe to share between threads.
        MessageDigest digest = newMd5();
        // A null text throws NullPointerException.
        return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Gives the same MD5 hex as encode; the text cannot be recovered from the result.
     */
    public static String encrypt(String text) {
        return encode(text);
    }

    /**
     * DES in ECB mode with PKCS5 padding; only the first 8 bytes of key are used.
     */
    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        // DESKeySpec throws InvalidKeyException when the key has fewer than 8 bytes.
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        return cipher.doFinal(data);
    }

    /**
     * The lower-case MD5 hex of the file's content, or null when the file cannot be read.
     */
    public static String getFileMd5(File file) {
        MessageDigest digest = newMd5();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // Only the bytes actually read go into the digest. The last read may fill less than
            // the 8192-byte buffer, and -1 marks the end of the file.
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } catch (IOException e) {
            // A missing file also ends here, because FileNotFoundException is an IOException.
            return null;
        }
        return toHex(digest.digest());
    }

    public static String getFileDigest(File file) {
        return getFileMd5(file);
    }

    private static MessageDigest newMd5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has MD5.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The & 0xFF makes a negative byte print as two digits. For example, (byte) 0xAB is
            // -85 and gives "ab", not "ffffffab".
            builder.append(String.format("%02x", b & 0xFF));
        }
        return builder.toString();
    }
}
