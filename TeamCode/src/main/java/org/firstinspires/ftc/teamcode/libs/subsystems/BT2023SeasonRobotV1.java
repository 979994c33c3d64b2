package org.firstinspires.ftc.teamcode.libs.subsystems;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTDriveTrainInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIGamepad;
import org.firstinspires.ftc.teamcode.libs.subsystems.drive_train.BTDriveTrain;

/**
 * The first iteration of the robot for the 2023 Season: a drivetrain
 * controlled by gamepad 1.
 */
public class BT2023SeasonRobotV1 extends BTIRobot {

    /**
     * Gamepad mapping:
     *
     * Gamepad 1
     * - Left Stick = movement vector
     * - Right Stick = rotation vector
     */
    protected BTDriveTrain drivetrain;


    protected BTIGamepad gamepad1;

    private BTRobotDimensions dimensions;

    /**
     * Subclass constructors implicitly run this first, so gamepad1 and drivetrain exist before
     * their own setup.
     */
    public BT2023SeasonRobotV1() throws BTRobotInitializationException {

        this.init();

    }

    /**
     * The gamepad is fetched before the drivetrain is built. Every failure, including unexpected
     * runtime exceptions, surfaces as BTRobotInitializationException with the cause attached.
     */
    private void init() throws BTRobotInitializationException {

        // 18 by 18 footprint, returned by getDimensions.
        this.dimensions = new BTRobotDimensions(18, 18);

        try {
            this.gamepad1 = BTHardwareFactory.getInstance().getGamepad("gamepad1");
        }catch(BTHardwareNotFoundException e) {
            throw new BTRobotInitializationException("Failed to instantiate gamepad.", e);
        }catch(Exception e) {
            throw new BTRobotInitializationException("Unknown error during robot controller initialization.", e);
        }

        try {
            this.drivetrain = new BTDriveTrain();
        } catch(BTDriveTrainInitializationException e) {
            throw new BTRobotInitializationException("Failed to instantiate robot drivetrain.", e);
        }catch(Exception e) {
            throw new BTRobotInitializationException("Unknown error during initialization of robot mechanisms.", e);
        }
    }


    /**
     * Uses Gamepad1 left and right sticks to control the drivetrain.
     */
    protected void runDriveTrain(){

        /**
         * The left stick gives the movement vector [Vx, Vy]: the linear velocity
         * components along the x and y axes.
         */
          BTVector g1_movement_vector = new BTVector(gamepad1.getLeftStickX(), gamepad1.getLeftStickY());

        /**
         * Similar to the dynamics of moving within an x/y plane, we can consider
         * movement in the *rotational plane* along the z-axis, taken from the right stick.
         */
          BTVector g1_rotation_vector = new BTVector(gamepad1.getRightStickX(), gamepad1.getRightStickY());

          // Raw stick values are passed on every call, with no deadband or scaling here.
          this.drivetrain.move(g1_movement_vector, g1_rotation_vector);

    }

    /**
     * This method will be called repeatedly in a loop.
     */
    @Override
    public void loop() {
        // Each call sends the current stick state to the drivetrain.
        this.runDriveTrain();

    }

    @Override
    public void stop(){
        this.drivetrain.stop();
    }

    public BTRobotDimensions getDimensions(){
        return this.dimensions;
    }

}
