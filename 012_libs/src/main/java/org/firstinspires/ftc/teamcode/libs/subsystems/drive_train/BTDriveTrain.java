/*
 * Turns a movement vector and a rotation vector into power for four motors, front and back, left
 * and right, which are fetched by name from the shared hardware factory when the object is built.
 * Each move call stores both vectors and keeps only the rotation's X. It then mixes forward,
 * strafe and turn terms for each wheel and scales them so that no power exceeds 1 in magnitude.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.drive_train;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTDriveTrainInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIDcMotor;

public class BTDriveTrain {
    private BTVector movement;
    private BTVector rotation;

    private BTIDcMotor dtFR, dtFL, dtBR, dtBL;

    public BTDriveTrain() throws BTDriveTrainInitializationException {
        // simply call the remaining init methods
        this.initializeVectors();
        // Any failure while fetching motors, whether hardware-not-found or anything else, is
        // rethrown as the drive train's init exception with the cause kept, so callers catch one
        // type.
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
        this.dtBR = factory.getMotor("dtBR");
        this.dtBL = factory.getMotor("dtBL");
    }

    private void initializeVectors() {
        BTVector zeroMovement = new BTVector(0.0, 0.0);
        BTVector zeroRotation = new BTVector(0.0, 0.0);
        this.setMovement(zeroMovement);
        this.setRotation(zeroRotation);
    }

    /**
     * Goes through move so the stored vectors are reset as well; every term is zero, so every
     * wheel gets zero power.
     */
    public void stop() {
        BTVector zeroMovement = new BTVector(0.0, 0.0);
        BTVector zeroRotation = new BTVector(0.0, 0.0);
        this.move(zeroMovement, zeroRotation);
    }

    private void setMovement(BTVector v) {
        this.movement = v;
    }

    private void setRotation(BTVector r) {
        // Only the X component counts as turn input; Y is discarded, so a vertical stick axis
        // never affects rotation.
        BTVector cleanR = new BTVector(r.getX(), 0.0);
        this.rotation = cleanR;
    }

    public void move(BTVector movement, BTVector rotation) {
        this.setMovement(movement);
        this.setRotation(rotation);

        double y = -this.movement.getY(); // Remember, Y stick value is reversed
        double x = this.movement.getX() * 1.1; // Counteract imperfect strafing
        double rx = this.rotation.getX();

        // The floor of 1 leaves small inputs unscaled, and larger sums are divided down so every
        // power stays within -1..1. Example: movement (0.5, -1.0) and rotation X 0.5 give y 1.0, x
        // 0.55, rx 0.5 and denominator 2.05, so FL 1.0, BL about 0.463, FR about -0.024 and BR
        // about 0.512.
        double denominator = Math.max(Math.abs(y) + Math.abs(x) + Math.abs(rx), 1);
        double frontLeftPower = (y + x + rx) / denominator;
        double backLeftPower = (y - x + rx) / denominator;
        double frontRightPower = (y - x - rx) / denominator;
        double backRightPower = (y + x - rx) / denominator;

        this.dtFL.setPower(frontLeftPower);
        this.dtBL.setPower(backLeftPower);
        this.dtFR.setPower(frontRightPower);
        this.dtBR.setPower(backRightPower);
    }


}
