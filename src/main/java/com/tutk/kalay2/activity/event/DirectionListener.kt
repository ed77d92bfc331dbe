/*
 * Turns direction callbacks from a CloudControlView touch control into
 * PtzControlViewModel.sendPtzCommand calls. A repeated direction sends nothing, a new direction
 * sends 0 and then its own code, and DIRECTION_STOP always sends 0.
 */
package com.tutk.kalay2.activity.event

import com.tutk.pribemex2.widget.CloudControlView
import com.tutk.pribemex2.widget.CloudControlView.Direction

class DirectionListener : CloudControlView.TouchViewListener {

    /**
     * The last code sent, or -1 when idle. -1 is the start value, DIRECTION_STOP restores it, and
     * it suppresses the extra 0 before the first move.
     */
    private var lastDirection = -1

    override fun onDirection(direction: Direction) {
        when (direction) {
            Direction.DIRECTION_UP -> {
                if (lastDirection != 1) {
                    // Example: left (3) then up sends 0 and then 1; from idle (-1) only 1 is sent.
                    if (lastDirection != -1) PtzControlViewModel.sendPtzCommand(0)
                    lastDirection = 1
                    PtzControlViewModel.sendPtzCommand(1)
                }
            }

            Direction.DIRECTION_DOWN -> {
                if (lastDirection != 2) {
                    if (lastDirection != -1) PtzControlViewModel.sendPtzCommand(0)
                    lastDirection = 2
                    PtzControlViewModel.sendPtzCommand(2)
                }
            }

            Direction.DIRECTION_LEFT -> {
                if (lastDirection != 3) {
                    if (lastDirection != -1) PtzControlViewModel.sendPtzCommand(0)
                    lastDirection = 3
                    PtzControlViewModel.sendPtzCommand(3)
                }
            }

            Direction.DIRECTION_RIGHT -> {
                if (lastDirection != 6) {
                    if (lastDirection != -1) PtzControlViewModel.sendPtzCommand(0)
                    lastDirection = 6
                    PtzControlViewModel.sendPtzCommand(6)
                }
            }

            Direction.DIRECTION_STOP -> {
                lastDirection = -1
                PtzControlViewModel.sendPtzCommand(0)
            }

            else -> {}
        }
    }

}
