/*
 * Hands out gamepads, servos and motors through one lazily created shared factory whose hardware
 * provider starts as a BTStubHardwareProvider and can be swapped with initProvider. Each servo is
 * set to forward, and each motor gets a direction from its id and encoder run mode before it is
 * returned.
 */
package org.firstinspires.ftc.teamcode.libs.sdk_interface;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIDcMotor;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIGamepad;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIServo;

public class BTHardwareFactory {
    private static BTHardwareFactory instance;
    
    /**
     * Being synchronized means threads racing on the first call still create only one instance.
     */
    public static synchronized BTHardwareFactory getInstance() {
        if (instance == null) {
            instance = new BTHardwareFactory();
        }
        return instance;
    }

    private BTIHardwareProvider provider;
    private BTHardwareFactory() { provider = new BTStubHardwareProvider(); }

    /**
     * This replaces the provider for all later lookups; objects fetched earlier keep coming from
     * the old one.
     */
    public void initProvider(BTIHardwareProvider provider) { this.provider = provider; }

    public BTIGamepad getGamepad(String id) throws BTHardwareNotFoundException {
        return provider.getGamepad(id);
    }
    public BTIServo getServo(String id) throws BTHardwareNotFoundException {
        BTIServo servo = provider.getServo(id);
        servo.setDirection(BTIServo.Direction.FORWARD);
        return servo;
    }
    public BTIDcMotor getMotor(String id) throws BTHardwareNotFoundException {
        BTIDcMotor motor = provider.getMotor(id);

        // The check is case-sensitive and looks anywhere in the id, so "frontLeft" or "L1" is
        // reversed but "left" stays forward.
        if (id.contains("L"))
            motor.setDirection(BTIDcMotor.Direction.REVERSE);
        else
            motor.setDirection(BTIDcMotor.Direction.FORWARD);

        motor.setMode(BTIDcMotor.RunMode.RUN_USING_ENCODER);
        return motor;
    }
}
