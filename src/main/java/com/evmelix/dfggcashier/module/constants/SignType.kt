/*
 * Signature algorithm names as plain strings, plus a NONE value.
 */
package com.evmelix.dfggcashier.module.constants

object SignType {
    const val SIGN_MD5 = "MD5"

    const val SIGN_RSA = "RSA"

    const val SIGN_SHA256 = "SHA256"

    const val SIGN_NONE = "NONE"
}
