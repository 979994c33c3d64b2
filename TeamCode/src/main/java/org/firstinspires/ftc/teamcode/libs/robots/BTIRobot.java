/*
 * Abstract robot contract: a per-cycle loop, stop, physical dimensions and an autonomous
 * navigation controller.
 */
package org.firstinspires.ftc.teamcode.libs.robots;

import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTIAutonomousController;

public abstract class BTIRobot
{
    public abstract void loop();
    public abstract void stop();

    public abstract BTRobotDimensions getDimensions();

    public abstract BTIAutonomousController getNavigation();
}
