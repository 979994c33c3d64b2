/*
 * Adds a servo-driven drone launcher to the V3 robot. The constructor runs the parent setup, then
 * fetches the servo from the shared hardware factory, turning a missing device into a robot
 * initialization failure. Each loop pass runs the inherited behaviour first and then checks the
 * launch buttons.
 */
package org.firstinspires.ftc.teamcode.libs.robots;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIServo;

public class BT2023SeasonRobotV5 extends BT2023SeasonRobotV3
{
    // Hardware
    BTIServo droneLauncher;


    public BT2023SeasonRobotV5()
            throws BTRobotInitializationException
    {
        super();

        try
        {
            initDroneLauncher();
        }
        catch (BTHardwareNotFoundException e)
        {
            throw new BTRobotInitializationException("Unable to initialize drone launcher: " + e);
        }
    }


    private void initDroneLauncher()
            throws BTHardwareNotFoundException
    {
        BTHardwareFactory factory = BTHardwareFactory.getInstance();

        droneLauncher = factory.getServo("droneLauncher");
    }


    protected void runDroneLauncher()
    {
        boolean g1LaunchDroneA = gamepad1.isAButtonPressed();
        boolean g1LaunchDroneB = gamepad1.isBButtonPressed();

        // Both A and B on gamepad1 must be held, so pressing either button alone never moves the
        // launcher.
        if (g1LaunchDroneA && g1LaunchDroneB)
        {
            // The move is relative: each loop pass with both buttons held adds another 0.5 to the
            // current position.
            double currPos = droneLauncher.getPosition();
            droneLauncher.setPosition(currPos + 0.5);
        }
    }


    @Override
    public void loop()
    {
        super.loop();

        runDroneLauncher();
    }
}
