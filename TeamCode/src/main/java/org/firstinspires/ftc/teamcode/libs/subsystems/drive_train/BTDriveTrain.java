/*
 * Converts a movement vector and a turning value into power for four motors, which lets the robot
 * drive, strafe and turn. The constructor zeroes both stored vectors and then fetches each motor
 * by name from the shared hardware factory. Any lookup failure becomes a
 * BTDriveTrainInitializationException. move() stores its inputs and computes all four powers from
 * them. stop() is just move() with zero vectors.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.drive_train;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTDriveTrainInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIDcMotor;

/**
 * Four-motor drive train.
 */

public class BTDriveTrain {
    private BTVector movement;
    private BTVector rotation;

    private BTIDcMotor dtFR;
    private BTIDcMotor dtFL;
    private BTIDcMotor dtBR;
    private BTIDcMotor dtBL;

    public BTDriveTrain() throws BTDriveTrainInitializationException {
        this.initializeVectors();
        try {
            this.initializeMotors();
        } catch (BTHardwareNotFoundException e) {
            throw new BTDriveTrainInitializationException("Failed to instantiate drivetrain motors.", e);
        } catch (Exception e) {
            throw new BTDriveTrainInitializationException("Unknown error during intialization of drive train motors.", e);
        }
    }

    private void initializeMotors() throws BTHardwareNotFoundException {
        BTHardwareFactory factory = BTHardwareFactory.getInstance();
        // These names must match the configured hardware names; a missing one fails the whole
        // constructor.
        this.dtFR = factory.getMotor("dtFR");
        this.dtFL = factory.getMotor("dtFL");
        this.dtBR = factory.getMotor("dtBR");
        this.dtBL = factory.getMotor("dtBL");
    }

    private void initializeVectors() {
        BTVector zeroMovement = new BTVector();
        BTVector zeroRotation = new BTVector();

        this.setMovement(zeroMovement);
        this.setRotation(zeroRotation);
    }

    public void stop() {
        BTVector zeroMovement = new BTVector();
        BTVector zeroRotation = new BTVector();
        // With zero inputs, every numerator is 0 and the denominator is 1, so all four motors get
        // power 0.
        this.move(zeroMovement, zeroRotation);
    }

    private void setMovement(BTVector v) {
        this.movement = v;
    }

    // only the x component of the rotation vector is kept
    private void setRotation(BTVector r) {
        // A new vector is built, so the caller's vector is not kept.
        BTVector cleanR = new BTVector(r.getX(), 0);
        this.rotation = cleanR;
    }

    public void move(BTVector movement, BTVector rotation) {
        this.setMovement(movement);
        this.setRotation(rotation);


        double y = -this.movement.getY(); // Remember, Y stick value is reversed
        double x = this.movement.getX() *
                1.1; // Counteract imperfect strafing
        double rx = this.rotation.getX();

        // Denominator is the largest motor power (absolute value) or 1
        // This ensures all the powers maintain the same ratio, but only when
        // at least one is out of the range [-1, 1]
        double denominator = Math.max(Math.abs(y) + Math.abs(x) + Math.abs(rx), 1);
        // For example, movement (0, -1) and rotation (0.5, 0) give y=1, x=0, rx=0.5 and a
        // denominator of 1.5. The powers are then FL=1, BL=1, FR≈0.333 and BR≈0.333, which turns
        // the robot right while it drives forward.
        double frontLeftPower = (y + x + rx) / denominator;
        double backLeftPower = (y - x + rx) / denominator;
        double frontRightPower = (y - x - rx) / denominator;
        double backRightPower = (y + x - rx) / denominator;

        // Each power lies in [-1, 1], because its numerator's absolute value never exceeds the sum
        // used for the denominator.
        this.dtFL.setPower(frontLeftPower);
        this.dtBL.setPower(backLeftPower);
        this.dtFR.setPower(frontRightPower);
        this.dtBR.setPower(backRightPower);
    }
}
