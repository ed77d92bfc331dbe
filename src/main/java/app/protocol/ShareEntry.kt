package app.protocol

/**
 * A pair of ints sent or read as one entry: a type and its value (motion tracking).
 */
class ShareEntry(
    val start: Int,
    val end: Int
)
