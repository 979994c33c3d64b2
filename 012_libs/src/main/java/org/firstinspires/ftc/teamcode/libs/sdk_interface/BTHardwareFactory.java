package org.firstinspires.ftc.teamcode.libs.sdk_interface;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIDcMotor;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIGamepad;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIServo;

/**
 * Process-wide singleton. Every caller of getInstance shares one provider, so initProvider changes
 * every later lookup.
 */
public class BTHardwareFactory {
    private static BTHardwareFactory instance;
    /**
     * Defaults to the stub provider, so lookups return stub devices until initProvider is called.
     */
    private BTIHardwareProvider provider = new BTStubHardwareProvider();

    /**
     * Get the hardware factory (actually, the singleton instance of it).
     * <p>
     * This class is a singleton, so only one instance can exist at a time. To ensure it's
     * thread-safe, this method is synchronized.
     *
     * @return The single instance of the hardware factory.
     */
    public static synchronized BTHardwareFactory getInstance() {

        if (instance == null) {

            instance = new BTHardwareFactory();
        }

        return instance;
    }

    /**
     * This hides the constructor so it can't be used from outside this class.
     */
    private BTHardwareFactory() {}

    /**
     * This can be used to initialize the provider once and not have to pass it
     * to the hardware object constructor.
     *
     * @param provider The provider to use with this instance.
     */
    public void initProvider(BTIHardwareProvider provider) {

        // Replaces the provider for all later get calls. Objects already returned are not touched.
        // A null provider makes every later get call throw NullPointerException.
        this.provider = provider;
    }

    /**
     * Create a gamepad object.
     *
     * @param name The name of the controller.
     * @return The gamepad object.
     */
    public BTIGamepad getGamepad(String name) throws BTHardwareNotFoundException {

        return this.provider.getGamepad(name);
    }

    /**
     * Create a servo object.
     *
     * @param name The name of the servo to get.
     * @return The servo object.
     */
    public BTIServo getServo(String name) throws BTHardwareNotFoundException {

        final BTIServo servo = this.provider.getServo(name);
        // Every servo returned here is set to FORWARD, overriding whatever direction the provider
        // gave it.
        servo.setDirection(BTIServo.Direction.FORWARD);
        return servo;
    }

    /**
     * Create a DC motor object.
     *
     * @param name The name of the DC motor to get.
     * @return The DC motor object.
     */
    public BTIDcMotor getMotor(String name) throws BTHardwareNotFoundException {

        final BTIDcMotor motor = this.provider.getMotor(name);
        // Motors always leave here set to FORWARD and RUN_USING_ENCODER, even though the stub
        // itself starts in RUN_WITHOUT_ENCODER.
        motor.setDirection(BTIDcMotor.Direction.FORWARD);
        motor.setMode(BTIDcMotor.RunMode.RUN_USING_ENCODER);
        return motor;
    }
}
