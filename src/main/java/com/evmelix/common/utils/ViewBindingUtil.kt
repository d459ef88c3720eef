/*
 * Creates a subclass's binding by reflection from its generic type argument, so the subclass never
 * names its layout.
 */
package com.evmelix.common.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import java.lang.reflect.ParameterizedType

object ViewBindingUtil {
    /**
     * Inflates the ViewDataBinding named as a type argument of the owner's class or of one of its
     * superclasses, through that binding's static inflate(LayoutInflater, ViewGroup, boolean).
     */
    @Suppress("UNCHECKED_CAST")
    fun <B : ViewDataBinding> inflateWithGeneric(
        owner: Any,
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): B {
        var type: Class<*>? = owner.javaClass
        // For example, with MainActivity : BaseActivity<ActivityMainBinding>, the first pass reads
        // BaseActivity<ActivityMainBinding>, finds ActivityMainBinding and calls its inflate. An
        // argument that is a type variable is not a Class, so the walk continues up through the
        // superclasses.
        while (type != null) {
            val superType = type.genericSuperclass
            if (superType is ParameterizedType) {
                val bindingClass = superType.actualTypeArguments.firstOrNull {
                    it is Class<*> && ViewDataBinding::class.java.isAssignableFrom(it)
                } as Class<*>?
                if (bindingClass != null) {
                    // javaPrimitiveType selects the boolean overload, and the receiver is null
                    // because inflate is static.
                    return bindingClass.getMethod(
                        "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
                    ).invoke(null, inflater, parent, attachToParent) as B
                }
            }
            type = type.superclass
        }
        throw IllegalArgumentException("no ViewDataBinding type argument on ${owner.javaClass}")
    }
}
