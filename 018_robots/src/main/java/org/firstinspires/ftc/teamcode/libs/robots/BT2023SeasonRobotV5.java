package org.firstinspires.ftc.teamcode.libs.robots;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIServo;

public class BT2023SeasonRobotV5 extends BT2023SeasonRobotV3 {

    /**
     * Servo that launches the drone
     */
    BTIServo droneLauncher;

    public BT2023SeasonRobotV5() throws BTRobotInitializationException {
        super();

        try {
            initDroneLauncher();
        } catch (BTHardwareNotFoundException e) {
            throw new BTRobotInitializationException("Unable to initialize drone launcher: " + e);
        }

    }

    /**
     * Bind software to the drone launcher hardware
     *
     * @throws BTHardwareNotFoundException if the factory can't dispense the hardware
     */
    private void initDroneLauncher() throws BTHardwareNotFoundException {
        BTHardwareFactory factory = BTHardwareFactory.getInstance();

        // Wire the drone launcher
        droneLauncher = factory.getServo("droneLauncher");
        // The launcher is set to its resting position as soon as it is bound, before any loop
        // runs.
        droneLauncher.setPosition(1.0d);
    }

    protected void runDroneLauncher() {
        // Triggers for launcher (prevent accidental launches by only launching when two buttons are pressed)
        boolean g1LaunchDroneA = gamepad1.isAButtonPressed();
        boolean g1LaunchDroneB = gamepad1.isBButtonPressed();

        // Nothing here moves the servo back, so after both buttons are pressed together it stays
        // at the launch position.
        if(g1LaunchDroneA && g1LaunchDroneB) {
            // Drone must launch... turn the servo
            // Servo positions run from 0.0 to 1.0: 0.5 is the release, away from the 1.0 rest.
            droneLauncher.setPosition(0.5d);
        }


    }

    /**
     * The main loop for Teleop
     */
    @Override
    public void loop() {
        // The base teleop loop runs first, and then the launcher buttons are checked on every
        // pass.
        super.loop();

        runDroneLauncher();
    }
}
