package com.hihonor.android.totemweather;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 解密工具类:
 * 解密十六进制密文（前 16 字节为 IV），并通过异或与循环移位还原内置字符串。
 */
public final class AesDecryptor {
    private static final Charset charset = Charset.forName("UTF-8");
    private static AesDecryptor instance;

    // 工厂方法获取单例
    public static synchronized AesDecryptor getInstance() {
        if (instance == null) {
            instance = new AesDecryptor();
        }
        return instance;
    }

    // 解密入口方法
    public static String decrypt(String cipherText, String credentialHex) {
        try {
            byte[] ctBytes = hexToBytes(cipherText);
            byte[] keyBytes = hexToBytes(credentialHex);
            // 提取 IV
            byte[] ivBuffer = new byte[16];
            for (int idx = 0; idx < 16 && idx < ctBytes.length; idx++) {
                ivBuffer[idx] = ctBytes[idx];
            }
            IvParameterSpec ivSpec = new IvParameterSpec(ivBuffer);
            // 初始化解密器
            Cipher cipherObj = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
            // 解密
            cipherObj.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
            byte[] decrypted = cipherObj.doFinal(ctBytes, 16, ctBytes.length - 16);
            return new String(decrypted, charset);
        } catch (InvalidKeyException e) {
            // invalid key exception
            Logger2.error("EncryptCode", "invalid key exception: InvalidKeyException");
        } catch (NoSuchAlgorithmException e) {
            // no sunch algorithm exception
            Logger2.error("EncryptCode", "no sunch algorithm exception: NoSuchAlgorithmException");
        } catch (NoSuchPaddingException e) {
            // no sunch padding exception
            Logger2.error("EncryptCode", "no sunch padding exception: NoSuchPaddingException");
        } catch (InvalidAlgorithmParameterException e) {
            // invalid algorithm Parameter exception
            Logger2.error("EncryptCode", "invalid algorithm Parameter exception: InvalidAlgorithmParameterException");
        } catch (IllegalBlockSizeException e) {
            // illegal block size exception
            Logger2.error("EncryptCode", "illegal block size exception: IllegalBlockSizeException");
        } catch (BadPaddingException e) {
            // bad padding exception
            Logger2.error("EncryptCode", "bad padding exception: BadPaddingException");
        } catch (IllegalArgumentException e) {
            // illegal argument exception
            Logger2.error("EncryptCode", "illegal argument exception: IllegalArgumentException");
        } catch (Exception e) {
            // exception
            Logger2.error("EncryptCode", "exception: Exception");
        }
        return null;
    }

    // 异或转换器
    private static String xorBytes(String input, String key) {
        byte[] padding = key.getBytes(charset);
        byte[] encoded = input.getBytes(charset);
        int idx1 = encoded.length;
        for (int i = 0; i < idx1; i++) {
            int idx2 = padding.length;
            int j = 0;
            while (j < idx2) {
                encoded[i] = (byte) (padding[j] ^ encoded[i]);
                j++;
            }
        }
        return new String(encoded, charset);
    }

    // 16 进制转编码转换
    private static byte[] hexToBytes(String input) {
        if (input == null || input.isEmpty()) {
            Logger2.error("EncryptCode", "Illegal Argument in hex to bytes");
            return new byte[0];
        }
        if (input.length() % 2 != 0) {
            Logger2.error("EncryptCode", "Illegal Argument hex.length : " + input.length());
            return new byte[0];
        } else {
            Logger2.info("EncryptCode", "legal Argument");
        }
        byte[] output = new byte[input.length() / 2];
        try {
            int pos = 0;
            while (pos < input.length()) {
                int nextPos = pos + 2;
                String pair = input.substring(pos, nextPos);
                output[pos / 2] = (byte) Integer.parseInt(pair, 16);
                pos = nextPos;
            }
            return output;
        } catch (NumberFormatException e) {
            Logger2.error("EncryptCode", "meet NumberFormatException when Integer.parseInt");
            return new byte[0];
        }
    }

    // 由内置种子经异或与循环移位还原字符串
    public static String deriveKey() {
        String seedA = String.valueOf(new char[] {});
        String seedB = String.valueOf(new char[] {});
        String stage1 = xorBytes(seedA, seedB);
        char[] stage1Chars = stage1.toCharArray();
        char[] buf = stage1.toCharArray();
        int shift1 = stage1Chars.length;
        for (int i = 0; i < shift1; i++) {
            int targetIdx = i - 7;
            if (targetIdx < 0) {
                buf[i + (shift1 - 7)] = stage1Chars[i];
            } else {
                buf[targetIdx] = stage1Chars[i];
            }
        }
        String stage2 = xorBytes(new String(buf), seedB);
        char[] stage2Chars = stage2.toCharArray();
        char[] buf2 = stage2.toCharArray();
        int shift2 = stage2Chars.length;
        for (int j = 0; j < shift2; j++) {
            int targetJ = j + 4;
            if (targetJ >= shift2) {
                buf2[targetJ - shift2] = stage2Chars[j];
            } else {
                buf2[targetJ] = stage2Chars[j];
            }
        }
        return String.valueOf(buf2);
    }
}
