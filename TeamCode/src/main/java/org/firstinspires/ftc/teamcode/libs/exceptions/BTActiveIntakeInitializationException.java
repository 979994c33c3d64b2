/*
 * Checked exception whose four constructors pass message and cause unchanged to Exception, so
 * callers must declare or catch it.
 */
package org.firstinspires.ftc.teamcode.libs.exceptions;

public class BTActiveIntakeInitializationException extends Exception {

    public BTActiveIntakeInitializationException() {
        super();
    }

    public BTActiveIntakeInitializationException(String message) {
        super(message);
    }

    public BTActiveIntakeInitializationException(String message, Throwable cause) {
        super(message, cause);
    }

    public BTActiveIntakeInitializationException(Throwable cause) {
        super(cause);
    }
}
