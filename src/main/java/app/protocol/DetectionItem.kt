package app.protocol

/**
 * One intelligent-detection entry: the event type, its state (1 = on) and its sensitivity.
 */
class DetectionItem(
    val type: Int,
    val state: Int,
    val sensitivity: Int
)
