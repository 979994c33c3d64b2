/*
 * Raised, for example by BTRobotInstance.getRobot, when no robot could be built; all four
 * constructors pass message and cause unchanged to BTException.
 */
package org.firstinspires.ftc.teamcode.libs.exceptions;

public class BTRobotNotInitializedException extends BTException {

    public BTRobotNotInitializedException(){
        super();
    }

    public BTRobotNotInitializedException(String message) {
        super(message);
    }

    public BTRobotNotInitializedException(String message, Throwable cause) {
        super(message, cause);
    }

    public BTRobotNotInitializedException(Throwable cause) {
        super(cause);
    }

}
