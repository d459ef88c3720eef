/*
 * Gson deserializer that reads only numeric JSON primitives as Int and returns null for other
 * primitives, objects and arrays.
 */
package com.evmelix.common.extenstions

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * JSON数字类型异常处理
 */
class IntJsonDeserializer : JsonDeserializer<Int?> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Int? {
        return if (json.isJsonPrimitive) {
            // toInt() truncates fractions, so 3.9 becomes 3.
            json.asJsonPrimitive.takeIf { it.isNumber }?.asNumber?.toInt()
        } else null
    }
}
