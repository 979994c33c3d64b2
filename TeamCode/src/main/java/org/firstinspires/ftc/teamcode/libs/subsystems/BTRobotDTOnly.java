/*
 * Builds a robot that only drives. The constructor fetches both gamepads from the shared hardware
 * factory and creates the drivetrain, turning any failure into BTRobotInitializationException.
 * Each loop call runs its steps in a fixed order, ending with the drive step, which maps
 * gamepad1's sticks onto the drivetrain. stop halts the drivetrain.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTDriveTrainInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIGamepad;
import org.firstinspires.ftc.teamcode.libs.subsystems.drive_train.BTDriveTrain;

public class BTRobotDTOnly extends BTIRobot {
    private BTDriveTrain drivetrain;

    private BTIGamepad gamepad1;
    private BTIGamepad gamepad2;

    public BTRobotDTOnly() throws BTRobotInitializationException {
        init();
    }

    /**
     * The gamepads are acquired first, so a gamepad failure aborts before the drivetrain is built.
     * In each block the specific exception is caught before the generic one so that it keeps its
     * own message.
     */
    private void init() throws BTRobotInitializationException {
        try {
            gamepad1 = BTHardwareFactory.getInstance().getGamepad("gamepad1");
            gamepad2 = BTHardwareFactory.getInstance().getGamepad("gamepad2");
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

    private void runActiveIntake () {
        // Implement me
    }

    private void runEndOfArm() {
        // Implement me
    }

    private void runDriveTrain() {
        // Stick values reach the drivetrain raw, with no deadband, scaling or sign change. The
        // left stick becomes the movement vector and the right stick the rotation vector, each as
        // (x, y).
        final BTVector g1_movement_vector = new BTVector(gamepad1.getLeftStickX(), gamepad1.getLeftStickY());
        final BTVector g1_rotation_vector = new BTVector(gamepad1.getRightStickX(), gamepad1.getRightStickY());

        drivetrain.move(g1_movement_vector, g1_rotation_vector);
    }

    @Override
    public void loop() {
        runActiveIntake();
        runEndOfArm();
        runDriveTrain();
    }

    @Override
    public void stop() {
        // A failed constructor throws, so any constructed instance reaches here with a built
        // drivetrain.
        drivetrain.stop();
    }
}
