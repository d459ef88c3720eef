/*
 * Holds a sign key string together with its expire value as a Long.
 */
package com.evmelix.dfggcashier.bean

class CheckSignBean(val seckey: String, val expire: Long)
