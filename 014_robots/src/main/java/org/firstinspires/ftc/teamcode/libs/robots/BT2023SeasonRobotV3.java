/*
 * Adds a trigger-driven arm lift to the V1 robot: the constructor builds the parent robot first,
 * then the lift, and each loop call runs the drive train before the arm.
 */
package org.firstinspires.ftc.teamcode.libs.robots;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTControlArmLiftInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.subsystems.arm.BTControlArmLift;

public class BT2023SeasonRobotV3 extends BT2023SeasonRobotV1
{
    BTControlArmLift armLift;

    public BT2023SeasonRobotV3() throws BTRobotInitializationException, BTControlArmLiftInitializationException 
    {
        super();
        this.initControlArm();
    }

    private void initControlArm() throws BTControlArmLiftInitializationException
    {
        this.armLift = new BTControlArmLift();
    }

    protected double getControlArmVelocity()
    {
        final double speedModulationFactor = 0.3;

        // Math.max clamps any negative trigger reading to zero.
        double g1ArmDownSpeed = Math.max(0.0, this.gamepad1.getLeftTriggerValue());
        double g1ArmUpSpeed   = Math.max(0.0, this.gamepad1.getRightTriggerValue());
        // Right trigger 1.0 and left 0.0 gives 0.3, and pressing both fully gives 0.0.
        return speedModulationFactor * (g1ArmUpSpeed - g1ArmDownSpeed);
    }

    protected void runControlArm()
    {
        double velocity = getControlArmVelocity();
        armLift.lift(velocity);
    }

    @Override
    public void loop()
    {
        this.runDriveTrain();
        this.runControlArm();
    }
}
