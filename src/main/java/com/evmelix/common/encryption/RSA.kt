package com.evmelix.common.encryption

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec

/**
 * Loads RSA public keys.
 */
object RSA {
    enum class MODE { PEM_STRING }

    /**
     * @param algorithm key algorithm, "" for RSA
     * @param pem X.509 public key, PEM text with or without its BEGIN/END lines
     */
    fun getKey(mode: MODE, algorithm: String, pem: String): PublicKey {
        val base64 = pem.replace(Regex("-----[^-]+-----|\\s"), "")
        val spec = X509EncodedKeySpec(Base64.decode(base64, Base64.DEFAULT))
        return KeyFactory.getInstance(algorithm.ifEmpty { "RSA" }).generatePublic(spec)
    }
}
