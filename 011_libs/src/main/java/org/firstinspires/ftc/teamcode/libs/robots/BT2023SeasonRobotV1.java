/*
 * Sets up a driver-controlled robot in which each loop reads gamepad1's sticks, halves them and
 * hands them to the drivetrain as movement and rotation. The constructor fixes the chassis
 * dimensions, then gets the gamepad, then builds the drivetrain, and any failure surfaces as a
 * BTRobotInitializationException. stop only passes the call on to the drivetrain.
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

// Constructors
    public BT2023SeasonRobotV1() throws BTRobotInitializationException { init(); }


// Public override methods
    @Override public void loop() { runDriveTrain(); }
    @Override public void stop() { drivetrain.stop(); }
    @Override public BTRobotDimensions getDimensions() { return dimensions; }


// Public specific methods
    // Returns the movement (left stick) and rotation (right stick) vectors of gamepad 1, with Y pointing forward
    public BTVector[] getDriveTrainControllerVelocities() {
        // Both vectors are rebuilt from the raw stick readings on every call; index 0 is movement
        // and index 1 is rotation, the order runDriveTrain relies on.
        BTVector g1_movement_vector = new BTVector(gamepad1.getLeftStickX(), -gamepad1.getLeftStickY());
        BTVector g1_rotation_vector = new BTVector(gamepad1.getRightStickX(), -gamepad1.getRightStickY());

        return new BTVector[] { g1_movement_vector, g1_rotation_vector };
    }


// Private methods
    private void init() throws BTRobotInitializationException {
        // Chassis width and length in inches, with odosWidth passed as the third dimension.
        final double widInches = 14.937;
        final double lenInches = 15.015;
        final double odosWidth = 13.0;
        dimensions = new BTRobotDimensions(widInches, lenInches, odosWidth);

        // The broad catch wraps any other failure, so init only ever throws
        // BTRobotInitializationException.
        try {
            gamepad1 = BTHardwareFactory.getInstance().getGamepad("gamepad1");
        } catch (BTHardwareNotFoundException e) {
            throw new BTRobotInitializationException("Failed to instantiate gamepad.", e);
        } catch (Exception e) {
            throw new BTRobotInitializationException("Unknown error during robot controller initialization.", e);
        }

        // Built only after the gamepad succeeds; a gamepad failure leaves drivetrain null.
        try {
            drivetrain = new BTDriveTrain();
        } catch (BTDriveTrainInitializationException e) {
            throw new BTRobotInitializationException("Failed to instantiate robot drivetrain.", e);
        } catch (Exception e) {
            throw new BTRobotInitializationException("Unknown error during initialization of robot mechanisms.", e);
        }
    }

    // Run drive train
    protected void runDriveTrain() {
        // Halves both stick vectors, so a full forward push of (0, 1) is sent as (0, 0.5).
        Double velocityModulationFactor = 0.5;

        BTVector[] velocities = getDriveTrainControllerVelocities();
        BTVector g1_movement_vector = velocities[0].multiply(velocityModulationFactor);
        BTVector g1_rotation_vector = velocities[1].multiply(velocityModulationFactor);

        drivetrain.move(g1_movement_vector, g1_rotation_vector);
    }
}
