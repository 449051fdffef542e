// Stand-in for the security kit's keystore cipher, which no package registry serves: AES-GCM under a key the Android keystore keeps per alias.
package keystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.ProviderException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Wraps text with the root key named by the alias: an AES key created in the "AndroidKeyStore"
 * provider on first use and kept there. Output is Base64 of IV + ciphertext. Any keystore or cipher
 * failure (also a missing keystore) is thrown as ProviderException, which the callers handle.
 */
public final class KeystoreCipher {
    private static final String PROVIDER = "AndroidKeyStore";

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private static final int IV_LEN = 12;

    private static final int TAG_BITS = 128;

    private KeystoreCipher() {
    }

    /** Encrypts the UTF-8 text under the alias's root key. */
    public static String encrypt(String alias, String text) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, rootKey(alias));
            byte[] iv = cipher.getIV();
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException | IOException e) {
            throw new ProviderException("keystore encrypt failed", e);
        }
    }

    /** Decrypts text that encrypt wrote under the same alias. */
    public static String decrypt(String alias, String text) {
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            if (in.length <= IV_LEN) {
                throw new ProviderException("keystore decrypt: input too short");
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, rootKey(alias), new GCMParameterSpec(TAG_BITS, in, 0, IV_LEN));
            return new String(cipher.doFinal(in, IV_LEN, in.length - IV_LEN), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IOException | IllegalArgumentException e) {
            throw new ProviderException("keystore decrypt failed", e);
        }
    }

    private static synchronized SecretKey rootKey(String alias) throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(PROVIDER);
        keyStore.load(null);
        if (keyStore.containsAlias(alias)) {
            return (SecretKey) keyStore.getKey(alias, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, PROVIDER);
        generator.init(new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build());
        return generator.generateKey();
    }
}
