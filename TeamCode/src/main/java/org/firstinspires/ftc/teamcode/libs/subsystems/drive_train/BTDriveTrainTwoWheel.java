package org.firstinspires.ftc.teamcode.libs.subsystems.drive_train;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTDriveTrainInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIDcMotor;

/**
 * Two-motor drive train.
 */

public class BTDriveTrainTwoWheel {
    private BTVector movement;
    private BTVector rotation;

    /**
     * Only front motors exist here, so only these two configuration names are needed.
     */
    private BTIDcMotor dtFR;
    private BTIDcMotor dtFL;

    /**
     * Any motor failure aborts construction with BTDriveTrainInitializationException.
     */
    public BTDriveTrainTwoWheel() throws BTDriveTrainInitializationException {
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
        this.dtFR = factory.getMotor("dtFR");
        this.dtFL = factory.getMotor("dtFL");
    }

    private void initializeVectors() {
        BTVector zeroMovement = new BTVector();
        BTVector zeroRotation = new BTVector();

        this.setMovement(zeroMovement);
        this.setRotation(zeroRotation);
    }

    /**
     * All-zero inputs give a denominator of 1, so both motors get exactly 0.
     */
    public void stop() {
        BTVector zeroMovement = new BTVector();
        BTVector zeroRotation = new BTVector();
        this.move(zeroMovement, zeroRotation);
    }

    private void setMovement(BTVector v) {
        this.movement = v;
    }

    // only the x component of the rotation vector is kept
    private void setRotation(BTVector r) {
        // The y component is dropped. Turning comes only from x.
        BTVector cleanR = new BTVector(r.getX(), 0);
        this.rotation = cleanR;
    }

    /**
     * Uses the same mix as the four-motor drivetrain, so the two sides behave the same for a given
     * input.
     */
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
        // With a stick y of -1 alone, y = 1 and both motors get 1. With rx = 0.5 alone, FL gets
        // 0.5 and FR gets -0.5. With x = 1 alone, x = 1.1 and the denominator is 1.1, so FL gets 1
        // and FR gets -1.
        double frontLeftPower = (y + x + rx) / denominator;
        double backLeftPower = (y - x + rx) / denominator;
        double frontRightPower = (y - x - rx) / denominator;
        double backRightPower = (y + x - rx) / denominator;

        // only the two front motors are driven
        this.dtFR.setPower(frontRightPower);
        this.dtFL.setPower(frontLeftPower);
    }
}
