/*
 * Builds a gamepad-driven robot. The constructor records the chassis size, fetches gamepad1 from
 * the hardware factory singleton and builds the drivetrain, wrapping any failure in
 * BTRobotInitializationException. Each loop call reads both sticks as a movement vector and a
 * rotation vector, scales them by 0.5 and hands them to the drivetrain's move, while stop halts
 * the drivetrain. Because init runs inside the constructor, any object that reaches loop already
 * has both the gamepad and the drivetrain set.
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
    /**
     * The drivetrain
     */
    protected BTDriveTrain drivetrain;
    /**
     * The primary gamepad; typically assigned to player 1
     */
    protected BTIGamepad gamepad1;
    /**
     * The physical dimension of the robot
     */
    private BTRobotDimensions dimensions;

    public BT2023SeasonRobotV1() throws BTRobotInitializationException {
        init();
    }

    private void init() throws BTRobotInitializationException {
        double widInches = 14.937;
        double lenInches = 15.015;
        this.dimensions = new BTRobotDimensions(widInches, lenInches);

        // Instantiate gamepads
        try {
            // The gamepad is looked up first, so if that lookup fails the drivetrain is never
            // constructed.
            this.gamepad1 = BTHardwareFactory.getInstance().getGamepad("gamepad1");
        } catch (BTHardwareNotFoundException e) {
            throw new BTRobotInitializationException("Failed to instantiate gamepad.", e);
        } catch (Exception e) {
            throw new BTRobotInitializationException("Unknown error during robot controller initialization.", e);
        }

        // Instantiate drivetrain
        try {
            this.drivetrain = new BTDriveTrain();
        } catch (BTDriveTrainInitializationException e) {
            throw new BTRobotInitializationException("Failed to instantiate robot drivetrain.", e);
        } catch (Exception e) {
            throw new BTRobotInitializationException("Unknown error during initialization of robot mechanisms.", e);
        }
    }

    @Override
    public BTVector[] getDriveTrainControllerVelocities() {
        // Both Y axes are negated, so a stick reading of (0.2, -0.8) becomes the vector (0.2,
        // 0.8).
        BTVector g1_movement_vector = new BTVector( this.gamepad1.getLeftStickX(),  -this.gamepad1.getLeftStickY());
        BTVector g1_rotation_vector = new BTVector(this.gamepad1.getRightStickX(), -this.gamepad1.getRightStickY());
        // Index 0 is movement and index 1 is rotation, and runDriveTrain reads them in that order.
        BTVector[] ret = new BTVector[] { g1_movement_vector, g1_rotation_vector };
        return ret;
    }

    protected void runDriveTrain() {
        // Scales both stick vectors through multiply, so a full deflection of 1.0 reaches move as
        // 0.5.
        Double velocityModulationFactor = 0.5;

        BTVector[] velocities = getDriveTrainControllerVelocities();
        BTVector g1_movement_vector = velocities[0].multiply(velocityModulationFactor);
        BTVector g1_rotation_vector = velocities[1].multiply(velocityModulationFactor);

        this.drivetrain.move(g1_movement_vector, g1_rotation_vector);
    }

    @Override
    public void loop() {
        // This will be called periodically
        runDriveTrain();
    }

    @Override
    public void stop() {
        this.drivetrain.stop();
    }

    @Override
    public BTRobotDimensions getDimensions() {
        return this.dimensions;
    }
}
