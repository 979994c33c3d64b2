package org.firstinspires.ftc.teamcode.libs.exceptions;

/**
 * Checked base of the BT exceptions; every constructor only forwards its arguments to Exception.
 */
public class BTException extends Exception {
    public BTException() {
        super();
    }
    public BTException(String message) {
        super(message);
    }
    public BTException(String message, Throwable cause) {
        super(message, cause);
    }
    public BTException(Throwable cause) {
        super(cause);
    }
}
