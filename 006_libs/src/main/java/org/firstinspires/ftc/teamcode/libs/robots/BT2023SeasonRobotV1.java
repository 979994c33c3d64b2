/*
 * Turns the first gamepad's two analog sticks into drivetrain commands on every tick. The
 * constructor runs init, which stores the robot's width and length, fetches gamepad1 from the
 * hardware factory and then builds the drivetrain. Any failure in those steps is rethrown as
 * BTRobotInitializationException with the original cause attached. loop calls runDriveTrain, which
 * subclasses may override, and stop hands off to the drivetrain.
 */
package org.firstinspires.ftc.teamcode.libs.robots;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTDriveTrainInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIGamepad;
import org.firstinspires.ftc.teamcode.libs.subsystems.drive.BTDriveTrain;

public class BT2023SeasonRobotV1 extends BTIRobot {
    protected BTDriveTrain drivetrain;
    protected BTIGamepad gamepad1;
    private BTRobotDimensions dimensions;

    public BT2023SeasonRobotV1 () throws BTRobotInitializationException {
        init();
    }

    private void init () throws BTRobotInitializationException {
        // Initialize robot physical dimensions
        final double widInches = 14.937;
        // Width and length are in inches (about 14.9 by 15.0) and are passed to BTRobotDimensions
        // in that order.
        final double lenInches = 15.015;
        dimensions = new BTRobotDimensions(widInches, lenInches);

        // Initialize first gamepad (g1)
        try {
            gamepad1 = BTHardwareFactory.getInstance().getGamepad("gamepad1");
        } catch (BTHardwareNotFoundException e) {
            // The specific catch must come before the general Exception catch, which wraps every
            // other error, runtime ones included.
            throw new BTRobotInitializationException("Failed to instantiate gamepad.", e);
        } catch (Exception e) {
            throw new BTRobotInitializationException("Unknown error during robot controller initialization.", e);
        }

        // Initialize drivetrain and other robot mechanisms
        try {
            // The drivetrain is built only after the gamepad was obtained, so a gamepad failure
            // skips it entirely.
            drivetrain = new BTDriveTrain();
        } catch (BTDriveTrainInitializationException e) {
            throw new BTRobotInitializationException("Failed to instantiate robot drivetrain.", e);
        } catch (Exception e) {
            throw new BTRobotInitializationException("Unknown error during initialization of robot mechanisms.", e);
        }
    }

    /**
     * Index 0 holds the left stick (movement) and index 1 holds the right stick (rotation);
     * runDriveTrain depends on this order.
     */
    public BTVector[] getDriveTrainControllerVelocities() {
        // Compute gamepads' velocities
        BTVector g1_movement_vector = new BTVector(gamepad1.getLeftStickX(), gamepad1.getLeftStickY());
        BTVector g1_rotation_vector = new BTVector(gamepad1.getRightStickX(), gamepad1.getRightStickY());

        return new BTVector[]{g1_movement_vector, g1_rotation_vector};
    }

    protected void runDriveTrain() {
        // Get controller velocities
        BTVector[] velocities = getDriveTrainControllerVelocities();
        BTVector g1_movement_vector = velocities[0];
        BTVector g1_rotation_vector = velocities[1];

        // Apply values to drivetrain
        drivetrain.move(g1_movement_vector, g1_rotation_vector);
    }

    @Override
    public void loop() {
        runDriveTrain();
    }

    @Override
    public void stop() { drivetrain.stop(); }

    @Override
    public BTRobotDimensions getDimensions() {
        return dimensions;
    }
}
