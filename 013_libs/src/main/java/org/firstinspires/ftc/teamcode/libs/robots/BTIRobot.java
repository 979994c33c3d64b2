package org.firstinspires.ftc.teamcode.libs.robots;

import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTNavigation;

/**
 * The base class for robots.
 */
public abstract class BTIRobot {

    /**
     * The main method executed in the teleop opmode repeatedly.
     */
    public abstract void loop();

    /**
     * Stops the robot from doing whatever it's doing in the teleop such that it doesn't get carried over into a future
     * one.
     */
    public abstract void stop();

    /**
     * The dimensions of the bot.
     * @return An object containing information about the bot's size.
     */
    public abstract BTRobotDimensions getDimensions();

    /**
     * Gets the navigation object that controls the robot's auto functions.
     * @return The robot's navigation object
     */
    public abstract BTNavigation getNavigation();
}
