/*
 * Runs the same mixing math as the four-motor drive train but drives two motors, the ones named
 * dtFR and dtFL, which are fetched from the hardware factory at construction. Move stores the
 * vectors, drops the rotation's Y, and divides the wheel terms by the sum of magnitudes, floored
 * at 1. It then sends only the front-left and front-right powers to hardware. Construction must
 * succeed before move or stop is called.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.drive_train;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTDriveTrainInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIDcMotor;

public class BTDriveTrainTwoWheel {
    private BTVector movement;
    private BTVector rotation;

    private BTIDcMotor dtFR, dtFL;

    public BTDriveTrainTwoWheel() throws BTDriveTrainInitializationException {
        // simply call the remaining init methods
        this.initializeVectors();
        // Hardware lookup errors of any kind become the drive train's init exception, with the
        // cause attached.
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
        BTVector zeroMovement = new BTVector(0.0, 0.0);
        BTVector zeroRotation = new BTVector(0.0, 0.0);
        this.setMovement(zeroMovement);
        this.setRotation(zeroRotation);
    }

    /**
     * Passing zero vectors through move resets the stored state and puts zero power on both
     * motors.
     */
    public void stop() {
        BTVector zeroMovement = new BTVector(0.0, 0.0);
        BTVector zeroRotation = new BTVector(0.0, 0.0);
        this.move(zeroMovement, zeroRotation);
    }

    private void setMovement(BTVector v) {
        this.movement = v;
    }

    /**
     * The rotation's Y is replaced by 0.0, so only its X reaches the turn term.
     */
    private void setRotation(BTVector r) {
        BTVector cleanR = new BTVector(r.getX(), 0.0);
        this.rotation = cleanR;
    }

    public void move(BTVector movement, BTVector rotation) {
        this.setMovement(movement);
        this.setRotation(rotation);

        double y = -this.movement.getY(); // Remember, Y stick value is reversed
        double x = this.movement.getX() * 1.1; // Counteract imperfect strafing
        double rx = this.rotation.getX();

        // Dividing by at least 1 keeps each power in -1..1. Example: movement (0, -0.5) with no
        // turn gives y 0.5 and sum 0.5, so both motors get 0.5 unscaled.
        double denominator = Math.max(Math.abs(y) + Math.abs(x) + Math.abs(rx), 1);
        double frontLeftPower = (y + x + rx) / denominator;
        double backLeftPower = (y - x + rx) / denominator;
        double frontRightPower = (y - x - rx) / denominator;
        double backRightPower = (y + x - rx) / denominator;

        this.dtFR.setPower(frontRightPower);
        this.dtFL.setPower(frontLeftPower);
    }


}
