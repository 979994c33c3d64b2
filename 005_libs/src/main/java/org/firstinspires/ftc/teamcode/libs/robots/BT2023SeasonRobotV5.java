/*
 * Adds a drone launcher servo to the inherited robot: construction finishes the parent's setup,
 * then looks up the servo and parks it at 1.0. Each loop pass runs the parent's loop before
 * setting the launcher from gamepad1's A and B buttons. A missing servo aborts construction with
 * an initialization exception.
 */
package org.firstinspires.ftc.teamcode.libs.robots;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIServo;

public class BT2023SeasonRobotV5 extends BT2023SeasonRobotV3 {

    /**
     * Set only in initDroneLauncher; because a lookup failure aborts construction,
     * runDroneLauncher can rely on it being present.
     */
    BTIServo droneLauncher;

    public BT2023SeasonRobotV5() throws BTRobotInitializationException {
        super();
        try {
            initDroneLauncher();
        }catch (BTHardwareNotFoundException e) {
            // Only the hardware exception's text is joined into the message; it is not passed on
            // as a cause.
            throw new BTRobotInitializationException("Unable to initialize drone launcher: " + e);
        }
    }

    private void initDroneLauncher() throws BTHardwareNotFoundException {
        BTHardwareFactory factory = BTHardwareFactory.getInstance();
        droneLauncher = factory.getServo("droneLauncher");
        // Starts at the same rest position runDroneLauncher uses when the buttons are released.
        droneLauncher.setPosition(1.0);
    }

    /**
     * Launch the drone. While both the A and B buttons are pressed, the
     * launcher servo is held at the release position; otherwise it rests at 1.0.
     */
    protected void runDroneLauncher() {
        boolean g1LaunchDroneA = gamepad1.isAButtonPressed();
        boolean g1LaunchDroneB = gamepad1.isBButtonPressed();
        if(g1LaunchDroneA && g1LaunchDroneB) {
            droneLauncher.setPosition(0.5);
        } else {
            droneLauncher.setPosition(1.0);
        }
    }

    @Override
    public void loop() {
        // The parent's loop runs first, so the launcher is set after every inherited per-loop
        // action.
        super.loop();
        runDroneLauncher();
    }

}
