package org.firstinspires.ftc.teamcode.libs.robots;

import org.firstinspires.ftc.teamcode.libs.math.BTVector;

/**
 * Represents the main robot that must be run using the main event loop.
 */
public abstract class BTIRobot {

    /**
     * Called each tick by event loop.
     */
    public abstract void loop();

    /**
     * Called when the event loop stops, preparing the
     * robot for the next run. (Cleaning up, resetting settings, etc.).
     */
    public abstract void stop();

    /**
     * Gets physical dimensions of this robot (length, width).
     * @return Robot physical dimensions.
     */
    public abstract BTRobotDimensions getDimensions();

    /**
     * Gets controller velocities.
     * From the perspective of the gamepad.
     * @return BTVector Array with two vectors. Vector one represents the velocities for the
     * first analog joystick, and the second represents the velocities for the second
     * analog joystick.
     */
    public abstract BTVector[] getDriveTrainControllerVelocities();

}
