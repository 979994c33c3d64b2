/*
 * Adds a servo-driven drone launcher and gentler trigger arm control to the base robot. The
 * constructor runs base initialization, then looks up the launcher servo. Each loop runs the base
 * loop first, then checks the launcher buttons.
 */
package org.firstinspires.ftc.teamcode.libs.robots;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTControlArmLiftInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIServo;

public class BT2023SeasonRobotV5 extends BT2023SeasonRobotV3
{
    BTIServo droneLauncher;

    public BT2023SeasonRobotV5() throws BTRobotInitializationException, BTControlArmLiftInitializationException
    {
        super();

        try {
            initDroneLauncher();
        } catch (BTHardwareNotFoundException e) {
            // A missing servo is rethrown as a robot initialization failure, so construction fails
            // instead of leaving the launcher null.
            throw new BTRobotInitializationException("Unable to initialize drone launcher: " + e);
        }
    }

    private void initDroneLauncher() throws BTHardwareNotFoundException
    {
        BTHardwareFactory factory = BTHardwareFactory.getInstance();

        droneLauncher = factory.getServo("droneLauncher");
    }

    @Override
    protected double getControlArmVelocity()
    {
        // Operate arm using triggers - but we need to be a little more gentle.
        final double speedModulationFactor = 0.8;
        double g1ArmDownSpeed = Math.max(0.0, gamepad1.getLeftTriggerValue());
        double g1ArmUpSpeed = Math.max(0.0, gamepad1.getRightTriggerValue());
        // Right trigger raises and left lowers; for example, right 1.0 and left 0.25 give 0.8 ×
        // 0.75 = 0.6, and both fully pressed give 0.
        return speedModulationFactor * (g1ArmUpSpeed - g1ArmDownSpeed);
    }

    protected void runDroneLauncher()
    {
        boolean g1LaunchDroneA = gamepad1.isAButtonPressed();
        boolean g1LaunchDroneB = gamepad1.isBButtonPressed();

        // Either button alone does nothing; both must be held at once.
        if (g1LaunchDroneA && g1LaunchDroneB)
        {
            double currPos = droneLauncher.getPosition();
            // Each loop pass with both buttons held moves the servo 0.5 beyond its current
            // position.
            droneLauncher.setPosition(currPos+0.5);
        }
    }

    @Override
    public void loop()
    {
        super.loop();  // make sure base robot runs its loop first

        // Called after the base loop, so the launcher runs after the base robot's control for that
        // pass.
        runDroneLauncher();
    }
}
