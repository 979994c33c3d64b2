package org.firstinspires.ftc.teamcode.libs.sdk_interface;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIDcMotor;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIGamepad;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIServo;

/**
 * Source of hardware objects for BTHardwareFactory, which passes these calls and any
 * BTHardwareNotFoundException straight through. An implementation may ignore the name, as the stub
 * does, and a missing device may be reported with BTHardwareNotFoundException.
 */
public interface BTIHardwareProvider {

    /**
     * Get a gamepad object by device name. The real version will make a wrapper around a gamepad
     * from the hardware map. The stub version will just return a stub object.
     *
     * @param name The name of the gamepad in the RC configuration.
     * @return A class that follows the gamepad interface.
     */
    BTIGamepad getGamepad(String name) throws BTHardwareNotFoundException;

    /**
     * Get a DC motor object by device name.
     * The real version will make a wrapper around the DC Motor object in the opmode.
     * The stub version will just return a stub object.
     *
     * @param name The name of the DC motor.
     * @return A class that follows the DC motor interface.
     */
    BTIDcMotor getMotor(String name) throws BTHardwareNotFoundException;

    /**
     * Get a servo object by device name.
     * The real version will make a wrapper around the servo object in the opmode.
     * The stub version will just return a stub object.
     *
     * @param name The name of the servo.
     * @return A class that follows the servo interface.
     */
    BTIServo getServo(String name) throws BTHardwareNotFoundException;
}
