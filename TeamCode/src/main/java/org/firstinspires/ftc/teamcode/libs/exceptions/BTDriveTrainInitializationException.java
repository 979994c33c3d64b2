package org.firstinspires.ftc.teamcode.libs.exceptions;

/**
 * Checked exception: any method that can throw it must declare it, and callers must handle it.
 * Each constructor only forwards its arguments to Exception, so message and cause behave as they
 * do there.
 */
public class BTDriveTrainInitializationException extends Exception {

    /**
     * This is the exception thrown when trying to use a drive train incorrectly.
     */
    public BTDriveTrainInitializationException() {
        super();
    }

    /**
     * Create an exception with a message.
     *
     * @param message The message to present that is the cause.
     */
    public BTDriveTrainInitializationException(String message) {
        super(message);
    }

    /**
     * Create an exception with a message and a cause.
     *
     * @param message The message to present
     * @param cause   The exception that caused this one to be thrown.
     */
    public BTDriveTrainInitializationException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Create an exception with a cause.
     *
     * @param cause The exception causing this one to be thrown.
     */
    public BTDriveTrainInitializationException(Throwable cause) {
        super(cause);
    }
}
