package org.firstinspires.ftc.teamcode.libs.sdk_interface;

import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTDcMotorStub;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTGamepadStub;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIDcMotor;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIGamepad;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIServo;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTServoStub;

/**
 * Never throws and ignores every name. Each call returns a new stub, so two lookups of the same
 * name give separate objects with separate state.
 */
public class BTStubHardwareProvider implements BTIHardwareProvider {

    /**
     * Get a stub gamepad.
     *
     * @param gamepadName The name of the gamepad in the RC configuration.
     * @return A stub gamepad.
     */
    @Override
    public BTIGamepad getGamepad(String gamepadName) throws NullPointerException {

        // A test that sets buttons must keep this instance, because asking again returns a fresh
        // gamepad with nothing pressed.
        return new BTGamepadStub();
    }

    /**
     * Get a stub motor.
     *
     * @param motorName The name of the DC motor.
     * @return A stub of the DC motor object.
     */
    @Override
    public BTIDcMotor getMotor(String motorName) {

        return new BTDcMotorStub();
    }

    /**
     * Get a stub servo.
     *
     * @param servoName The name of the servo.
     * @return A stub of the servo object.
     */
    @Override
    public BTIServo getServo(String servoName) {

        return new BTServoStub();
    }
}
