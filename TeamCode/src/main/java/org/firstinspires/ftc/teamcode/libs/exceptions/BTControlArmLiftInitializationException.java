package org.firstinspires.ftc.teamcode.libs.exceptions;

/**
 * Thrown when the arm lift's motors or servos cannot be set up; every constructor only forwards
 * its arguments to BTException.
 */
public class BTControlArmLiftInitializationException extends BTException {
    public BTControlArmLiftInitializationException() {
        super();
    }
    public BTControlArmLiftInitializationException(String message) {
        super(message);
    }
    public BTControlArmLiftInitializationException(String message, Throwable cause) {
        super(message, cause);
    }
    public BTControlArmLiftInitializationException(Throwable cause) {
        super(cause);
    }
}
