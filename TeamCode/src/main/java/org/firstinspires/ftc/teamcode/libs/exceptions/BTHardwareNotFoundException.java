package org.firstinspires.ftc.teamcode.libs.exceptions;

/**
 * Checked exception declared by every get method of BTIHardwareProvider and BTHardwareFactory. The
 * factory does not catch it, so each hardware lookup must be caught or passed on by the caller.
 */
public class BTHardwareNotFoundException extends Exception {

    /**
     * This is the exception thrown when a hardware object isn't found in the HardwareMap.
     */
    public BTHardwareNotFoundException() {
        super();
    }

    /**
     * Create an exception with a message.
     *
     * @param message The message to present that is the cause.
     */
    public BTHardwareNotFoundException(String message) {
        super(message);
    }

    /**
     * Create an exception with a message and a cause.
     *
     * @param message The message to present
     * @param cause   The exception that caused this one to be thrown.
     */
    public BTHardwareNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Create an exception with a cause.
     *
     * @param cause The exception causing this one to be thrown.
     */
    public BTHardwareNotFoundException(Throwable cause) {
        super(cause);
    }
}
