/*
 * Encrypts and decrypts strings with AES under a fixed key, and converts bytes to and from
 * lowercase hex so cipher output can travel as text. To send a value, encrypt it and pass the
 * result through bytesToHex; to read a received hex string, pass it through hexToBytes and then
 * decrypt.
 */
package com.quasavan.happy.happythought;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encoding of the request values that the server expects as hex strings (referral sign-in,
 * wallet request) and of the extra-task video ids it sends back.
 */
public class MyEncrypt {

    private static final byte[] KEY = "hT7q2Lm9Xc4Vb8Nz".getBytes(StandardCharsets.UTF_8);

    public byte[] encrypt(String text) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    public String decrypt(byte[] data) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        // A new Cipher is built for each call, so calls never share cipher state.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"));
        return cipher;
    }

    public static String bytesToHex(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            // The & 0xff prints a negative byte as two hex digits; for example, byte -1 becomes
            // "ff".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    public static byte[] hexToBytes(String hex) {
        // Two hex characters make one byte, and integer division drops an odd last character; for
        // example, "abc" gives the single byte 0xab.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }
}
