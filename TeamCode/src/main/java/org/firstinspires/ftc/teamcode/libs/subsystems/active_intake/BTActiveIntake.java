/*
 * Controls the single intake motor named ai and remembers the last power given to it. Intake,
 * expel and stop all go through setSpeed: expel negates its argument and stop passes zero.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.active_intake;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTActiveIntakeInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIDcMotor;

public class BTActiveIntake {
    private Double aiMotorSpeed;

    private BTIDcMotor aiMotor;

    /**
     * The motor must be fetched before initializeSpeed, because that calls stop, which writes
     * power to the motor.
     */
    public BTActiveIntake() throws BTActiveIntakeInitializationException {
        this.initializeMotors();
        this.initializeSpeed();
    }

    private void initializeMotors() throws BTActiveIntakeInitializationException {
        try {
            BTHardwareFactory factory = BTHardwareFactory.getInstance();
            this.aiMotor = factory.getMotor("ai");
        } catch (BTHardwareNotFoundException e) {
            throw new BTActiveIntakeInitializationException("Failed to instantiate active intake motor.", e);
        } catch (Exception e) {
            throw new BTActiveIntakeInitializationException("Unknown error during intialization of active intake motor.", e);
        }
    }

    private void initializeSpeed() {
        this.stop();
    }

    /**
     * The stored value is what was last sent to the motor; getSpeed returns it without reading the
     * motor.
     */
    public void setSpeed(Double speed) {
        this.aiMotorSpeed = speed;
        this.aiMotor.setPower(speed);
    }

    public void stop() {
        this.setSpeed(0.0);
    }

    public void intake(Double speed) {
        this.setSpeed(speed);
    }

    /**
     * Expel with 1.0 sends -1.0, the reverse of intake at the same speed.
     */
    public void expel(Double speed) {
        this.setSpeed(-speed);
    }

    public Double getSpeed() {
        return this.aiMotorSpeed;
    }
}
