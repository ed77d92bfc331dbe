package app.obvotia.model

class StreamState {
    var index: Int = 0

    /**
     * A new state starts valid, with index zero.
     */
    var valid: Boolean = true
}
