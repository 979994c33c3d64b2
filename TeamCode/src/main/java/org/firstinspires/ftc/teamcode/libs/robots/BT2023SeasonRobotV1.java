package org.firstinspires.ftc.teamcode.libs.robots;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTDriveTrainInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIGamepad;
import org.firstinspires.ftc.teamcode.libs.subsystems.drive.BTDriveTrain;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTNavigation;

/**
 * The base robot class for the 2023 season. Initializes the drive train and the controller, and handles the main logic
 * that runs in the opmode's `loop()` function, and the logic of the `stop()` function. Intended to be inherited and
 * extended in versions newer than this one.
 *
 * This version doesn't have navigation nor mechanism control features, so it only defines and processes drive train
 * movement with the controller.
 */
public class BT2023SeasonRobotV1 extends BTIRobot {
    protected BTDriveTrain drivetrain; // the main drive function
    protected BTIGamepad gamepad1; // the main controller
    private BTRobotDimensions dimensions; // defines the dimensions of the robot

    /**
     * Construction fails with BTRobotInitializationException if either the gamepad or the drive
     * train cannot be created.
     */
    public BT2023SeasonRobotV1() throws BTRobotInitializationException {
        init();
    }

    private void init() throws BTRobotInitializationException {
        double widInches = 14.937; // side-to-side measurement
        double lenInches = 15.015; // front-back measurement
        double odosWidth = 13.0;
        dimensions = new BTRobotDimensions(widInches, lenInches, odosWidth);

        // The gamepad is acquired before the drive train, so if the gamepad lookup fails, the
        // drive train is never constructed.
        try {
            gamepad1 = BTHardwareFactory.getInstance().getGamepad("gamepad1");
        } catch (BTHardwareNotFoundException e) {
            throw new BTRobotInitializationException("Failed to instantiate gamepad.", e);
        } catch (Exception e) {
            throw new BTRobotInitializationException("Unknown error during robot controller initialization.", e);
        }

        try {
            drivetrain = new BTDriveTrain();
        } catch (BTDriveTrainInitializationException e) {
            throw new BTRobotInitializationException("Failed to instantiate robot drivetrain.", e);
        } catch (Exception e) {
            throw new BTRobotInitializationException("Unknown error during initialization of robot mechanisms.", e);
        }
    }

    /**
     * Gets the values of the joysticks and creates a pair of vectors where the first one is the movement input the
     * robot should undertake based on the values of the left joystick and the second one is the rotation input the
     * robot should undertake based on the values of the right joystick.
     * @return An array of two vectors; the first one is the movement controller vector and the second one is the
     *         rotation controller vector.
     */
    public BTVector[] getDriveTrainControllerVelocities() {
        // get the values of the controller and make movement vector from them
        BTVector g1_movement_vector = new BTVector(gamepad1.getLeftStickX(), -gamepad1.getLeftStickY());

        // get the values of the controller and make rotation vector from them
        BTVector g1_rotation_vector = new BTVector(gamepad1.getRightStickX(), -gamepad1.getRightStickY());

        // Index order matters: runDriveTrain reads index 0 as movement and index 1 as rotation.
        // Both Y readings were negated above, so each vector's y is the opposite sign of the raw
        // stick value.
        return new BTVector[]{
            g1_movement_vector,
            g1_rotation_vector
        };
    }

    /**
     * Gets the velocity vectors from the joysticks and then moves the robot using the drive train move function.
     */
    protected void runDriveTrain() {
        // Both stick vectors are halved, so a full stick deflection of 1.0 is sent to the drive
        // train as 0.5.
        Double velocityModulationFactor = 0.5; // a ratio representing how fast the robot will travel when it moves
        // get movement vectors from the controller
        BTVector[] velocities = getDriveTrainControllerVelocities();
        // scale those movements down by the modulation factor
        BTVector g1_movement_vector = velocities[0].multiply(velocityModulationFactor);
        // Rotation uses the same factor, so turning is capped at half as well.
        BTVector g1_rotation_vector = velocities[1].multiply(velocityModulationFactor);
        // apply the movement to the drivetrain
        drivetrain.move(g1_movement_vector, g1_rotation_vector);
    }

    @Override
    public void loop() {
        // make the drivetrain do the movements
        runDriveTrain();
    }

    /**
     * Halts the drive train so motion does not carry over once the opmode ends.
     */
    @Override
    public void stop() {
        // stop the drive train from doing stuff when the teleop is stopped (press the stop button)
        drivetrain.stop();
    }

    @Override
    public BTRobotDimensions getDimensions() {
        return dimensions;
    }

    /**
     * Navigation is not available in this version; always throws.
     */
    @Override
    public BTNavigation getNavigation() {
        // This always throws, so code that may run with this version must not call getNavigation.
        throw new UnsupportedOperationException("Method is not implemented in this version. Use V2, V4 or later instead if you need this.");
    }
}
