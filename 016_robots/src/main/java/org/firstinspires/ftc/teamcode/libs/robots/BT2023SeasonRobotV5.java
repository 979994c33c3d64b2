package org.firstinspires.ftc.teamcode.libs.robots;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIServo;

public class BT2023SeasonRobotV5 extends BT2023SeasonRobotV3 {
    // ---------------------------------------------
    // Data members: Hardware and subsystems
    // ---------------------------------------------
    BTIServo droneLauncher;

    // ---------------------------------------------
    // Constructor: Instantiate all data members
    // ---------------------------------------------
    public BT2023SeasonRobotV5() throws BTRobotInitializationException {
        // call needed initialization methods
        // Note that parameters can be passed into init methods if necessary
        try {
            this.initDroneLauncher();
        } catch (BTHardwareNotFoundException btHardwareNotFoundException) {
            // A missing servo is reported as an initialization failure, with the original
            // exception text added to the message.
            throw new BTRobotInitializationException("Unable to initialize drone launcher: " +
                    btHardwareNotFoundException);
        }
    }

    // ---------------------------------------------
    // Private helper methods to init specific devices
    // ---------------------------------------------

    private void initDroneLauncher() throws BTHardwareNotFoundException {
        BTHardwareFactory factory = BTHardwareFactory.getInstance();
        // This name must match the servo's name in the hardware configuration.
        this.droneLauncher = factory.getServo("droneLauncher");
        // Reversed, so increasing positions turn the servo the opposite way.
        this.droneLauncher.setDirection(BTIServo.Direction.REVERSE);
    }

    // ---------------------------------------------
    // Teleop methods for complex tasks
    // ---------------------------------------------
    protected void runDroneLauncher() {
        // Both A and B must be held to launch the drone
        boolean g1LaunchDroneA = gamepad1.isAButtonPressed();
        boolean g1LaunchDroneB = gamepad1.isBButtonPressed();
        if (g1LaunchDroneA && g1LaunchDroneB){
            double currPos = this.droneLauncher.getPosition();
            // This runs on every loop pass while both buttons are held, so the target climbs 0.5
            // per pass, for example 0.0, then 0.5, then 1.0 on the next pass.
            this.droneLauncher.setPosition(currPos + 0.5);
        }
    }

    // ---------------------------------------------
    // OpMode life cycle methods
    // ---------------------------------------------
    /**
     * Controls the robot during teleop play.
     */
    @Override
    public void loop() {
        // Inherited teleop controls run first each pass, then the launcher check.
        super.loop();

        // Run the Drone Launcher
        runDroneLauncher();
    }
}
