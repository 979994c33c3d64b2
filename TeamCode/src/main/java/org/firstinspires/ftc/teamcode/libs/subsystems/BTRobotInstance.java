/*
 * Holds one shared robot for the process: setRobot installs one, and getRobot lazily builds a
 * BT2023SeasonRobotV1 when none was set.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;

public class BTRobotInstance {

    private static BTRobotInstance instance;
    private BTIRobot globalRobot;

    private BTRobotInstance() {}

    public void setRobot(BTIRobot robot) {
        this.globalRobot = robot;
    }

    public BTIRobot getRobot() throws BTRobotNotInitializedException {

        if(this.globalRobot == null) {

            try {
                // A failed build leaves globalRobot null, so the next call tries again; the
                // original error appears only as text in the message, not as the cause.
                this.globalRobot = new BT2023SeasonRobotV1();
            } catch (BTRobotInitializationException e) {
                throw new BTRobotNotInitializedException("Tried but failed to initialized global robot (and one has not been previously set). Error:" + e);
            }

        }
        return this.globalRobot;
    }

    public static synchronized BTRobotInstance getInstance() {
        if(instance == null) {
            instance = new BTRobotInstance();
        }
        return instance;
    }

}
