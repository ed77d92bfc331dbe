/*
 * Abstract serializable function base that records its arity; toString delegates to Reflection.
 */
package v5

import java.io.Serializable

public abstract class Lambda<out R>(override val arity: Int) : FunctionBase<R>, Serializable {
    override fun toString(): String = Reflection.renderLambdaToString(this)
}
