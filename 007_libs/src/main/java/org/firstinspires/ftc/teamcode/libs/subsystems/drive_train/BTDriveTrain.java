/*
 * Turns a movement vector and a rotation vector into power for four drive motors named dtFR, dtFL,
 * dtBR and dtBL. move stores both vectors, keeping only the rotation's x component. It then mixes
 * forward, strafe and turn terms for each wheel and scales them so no power exceeds 1 in
 * magnitude. The constructor fetches the motors before calling stop, because stop sends power to
 * them.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.drive_train;

import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTIDcMotor;

public class BTDriveTrain 
{
    private BTVector movement;
    private BTVector rotation;

    private BTIDcMotor dtFR;
    private BTIDcMotor dtFL;
    private BTIDcMotor dtBR;
    private BTIDcMotor dtBL;

    public BTDriveTrain() 
    {
        initializeMotors();
        initializeVectors();
    }

    private void initializeMotors(){
        BTHardwareFactory factory = new BTHardwareFactory();
        this.dtFR = factory.getMotor("dtFR");
        this.dtFL = factory.getMotor("dtFL");
        this.dtBR = factory.getMotor("dtBR");
        this.dtBL = factory.getMotor("dtBL");
    }

    private void initializeVectors(){
        stop();
    }

    public void stop(){
        BTVector zeroMovement = new BTVector(0.0, 0.0);
        BTVector zeroRotation = new BTVector(0.0, 0.0); 
        move(zeroMovement, zeroRotation);
    }

    private void setMovement(BTVector v){
        this.movement = v;
    }

    private void setRotation(BTVector r){
        // Only x is used as the turn input, so the y part is dropped and the stored rotation
        // always has y equal to 0.
        BTVector cleanR = new BTVector(r.getX(), 0.0);
        this.rotation = cleanR;
    }

    public void move(BTVector movement, BTVector rotation)
    {
        setMovement(movement);
        setRotation(rotation);

        // these values should work.
        // One or more of the directions is wrong if robot moves this way.
        double y = -this.movement.getY(); //I don't know why -y is right
        double x = this.movement.getX() * 1.1;
        double rx = this.rotation.getX();

        // Dividing by at least 1 keeps each power within [-1, 1] and leaves small inputs unscaled.
        // For example, movement (0.5, -1) and rotation x 0.5 give y=1, x=0.55 and rx=0.5, so the
        // denominator is 2.05 and FL=1.0, BL≈0.463, FR≈-0.024 and BR≈0.512.
        double denominator = Math.max((Math.abs(y) + Math.abs(x) + Math.abs(rx)), 1);

        // Left wheels add rx and right wheels subtract it. Front-left and back-right add x, while
        // the other diagonal subtracts it.
        double frontLeftPower = (y + x + rx) / denominator;
        double backLeftPower =  (y - x + rx) / denominator;
        double frontRightPower = (y - x - rx) / denominator;
        double backRightPower = (y + x - rx) / denominator;

        dtFL.setPower(frontLeftPower);
        dtBL.setPower(backLeftPower);
        dtFR.setPower(frontRightPower);
        dtBR.setPower(backRightPower);

    }    
}
