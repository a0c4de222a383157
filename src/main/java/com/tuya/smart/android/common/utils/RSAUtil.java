package com.tuya.smart.android.common.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the public key the server hands out as "modulus\nexponent" (both decimal).
 * encrypt: RSA/ECB/PKCS1Padding over the UTF-8 text, ciphertext as lowercase hex.
 */
public class RSAUtil {
    private static volatile PublicKey sPublicKey;

    /** Keeps the key for encrypt; a malformed key leaves none (encrypt then throws). */
    public static void generateRSAPublicKey(String modulusAndExponent) {
        sPublicKey = null;
        try {
            String[] parts = modulusAndExponent.split("\n");
            RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(parts[0].trim()), new BigInteger(parts[1].trim()));
            sPublicKey = KeyFactory.getInstance("RSA").generatePublic(spec);
        } catch (Exception e) {
            L.e("RSAUtil", "bad public key: " + e);
        }
    }

    public static String encrypt(String text) throws Exception {
        PublicKey key = sPublicKey;
        if (key == null) {
            throw new IllegalStateException("no RSA public key");
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(out.length * 2);
        for (byte b : out) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
