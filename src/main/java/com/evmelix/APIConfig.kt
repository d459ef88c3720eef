package com.evmelix

import java.util.Properties

/**
 * Server settings of this deployment, read from apiconfig.properties on the class path.
 */
object APIConfig {
    private val settings = Properties().apply {
        APIConfig::class.java.getResourceAsStream("/apiconfig.properties")!!.use { load(it) }
    }

    /** global domain */
    val apiUrl: String = settings.getProperty("apiUrl")

    /** "pay" domain */
    val appPayPath: String = settings.getProperty("appPayPath")

    val apkDownloadUrl: String = settings.getProperty("apkDownloadUrl")

    /** the server's RSA public key (X.509, Base64) for the key handshake */
    val serverPublicKey: String = settings.getProperty("serverPublicKey")
}
