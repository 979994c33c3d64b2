/*
 * Sets up a robot whose loop and stop are handed entirely to an autonomous drive subsystem. The
 * subsystem's controller is a BTNavigation, reached through getNavigation and given its drive
 * power once at construction.
 */
package org.firstinspires.ftc.teamcode.libs.robots;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTSubsystemInitializationException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIController;
import org.firstinspires.ftc.teamcode.libs.subsystems.control.BTAutonomousControlModule;
import org.firstinspires.ftc.teamcode.libs.subsystems.drive.BTAutonomousDrive;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTNavigation;

// Robot that uses the autonomous drive subsystem, steered by navigation
public class BT2023SeasonRobotV4 extends BTIRobot {
    private BTRobotDimensions dimensions;
    private BTAutonomousDrive driveSubsystem;
    private double drivePwr = 0.5;
    private double rotPwr = 0.5;

// Constructors
    public BT2023SeasonRobotV4() throws BTSubsystemInitializationException, BTRobotNotInitializedException, BTRobotInitializationException, BTHardwareNotFoundException {
        final double widInches = 14.937;
        final double lenInches = 15.015;
        final double odosWidth = 13.0;
        dimensions = new BTRobotDimensions(widInches, lenInches, odosWidth);

        // Must exist before getNavigation is called, since that method reads the subsystem's
        // control module.
        driveSubsystem = new BTAutonomousDrive();
        BTNavigation nav = getNavigation();
        // setDriveSpeed accepts only (0, 1]; 0.5 also sets the navigation's minimum ramp power to
        // 0.2.
        nav.setDriveSpeed(drivePwr);
        nav.setRotationSpeed(rotPwr);
    }

// Public override methods
    @Override public void loop() { driveSubsystem.loop(); }
    @Override public void stop() { driveSubsystem.stop(); }
    @Override public BTRobotDimensions getDimensions() { return dimensions; }

// Public specific methods
    public BTNavigation getNavigation() {
        // Both casts throw ClassCastException unless the module is a BTAutonomousControlModule and
        // its controller a BTNavigation.
        BTAutonomousControlModule autoCM = (BTAutonomousControlModule)driveSubsystem.getControlModule();
        BTIController ctrlr = autoCM.getController();
        return (BTNavigation)ctrlr;
    }
}
