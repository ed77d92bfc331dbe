/*
 * invokeAsync is a suspend method with an empty body that returns Unit.
 */
package api.livedata

class GetSessionIdCall {
    suspend fun invokeAsync() {
    }
}
