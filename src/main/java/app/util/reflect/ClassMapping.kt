/*
 * Returns the boxed Java class for a KClass, so primitive kinds map to their wrapper type. For
 * example, Int::class gives java.lang.Integer instead of int.
 */
package app.util.reflect

import kotlin.reflect.KClass
import kotlin.jvm.internal.ClassBasedDeclarationContainer

fun <T : Any> getJavaObjectType(kClass: KClass<T>): Class<T> {
    // The cast depends on the KClass being backed by ClassBasedDeclarationContainer, whose jClass
    // for Int::class is the primitive int.
    val javaPrimitiveType: Class<*> = (kClass as ClassBasedDeclarationContainer).jClass
    return if (javaPrimitiveType.isPrimitive) {
         when (javaPrimitiveType.name) {
            "boolean" -> java.lang.Boolean::class.java
            "char" -> java.lang.Character::class.java
            "byte" -> java.lang.Byte::class.java
            "short" -> java.lang.Short::class.java
            "int" -> java.lang.Integer::class.java
            "float" -> java.lang.Float::class.java
            "long" -> java.lang.Long::class.java
            "double" -> java.lang.Double::class.java
            "void" -> java.lang.Void::class.java
             else -> javaPrimitiveType
        }
    } else {
        // Non-primitive classes come back unchanged.
        kClass.java
    } as Class<T>
}
