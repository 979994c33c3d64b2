package org.firstinspires.ftc.teamcode.libs.exceptions;

/**
 * This is the exception thrown when taking invalid actions with the robot.
 */
public class BTRobotInitializationException extends Exception {

    /**
     * This is the exception thrown when taking invalid actions with the robot.
     */
    public BTRobotInitializationException() {
        // Like the other constructors, this only forwards to Exception. Being a checked exception,
        // it must be declared or caught wherever it can be thrown.
        super();
    }

    /**
     * Create an exception with a message.
     *
     * @param message The message to present that is the cause.
     */
    public BTRobotInitializationException(String message) {
        super(message);
    }

    /**
     * Create an exception with a message and a cause.
     *
     * @param message The message to present
     * @param cause   The exception that caused this one to be thrown.
     */
    public BTRobotInitializationException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Create an exception with a cause.
     *
     * @param cause The exception causing this one to be thrown.
     */
    public BTRobotInitializationException(Throwable cause) {
        // With only a cause given, Exception sets the message to cause.toString(), or null when
        // the cause is null.
        super(cause);
    }
}
