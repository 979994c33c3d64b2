package org.firstinspires.ftc.teamcode.libs.robots;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTSubsystemInitializationException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIController;
import org.firstinspires.ftc.teamcode.libs.subsystems.control.BTAutonomousControlModule;
import org.firstinspires.ftc.teamcode.libs.subsystems.drive.BTAutonomousDrive;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTNavigation;

/**
 * Changes the base class that the robot class inherits to a more modular model built around an autonomous drive
 * subsystem.
 */
public class BT2023SeasonRobotV4 extends BTIRobot  {
    /**
     * This class extends BTIRobot directly, so it has no gamepad and no V1 drive train.
     */
    private BTRobotDimensions dimensions;
    private BTAutonomousDrive driveSubsystem;
    private double drivePwr = 0.5;
    private double rotPwr = 0.5;

    public BT2023SeasonRobotV4() throws BTSubsystemInitializationException, BTRobotNotInitializedException, BTRobotInitializationException, BTHardwareNotFoundException {
        double widInches = 14.937; // side-to-side measurement
        double lenInches = 15.015; // front-back measurement
        double odosWidth = 13.0;
        dimensions = new BTRobotDimensions(widInches, lenInches, odosWidth);

        // The drive subsystem must exist before getNavigation, because that method reaches the
        // navigation through it.
        driveSubsystem = new BTAutonomousDrive();
        BTNavigation nav = getNavigation();
        // Both drive and rotation speeds are set to 0.5 on the navigation at construction.
        nav.setDriveSpeed(drivePwr);
        nav.setRotationSpeed(rotPwr);
    }

    // runs the method that updates the subsystem controllers
    @Override
    public void loop() {
        driveSubsystem.loop();
    }

    /**
     * Calls the individual stop functions of each subsystem which prevents the robot from doing anything.
     */
    @Override
    public void stop() {
        driveSubsystem.stop();
    }

    @Override
    public BTRobotDimensions getDimensions() {
        return dimensions;
    }

    @Override
    public BTNavigation getNavigation() {
        // Each cast throws ClassCastException if the drive subsystem's control module or
        // controller is not of the expected type. The same object is returned on every call.
        BTAutonomousControlModule autoCM = (BTAutonomousControlModule) driveSubsystem.getControlModule();
        BTIController ctrlr = autoCM.getController();
        return (BTNavigation)ctrlr;
    }
}
