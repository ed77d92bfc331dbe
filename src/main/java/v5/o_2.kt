/*
 * A class-based declaration container whose equality and hash depend only on the wrapped Java
 * class, not on moduleName.
 */
package v5

public class o_2(public override val jClass: Class<*>, private val moduleName: String) : ClassBasedDeclarationContainer {
    override fun equals(other: Any?): Boolean =
        other is o_2 && jClass == other.jClass

    override fun hashCode(): Int =
        jClass.hashCode()

    override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
