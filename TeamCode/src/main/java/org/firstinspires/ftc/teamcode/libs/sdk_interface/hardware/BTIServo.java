package org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware;

public interface BTIServo {

    /**
     * Implementations report FORWARD when no direction is known, and BTHardwareFactory sets
     * FORWARD on every servo it returns.
     */
    enum Direction {
        FORWARD,
        REVERSE
    }

    /**
     * Set the position of the Servo to a value between 0.0 and 1.0.
     *
     * @param position The position to set the Servo to.
     */
    void setPosition(double position);

    /**
     * Get the position of the Servo.
     *
     * @return The position of the Servo.
     */
    double getPosition();

    /**
     * Set the direction of the Servo.
     *
     * @param direction The direction the Servo should have.
     */
    void setDirection(Direction direction);

    /**
     * Get the current direction of the Servo.
     *
     * @return The current direction of the Servo.
     */
    Direction getDirection();
}
