/*
 * Hands out gamepads, servos and motors from one shared factory that forwards each lookup to a
 * pluggable hardware provider, which is a stub provider until initProvider swaps in another.
 * Servos and motors have their direction set on every fetch, and motors their run mode too, so
 * callers receive devices already configured.
 */
package org.firstinspires.ftc.teamcode.libs.sdk_interface;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIDcMotor;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIGamepad;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIServo;

public class BTHardwareFactory {
    private static BTHardwareFactory instance;

    /**
     * Starts as the stub so lookups work before initProvider is called; getProvider throws only if
     * initProvider was given null.
     */
    private BTIHardwareProvider provider = new BTStubHardwareProvider();

    public static synchronized BTHardwareFactory getInstance() {
        if(instance == null) {
            instance = new BTHardwareFactory();
        }
        return instance;
    }

    private BTHardwareFactory() {}

    public void initProvider(BTIHardwareProvider provider) {
        this.provider = provider;
    }

    private BTIHardwareProvider getProvider() throws BTHardwareNotFoundException {
        if(this.provider == null) {
            throw new BTHardwareNotFoundException("Hardware provider has not been initialized. Check hardware map and related init calls.");
        }
        return this.provider;
    }

    public BTIGamepad getGamepad(String name) throws BTHardwareNotFoundException {
        return getProvider().getGamepad(name);
    }

    public BTIServo getServo(String name) throws BTHardwareNotFoundException {
        BTIServo servo = getProvider().getServo(name);
        servo.setDirection(BTIServo.Direction.FORWARD);
        return servo;
    }

    public BTIDcMotor getMotor(String name) throws BTHardwareNotFoundException {
        BTIDcMotor motor = getProvider().getMotor(name);

        // Direction follows the name: any name containing an uppercase "L" anywhere, such as
        // "frontLeft", is reversed, while "frontRight" stays forward. The direction is read back,
        // and a RuntimeException is thrown if the provider did not apply it.
        if (name.contains("L")) {
            motor.setDirection(BTIDcMotor.Direction.REVERSE);
            BTIDcMotor.Direction test = motor.getDirection();
            if (test != BTIDcMotor.Direction.REVERSE) {
                throw new RuntimeException("Motor direction was not set properly for motor '" + name + "'");
            }
        } else {
            motor.setDirection(BTIDcMotor.Direction.FORWARD);
            BTIDcMotor.Direction test = motor.getDirection();
            if (test != BTIDcMotor.Direction.FORWARD) {
                throw new RuntimeException("Motor direction was not set properly for motor '" + name + "'");
            }
        }
        // Encoder mode is set after the direction on every call, so each fetch puts the motor back
        // into this mode.
        motor.setMode(BTIDcMotor.RunMode.RUN_USING_ENCODER);

        return motor;
    }
}
