package org.firstinspires.ftc.teamcode.libs.subsystems;

/**
 * Separation of concern is really what this is.
 * Robot = Subsystems + subsystem relationships when controlling the robot.
 */
public abstract class BTIRobot {

    /**
     * Called repeatedly; each call reads input and commands subsystems once.
     */
    public abstract void loop();

    public abstract void stop();

    public abstract BTRobotDimensions getDimensions();

}
