// Stands in for the secure-android SDK's signer (com.hihonor.secure.android.common.toolv2.a); the signer with a hidden key is not rebuilt.
package com.hihonor.secure.android.common.toolv2;

import java.security.GeneralSecurityException;

/**
 * Cloud-key signer: always refuses, since its key material is hidden.
 */
public final class a {
    private a() {
    }

    /**
     * Signs content with the key and seed; always throws.
     */
    public static String a(byte[] seed, byte[] key, String content) throws GeneralSecurityException {
        throw new GeneralSecurityException("cloud-key signer is not available");
    }
}
