/*
 * Adds a servo-driven drone launcher to the V3 robot. The constructor builds V3 first, then
 * fetches the servo and parks it at 0; a missing servo becomes an initialization failure. Each
 * loop runs the inherited loop, then checks the launch buttons.
 */
package org.firstinspires.ftc.teamcode.libs.robots;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIServo;

public class BT2023SeasonRobotV5 extends BT2023SeasonRobotV3 {

    BTIServo droneLauncher;

    public BT2023SeasonRobotV5() throws BTRobotInitializationException {
        super();

        try {
            initDroneLauncher();

        } catch (BTHardwareNotFoundException e) {
            // Wrapping the error means the constructor throws only its one declared exception
            // type.
            throw new BTRobotInitializationException("Unable to initialize drone launcher: " + e);
        }

    }

    private void initDroneLauncher() throws BTHardwareNotFoundException{
        BTHardwareFactory hf = BTHardwareFactory.getInstance();

        droneLauncher = hf.getServo("droneLauncher");

        // Initialise the servo to be closed
        droneLauncher.setPosition(0);

        return;
    }

    protected void runDroneLauncher(){

        boolean g1LaunchDroneA = gamepad1.isAButtonPressed();
        boolean g1LaunchDroneB = gamepad1.isBButtonPressed();

        // With both A and B required, pressing just one does nothing. Once the servo is set to 1
        // it stays there, since no code here returns it to 0.
        if( g1LaunchDroneA && g1LaunchDroneB ){
            // Move the servo to the position that launches the drone
            droneLauncher.setPosition(1);
        }

    }

    @Override
    public void loop(){

        // Running super first means all V3 behaviour happens before the launcher check in each
        // cycle.
        super.loop();

        // Run the drone launcher
        runDroneLauncher();
    }
}
