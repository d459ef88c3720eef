/*
 * Int helpers that turn dp and sp values into pixels using the system display metrics, format a
 * value as hex, and show a value counted in hundredths as a decimal string.
 */
package com.evmelix.common.extenstions

import android.content.res.Resources
import android.util.TypedValue
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.round

/**
 * toInt() truncates the float pixel value, so 1.5 becomes 1.
 */
val Int.dp : Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()

val Int.sp : Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,this.toFloat(), Resources.getSystem().displayMetrics).toInt()

/**
 * 十六进制
 */
val Int.hexString : String
    get() = Integer.toHexString(this)


/**
 * 除以100并保留两位小数，整数时不带小数部分
 */
val Int.bigDecimal : () -> String
    get() = {
            val db = BigDecimal(this).divide(BigDecimal(100.00),2, RoundingMode.HALF_UP).toDouble()

            if (round(db) == db){
                // Whole results drop the fraction: 1200 gives 12.0, which equals its rounding, so
                // "12". 1234 gives "12.34", and 1250 gives "12.5".
                db.toLong().toString()
            } else {
                db.toString()
            }
    }
