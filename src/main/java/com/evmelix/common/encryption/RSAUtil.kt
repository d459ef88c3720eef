package com.evmelix.common.encryption

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.security.PublicKey
import java.security.interfaces.RSAPublicKey
import javax.crypto.Cipher

object RSAUtil {
    /**
     * RSA/ECB/PKCS1Padding of the UTF-8 text, block by block (key bytes - 11 each), as one Base64
     * string without line breaks.
     */
    fun Base64Encrypt(key: PublicKey, text: String): String {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val block = (key as RSAPublicKey).modulus.bitLength() / 8 - 11
        val data = text.toByteArray(Charsets.UTF_8)
        val out = ByteArrayOutputStream()
        for (start in data.indices step block) {
            out.write(cipher.doFinal(data, start, minOf(block, data.size - start)))
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
