/*
 * Runs one intake motor named "ai" from the hardware factory and remembers the last power sent, so
 * getSpeed reports it without querying the motor. The motor is fetched before stop runs, because
 * stop writes to it; the motor starts at zero power.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.active_intake;

import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTIDcMotor;

public class BTActiveIntake 
{
    private Double aiMotorSpeed; 
    private BTIDcMotor aiMotor; 

    public BTActiveIntake(){
        initializeMotors();
        initializeSpeed();
    }

    private void initializeMotors(){
        BTHardwareFactory factory = new BTHardwareFactory();
        this.aiMotor = factory.getMotor("ai");
    }

    private void initializeSpeed(){
        stop();
    }

    public void setSpeed(Double speed){
        this.aiMotorSpeed = speed;
        this.aiMotor.setPower(speed);

    }

    public void stop(){
        setSpeed(0.0);
    }

    public void intake(Double speed){
        setSpeed(speed);
    }

    public void expel(Double speed){
        // The sign is flipped, so expel(0.5) sends -0.5 to the motor.
        setSpeed(-speed);
    }

    public Double getSpeed(){
        return this.aiMotorSpeed;
    }
}
