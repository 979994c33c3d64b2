/*
 * Holds one shared BTIRobot for the process, reached through a lazily created singleton. If no
 * robot was set with setRobot, the first getRobot call builds a default BT2023SeasonRobotV1.
 */
package org.firstinspires.ftc.teamcode.libs.robots;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;

public class BTRobotInstance {
    private static BTRobotInstance theRobotInstance;

    private BTRobotInstance () { }
    private BTIRobot globalRobot;

    public void setRobot(BTIRobot robot) {
        this.globalRobot = robot;
    }

    /**
     * Only getInstance is synchronized; setRobot and this lazy build are not guarded.
     */
    public BTIRobot getRobot() throws BTRobotNotInitializedException {
        if (globalRobot == null) {
            try {
                globalRobot = new BT2023SeasonRobotV1();
            } catch (BTRobotInitializationException e) {
                // The cause is folded into the message text rather than chained as a Throwable.
                throw new BTRobotNotInitializedException("Tried but failed to initialized global robot (and one has not been previously set). Error:" + e);
            }
        }
        return globalRobot;
    }

    public static synchronized BTRobotInstance getInstance() {
        if (theRobotInstance == null) {
            theRobotInstance = new BTRobotInstance();
        }
        return theRobotInstance;
    }
}
