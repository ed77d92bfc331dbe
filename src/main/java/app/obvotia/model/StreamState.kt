package app.obvotia.model

class StreamState {
    var status: Int = 0

    /**
     * A new state starts active, with status zero.
     */
    var active: Boolean = true
}
