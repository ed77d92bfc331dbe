package v5

import kotlin.reflect.KDeclarationContainer

/**
 * A declaration container backed by one JVM class, exposed as jClass.
 */
public interface ClassBasedDeclarationContainer : KDeclarationContainer {
    /**
     * The [Class] corresponding to this declaration container.
     */
    public val jClass: Class<*>
}
