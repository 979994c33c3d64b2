package org.firstinspires.ftc.teamcode.libs.robots;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTSubsystemInitializationException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIController;
import org.firstinspires.ftc.teamcode.libs.subsystems.control.BTAutonomousControlModule;
import org.firstinspires.ftc.teamcode.libs.subsystems.drive.BTAutonomousDrive;
import org.firstinspires.ftc.teamcode.libs.subsystems.drive.BTDriveSubSystem;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTIAutonomousController;

/**
 * Represents the BT 2023 Season Robot with integrated DriveSubSystem.
 */
public class BT2023SeasonRobotV4
        extends BTIRobot {

    // Dimensions of the robot
    private BTRobotDimensions _dimensions;
    // Drive-Subsystem
    private BTAutonomousDrive _driveSubsystem;

    private double drivePwr = 0.5;

    private double rotPwr = 0.5;

    /**
     * Constructs a BT2023SeasonRobotV4.
     * Initializes the DriveSubSystem and other relevant components.
     *
     * @throws BTSubsystemInitializationException If an error occurs during DriveSubSystem initialization.
     * @throws BTRobotNotInitializedException     If the BT Robot is not initialized.
     * @throws BTRobotInitializationException     If an error occurs during robot initialization.
     * @throws BTHardwareNotFoundException        If hardware is not found.
     */
    public BT2023SeasonRobotV4()
            throws BTSubsystemInitializationException,
            BTRobotNotInitializedException,
            BTRobotInitializationException,
            BTHardwareNotFoundException {

        // Initialize robot dimensions
        double widInches = 14.937, lenInches = 15.015, odosWidth = 13;
        // Measurements are in inches, as the local names say. odosWidth is passed as given.
        _dimensions = new BTRobotDimensions(widInches, lenInches, odosWidth);

        // Initialize the autonomous drive subsystem
        _driveSubsystem = new BTAutonomousDrive();
    }

    /**
     * Executes the loop for the robot.
     * This method manages the various components and subsystems of the robot.
     */
    @Override
    public void loop() {
        // The drive subsystem is the only component this robot advances on each loop.
        _driveSubsystem.loop();
    }

    /**
     * Stopping the robot stops the drive subsystem, the only subsystem it holds.
     */
    @Override
    public void stop() {
        _driveSubsystem.stop();
    }

    /**
     * Gets the dimensions of the robot.
     *
     * @return The robot dimensions.
     */
    @Override
    public BTRobotDimensions getDimensions() {
        return _dimensions;
    }

    /**
     * Gets the navigation system of the robot.
     * This method returns a BTIAutonomousController instance.
     *
     * @return The robot's navigation controller.
     */
    @Override
    public BTIAutonomousController getNavigation() {
        // Both casts require the drive's control module to be a BTAutonomousControlModule and its
        // controller to implement BTIAutonomousController. Otherwise this throws
        // ClassCastException on each call.
        BTAutonomousControlModule autoCM = (BTAutonomousControlModule) _driveSubsystem.getControlModule();
        BTIController ctrlr = autoCM.getController();
        return (BTIAutonomousController) ctrlr;
    }

    /**
     * Gets the drive subsystem of the robot.
     * This method returns a BTDriveSubSystem instance.
     *
     * @return The drive subsystem of the robot.
     */
    public BTDriveSubSystem getDriveSubSystem() {
        // Returns the same instance that loop() and stop() act on.
        return _driveSubsystem;
    }
}
