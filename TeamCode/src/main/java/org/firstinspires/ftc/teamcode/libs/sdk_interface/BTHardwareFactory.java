package org.firstinspires.ftc.teamcode.libs.sdk_interface;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIDcMotor;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIGamepad;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIServo;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTOdometer;

/**
 * Process-wide singleton that hands out hardware wrappers from whichever provider was set last. It
 * starts on a stub provider, so lookups work before any hardware map is supplied.
 */
public class BTHardwareFactory {
    private static BTHardwareFactory instance;
    private BTIHardwareProvider provider;

    /**
     * Synchronized so that two threads racing on the first call still share one instance.
     */
    public static synchronized BTHardwareFactory getInstance() {
        if (instance == null) {
            instance = new BTHardwareFactory();
        }
        return instance;
    }

    private BTHardwareFactory() {
        //default SDKProvider being the stub
        provider = new BTStubHardwareProvider();
    }

    /**
     * Sets the hardware provider used by this factory.
     * @param map The hardware provider for this program.
     */
    public void initProvider(BTIHardwareProvider map) {
        // Replaces the provider for every user of the singleton. Passing null makes every later
        // lookup throw BTHardwareNotFoundException.
        provider = map;
    }

    private BTIHardwareProvider getProvider() throws BTHardwareNotFoundException {
        if (provider == null) {
            throw new BTHardwareNotFoundException(
                "Hardware provider has not been initialized. Check hardware map and related init calls.");
        }
        return provider;
    }

    /**
     *
     * @param name name of controller
     * @return instance of BTIGamepad defined by input name
     * @throws BTHardwareNotFoundException
     */
    public BTIGamepad getGamepad(String name) throws BTHardwareNotFoundException {
        return getProvider().getGamepad(name);
    }
    /**
     *
     * @param name name of servo
     * @return instance of BTIServo defined by input name
     * @throws BTHardwareNotFoundException
     */
    public BTIServo getServo(String name) throws BTHardwareNotFoundException {
        BTIServo servo = getProvider().getServo(name);
        // Every servo is returned set to FORWARD, overwriting whatever direction it had before.
        servo.setDirection(BTIServo.Direction.FORWARD);
        return servo;
    }
    /**
     *
     * @param name name of motor
     * @return instance of BTIDcMotor defined by input name
     * @throws BTHardwareNotFoundException
     */
    public BTIDcMotor getMotor(String name) throws BTHardwareNotFoundException {
        BTIDcMotor motor = getProvider().getMotor(name);
        // This is a case-sensitive substring match on "L" anywhere in the name. For example,
        // "frontLeft" is reversed and "frontleft" is not.
        if(name.contains("L")) {
            motor.setDirection(BTIDcMotor.Direction.REVERSE);
            // Reads the direction back so a provider that ignores setDirection fails at once with
            // an unchecked exception.
            BTIDcMotor.Direction test = motor.getDirection();
            if (test != BTIDcMotor.Direction.REVERSE) {
                throw new RuntimeException("Motor direction was not set properly for motor '"+name+"'");
            }
        } else {
            motor.setDirection(BTIDcMotor.Direction.FORWARD);
            BTIDcMotor.Direction test = motor.getDirection();
            if (test != BTIDcMotor.Direction.FORWARD) {
                throw new RuntimeException("Motor direction was not set properly for motor '"+name+"'");
            }
        }
        // The encoder is reset before the mode switch, so each motor handed out starts at count
        // zero and is left in RUN_WITHOUT_ENCODER.
        motor.setMode(BTIDcMotor.RunMode.STOP_AND_RESET_ENCODER);
        motor.setMode(BTIDcMotor.RunMode.RUN_WITHOUT_ENCODER);
        return motor;
    }

    /**
     *
     * @param name name of odometer
     * @return instance of BTOdometer defined by input name
     * @throws BTHardwareNotFoundException
     */
    public BTOdometer getOdometer(String name) throws BTHardwareNotFoundException {
        // Bypasses the provider and creates a new object on every call, so repeated calls with one
        // name do not share state.
        return new BTOdometer(name);
    }
}
