/*
 * An invocable function type that takes no arguments and returns R.
 */
package u5

public interface Function0<out R> : Function<R> {
    public operator fun invoke(): R
}
