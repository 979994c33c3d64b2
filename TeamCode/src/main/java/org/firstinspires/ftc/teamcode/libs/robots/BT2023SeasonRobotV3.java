package org.firstinspires.ftc.teamcode.libs.robots;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTControlArmLiftInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.subsystems.arm.BTControlArmLift;

public class BT2023SeasonRobotV3 extends BT2023SeasonRobotV1 {
    BTControlArmLift armLift;

    public BT2023SeasonRobotV3() throws BTRobotInitializationException, BTControlArmLiftInitializationException {
        // Base robot setup runs first; if it throws, the arm lift is never created.
        super();

        initControlArm();
    }

    /*
     * initControlArm
     * Initializes the control arm (and its lift) of the robot by creating a new BTControlArmLift instance.
     * This method is responsible for setting up the control arm, including its lift, and making it available for use in the robot.
     */
    private void initControlArm() throws BTControlArmLiftInitializationException {
        armLift = new BTControlArmLift();
    }

    /* getControlArmVelocity
     * Computes the arm velocity from gamepad 1's triggers: the right trigger raises the arm, the left trigger lowers it.
     */
    protected double getControlArmVelocity() {
        final double speedModulationFactor = 0.2; // Adjust this factor to control the speed modulation. Lower values make it slower.

        // Both triggers count at once and cancel each other, so with right at 1.0 and left at 0.25
        // the result is 0.2 * (1.0 - 0.25) = 0.15. If triggers read 0 to 1, the output stays
        // within -0.2 to 0.2.
        double g1ArmDownSpeed = -Math.max(0, (this.gamepad1.getLeftTriggerValue()));
        double g1ArmUpSpeed = Math.max(0, (this.gamepad1.getRightTriggerValue()));

        return speedModulationFactor * (g1ArmUpSpeed + g1ArmDownSpeed);
    }

    /*
     * runControlArm
     * Controls the movement of the robot's control arm using gamepad 1 inputs.
     * The control arm is lifted or lowered based on the right and left trigger buttons.
     * The movement is controlled by setting a speed modulation factor for adjusting the lifting speed.
     */
    protected void runControlArm() {
        double velocity = getControlArmVelocity();

        // Refresh the arm power depending on the speed modulation factor and the trigger values.
        armLift.lift(velocity);
    }

    /*
     * loop
     * Overrides the base class loop() method.
     * The loop method is the main control logic for each iteration of the robot's execution.
     * The robot's drivetrain is controlled with the runDriveTrain() method, and the control arm's movement is handled with the runControlArm() method.
     */
    @Override
    public void loop() {
        // Control each subsystem in every iteration of the execution.
        runDriveTrain();
        // The arm power is reset every iteration, so releasing both triggers sends zero velocity
        // to the lift.
        runControlArm();
    }
}
