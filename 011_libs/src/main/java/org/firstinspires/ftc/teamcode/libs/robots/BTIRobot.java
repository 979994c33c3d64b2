package org.firstinspires.ftc.teamcode.libs.robots;

// Interface for managing and decoupling major components of an FTC robot platform
public abstract class BTIRobot {
    // Master loop for stopping robot -- call from STOP() -- attempts to safely halt robot
    public abstract void stop();

    // Master loop for running robot -- call from LOOP() -- updates robot activities
    public abstract void loop();

    // Returns physical dimensions of robot's chassis
    public abstract BTRobotDimensions getDimensions();
}
