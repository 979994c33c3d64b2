/*
 * Hands out gamepads, servos and motors from a replaceable hardware provider, and keeps one shared
 * instance that is created lazily on first request. Until initProvider is called, every lookup
 * goes to a BTStubHardwareProvider. Servos are set to FORWARD. Motors get a direction chosen from
 * their name, which is read back and checked, and are then put in RUN_USING_ENCODER mode.
 */
package org.firstinspires.ftc.teamcode.libs.sdk_interface;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIDcMotor;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIGamepad;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIServo;

/**
 * Singleton handles switching between the environment that allows the hardware to be instantiated and the stub environment (i.e. BTStubHardwareProvider)
 *
 */
public class BTHardwareFactory {

    private static BTHardwareFactory instance = null;

    /**
     * The stub is the default, so lookups succeed even if initProvider is never called.
     */
    private BTIHardwareProvider provider = new BTStubHardwareProvider();
    /**
     * Synchronized so that two threads making the first call cannot each create their own
     * instance.
     */
    public static synchronized BTHardwareFactory getInstance() {
        if (instance == null) {
            instance = new BTHardwareFactory();
        }
        return instance;
    }

    /**
     * Private to support singleton
     */
    private BTHardwareFactory() {}

    public void initProvider(BTIHardwareProvider providerIn) {
        provider = providerIn;
    }

    public BTIGamepad getGamepad(String name) throws BTHardwareNotFoundException {
        return provider.getGamepad(name);
    }

    public BTIServo getServo(String name) throws BTHardwareNotFoundException {
        // The direction is forced to FORWARD on each lookup, overriding whatever the provider's
        // servo had.
        BTIServo servo = provider.getServo(name);
        servo.setDirection(BTIServo.Direction.FORWARD);
        return servo;
    }

    public BTIDcMotor getMotor(String name) throws BTHardwareNotFoundException {

        BTIDcMotor motor = provider.getMotor(name);

        // This is a case-sensitive match anywhere in the name. For example, "backLeft" is
        // reversed, but "backleft" and "rear" stay forward.
        if (name.contains("L")) {
            motor.setDirection(BTIDcMotor.Direction.REVERSE);
            // The direction is read back because a provider's motor may not keep the setting. A
            // mismatch stops the lookup with a RuntimeException.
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

        // all motors to running using encoder mode
        motor.setMode(BTIDcMotor.RunMode.RUN_USING_ENCODER);
        return motor;
    }
}
