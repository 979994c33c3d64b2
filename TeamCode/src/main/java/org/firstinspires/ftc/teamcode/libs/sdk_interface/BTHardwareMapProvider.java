package org.firstinspires.ftc.teamcode.libs.sdk_interface;

import com.qualcomm.robotcore.hardware.DcMotor;
import com.qualcomm.robotcore.hardware.Gamepad;
import com.qualcomm.robotcore.hardware.HardwareMap;
import com.qualcomm.robotcore.hardware.Servo;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTDcMotorWrapper;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTGamepadWrapper;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIDcMotor;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIGamepad;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIServo;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTServoWrapper;

/**
 * The real provider: wraps the op mode's gamepads and the devices of its hardware map. A name the
 * hardware map does not hold gives BTHardwareNotFoundException.
 */
public class BTHardwareMapProvider implements BTIHardwareProvider {
    private final HardwareMap hardwareMap;
    private final Gamepad gamepad1;
    private final Gamepad gamepad2;

    public BTHardwareMapProvider(HardwareMap hardwareMap, Gamepad gamepad1, Gamepad gamepad2) {
        this.hardwareMap = hardwareMap;
        this.gamepad1 = gamepad1;
        this.gamepad2 = gamepad2;
    }

    /**
     * Get a wrapper around one of the op mode's gamepads.
     *
     * @param gamepadName "gamepad1" or "gamepad2".
     * @return A wrapper of that gamepad.
     */
    @Override
    public BTIGamepad getGamepad(String gamepadName) throws BTHardwareNotFoundException {
        if (gamepadName.equals("gamepad1")) return new BTGamepadWrapper(gamepad1);
        if (gamepadName.equals("gamepad2")) return new BTGamepadWrapper(gamepad2);
        throw new BTHardwareNotFoundException("No gamepad named '" + gamepadName + "'.");
    }

    /**
     * Get a wrapper around a DC motor of the hardware map.
     *
     * @param motorName The name of the DC motor in the RC configuration.
     * @return A wrapper of the DC motor object.
     */
    @Override
    public BTIDcMotor getMotor(String motorName) throws BTHardwareNotFoundException {
        return new BTDcMotorWrapper(getDevice(DcMotor.class, motorName));
    }

    /**
     * Get a wrapper around a servo of the hardware map.
     *
     * @param servoName The name of the servo in the RC configuration.
     * @return A wrapper of the servo object.
     */
    @Override
    public BTIServo getServo(String servoName) throws BTHardwareNotFoundException {
        return new BTServoWrapper(getDevice(Servo.class, servoName));
    }

    private <T> T getDevice(Class<T> type, String name) throws BTHardwareNotFoundException {
        try {
            return hardwareMap.get(type, name);
        } catch (IllegalArgumentException e) {
            throw new BTHardwareNotFoundException("Device '" + name + "' is not in the hardware map.", e);
        }
    }
}
