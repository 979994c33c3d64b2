/*
 * Contract for an odometer that reports distance and speed and can be reset.
 */
package org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware;

public interface BTIOdometer {
    double getDistance();
    void reset();
    double getSpeed();
}
