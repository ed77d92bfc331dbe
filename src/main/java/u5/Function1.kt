/*
 * An invocable function type that takes one P1 argument and returns R.
 */
package u5

public interface Function1<in P1, out R> : Function<R> {
    public operator fun invoke(p1: P1): R
}
