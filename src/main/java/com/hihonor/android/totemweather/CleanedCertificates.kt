/*
 * Builds the certificate list for a pinner. When the pinner has a chain cleaner, it cleans the
 * given certificates for the hostname; otherwise it keeps them as given. Each certificate is then
 * cast to X509Certificate, which throws on any other type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.hihonor.android.totemweather

import okhttp3.CertificatePinner
import java.security.cert.Certificate
import java.security.cert.X509Certificate

internal class CleanedCertificates(
    private val client: CertificatePinner,
    private val certificates: List<Certificate>,
    private val hostname: String,
) : () -> List<X509Certificate> {
    override fun invoke(): List<X509Certificate> {
        val cleaner = client.certificateChainCleaner
        val certs = cleaner?.clean(certificates, hostname) ?: certificates
        return certs.map { it as X509Certificate }
    }
}
