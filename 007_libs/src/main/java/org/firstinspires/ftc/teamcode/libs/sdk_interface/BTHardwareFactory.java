package org.firstinspires.ftc.teamcode.libs.sdk_interface;

import java.lang.reflect.Constructor;

/**
 * Factory class for creating instances of various hardware components.
 */
public class BTHardwareFactory {

    // =========================
    //  Motors
    // =========================

    // Falls back to a stub motor when the SDK classes are not on the classpath
    private BTIDcMotor makeMotor(String robotMotorName) {
        try {
            // Only a missing class selects the stub. Loading by name lets this compile without the
            // SDK.
            Class<?> dcMotorClass = Class.forName("com.qualcomm.robotcore.hardware.DcMotor");
            // Needs a public constructor taking the name. If it is absent or throws, the error is
            // rethrown as RuntimeException instead of being stubbed.
            Constructor<?> constructor = dcMotorClass.getConstructor(String.class);
            Object motorInstance = constructor.newInstance(robotMotorName);
            return new BTDcMotorWrapper(motorInstance);

        } catch (ClassNotFoundException e) {
            return new BTDcMotorStub();

        } catch (Exception e) {
            throw new RuntimeException("Failed to instantiate the motor object.", e);
        }

    }

    /**
     * Retrieves an instance of BTIDcMotor based on the provided robot motor name.
     *
     * @param robotMotorName The name of the robot motor to retrieve.
     * @return An instance of BTIDcMotor with configured settings.
     */
    public BTIDcMotor getMotor(String robotMotorName) {
        // Every motor starts FORWARD in RUN_USING_ENCODER. On the wrapper, these calls do nothing
        // if the target lacks matching methods.
        BTIDcMotor motor = makeMotor(robotMotorName);
        motor.setDirection(BTIDcMotor.Direction.FORWARD);
        motor.setMode(BTIDcMotor.RunMode.RUN_USING_ENCODER);
        return motor;
    }   

}
