/*
 * Signals a failed subsystem setup; each of its four constructors passes the message and/or cause
 * unchanged to BTException.
 */
package org.firstinspires.ftc.teamcode.libs.exceptions;

public class BTSubsystemInitializationException extends BTException {
    public BTSubsystemInitializationException() {
        super();
    }
    public BTSubsystemInitializationException(String message) {
        super(message);
    }
    public BTSubsystemInitializationException(String message, Throwable cause) {
        super(message, cause);
    }
    public BTSubsystemInitializationException(Throwable cause) {
        super(cause);
    }
}
