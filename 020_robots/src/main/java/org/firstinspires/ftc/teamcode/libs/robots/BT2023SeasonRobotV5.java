/*
 * Adds a servo-driven drone launcher to the V3 robot. Construction runs the parent setup, fetches
 * the servo from the hardware factory and parks it at 1.0. Each loop pass runs the parent's loop
 * first, then moves the servo to 0.5 while gamepad1's A and B are held together.
 */
package org.firstinspires.ftc.teamcode.libs.robots;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIServo;

// Version with drone launcher
public class BT2023SeasonRobotV5 extends BT2023SeasonRobotV3 {

    BTIServo droneLauncher;

    public BT2023SeasonRobotV5() throws BTRobotInitializationException {
        super();

        try {
            initDroneLauncher();
        } catch (BTHardwareNotFoundException e) {
            // A missing servo fails construction of the whole robot.
            throw new BTRobotInitializationException("Unable to initialize drone launcher: " + e);
        }

    }

    private void initDroneLauncher() throws BTHardwareNotFoundException {
        BTHardwareFactory factory = BTHardwareFactory.getInstance();
        // Drone Launcher Servo
        droneLauncher = factory.getServo("droneLauncher");
        // initialize
        droneLauncher.setPosition(1.0);
    }

    // run drone launcher
    // move the launcher servo to the launch position when A and B are both pressed
    protected void runDroneLauncher() {
        boolean g1LaunchDroneA = gamepad1.isAButtonPressed();
        boolean g1LaunchDroneB = gamepad1.isBButtonPressed();
        if (g1LaunchDroneA && g1LaunchDroneB) {
            // No code here sends the servo back to 1.0, so it stays at 0.5 after the buttons are
            // released.
            droneLauncher.setPosition(0.5);
        }
    }

    @Override
    public void loop() {
        super.loop();
        runDroneLauncher();
    }
}
