/*
 * Signals a failed controller setup; each of its four constructors passes the message and/or cause
 * unchanged to BTException.
 */
package org.firstinspires.ftc.teamcode.libs.exceptions;

public class BTControllerInitializationException extends BTException {
    public BTControllerInitializationException() {
        super();
    }
    public BTControllerInitializationException(String message) {
        super(message);
    }
    public BTControllerInitializationException(String message, Throwable cause) {
        super(message, cause);
    }
    public BTControllerInitializationException(Throwable cause) {
        super(cause);
    }
}
