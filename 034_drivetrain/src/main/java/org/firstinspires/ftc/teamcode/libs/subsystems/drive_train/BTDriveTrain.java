/*
 * Drives a four-motor base whose wheels each get a mix of forward, sideways and turning power. The
 * constructor zeroes the stored vectors and fetches the four motors by name from a hardware
 * factory. move stores its vectors, mixes them into one power per motor and sends each power. stop
 * calls move with zero vectors.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.drive_train;

import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTIDcMotor;

public class BTDriveTrain {
    private BTVector movement, rotation;
    private BTIDcMotor dtFR, dtFL, dtBR, dtBL;

    public BTDriveTrain()
    {
        this.initializeVectors();
        this.initializeMotors();
    }

    private void initializeMotors()
    {
        BTHardwareFactory factory = new BTHardwareFactory();

        this.dtFR = factory.getMotor("dtFR");
        this.dtFL = factory.getMotor("dtFL");
        this.dtBR = factory.getMotor("dtBR");
        this.dtBL = factory.getMotor("dtBL");
    }

    private void initializeVectors()
    {
        BTVector zeroMovement = new BTVector(0, 0);
        BTVector zeroRotation = new BTVector(0, 0);

        this.setMovement(zeroMovement);
        this.setRotation(zeroRotation);
    }

    public void stop()
    {
        BTVector zeroMovement = new BTVector(0, 0);
        BTVector zeroRotation = new BTVector(0, 0);

        // Routing through move also resets the stored vectors, not just the motor powers.
        this.move(zeroMovement, zeroRotation);
    }

    private void setMovement(BTVector v){
        this.movement = v;
    }

    private void setRotation(BTVector r){
        // Only the x component drives turning; any y given is dropped.
        BTVector cleanR = new BTVector(r.getX(), 0);

        this.rotation = cleanR;
    }
    public void move(BTVector movement, BTVector rotation){
        this.setMovement(movement);
        this.setRotation(rotation);

        double y = -this.movement.getY();
        // Sideways input is scaled by 1.1 before mixing.
        double x = this.movement.getX() * 1.1;
        double rx = this.rotation.getX();

        // Scales powers down only when their sum passes 1. With movement (1, -1) and no turn, y=1,
        // x=1.1 and the denominator is 2.1, so front-left is 1 and back-left is about -0.048.
        double denominator = Math.max(Math.abs(y) + Math.abs(x) + Math.abs(rx), 1);
        double frontLeftPower = (y + x + rx) / denominator;
        double backLeftPower = (y - x + rx) / denominator;
        double frontRightPower = (y - x - rx) / denominator;
        double backRightPower = (y + x - rx) / denominator;

        // Left Side
        this.dtFL.setPower(frontLeftPower);
        this.dtBL.setPower(backLeftPower);

        // Right Side
        this.dtFR.setPower(frontRightPower);
        this.dtBR.setPower(backRightPower);
    }
}
