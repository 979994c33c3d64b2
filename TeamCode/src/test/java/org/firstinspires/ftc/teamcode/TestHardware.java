/*
 * Fills a HardwareMap with motors and servos by name and installs it as BTHardwareFactory's
 * provider, along with gamepad1 and a second new gamepad, so robots built afterwards find these
 * devices. power and position read back what the code under test set on them.
 */
package org.firstinspires.ftc.teamcode;

import com.qualcomm.robotcore.hardware.DcMotor;
import com.qualcomm.robotcore.hardware.Gamepad;
import com.qualcomm.robotcore.hardware.HardwareMap;
import com.qualcomm.robotcore.hardware.Servo;

import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareMapProvider;

/**
 * A hardware map of stand-in motors and servos, handed to BTHardwareFactory through the real
 * provider, as the op modes do.
 */
public final class TestHardware {
    public final HardwareMap hardwareMap = new HardwareMap();
    public final Gamepad gamepad1 = new Gamepad();

    public TestHardware(String... motors) {
        for (String motor : motors) hardwareMap.put(motor, new DcMotor());
        // The provider is installed here, so a TestHardware must exist before a test builds any
        // robot or asks the factory for a device.
        BTHardwareFactory.getInstance().initProvider(new BTHardwareMapProvider(hardwareMap, gamepad1, new Gamepad()));
    }

    /**
     * Returns this, so servos can be chained onto the constructor.
     */
    public TestHardware servos(String... servos) {
        for (String servo : servos) hardwareMap.put(servo, new Servo());
        return this;
    }

    public double power(String motor) {
        return hardwareMap.get(DcMotor.class, motor).getPower();
    }

    public double position(String servo) {
        return hardwareMap.get(Servo.class, servo).getPosition();
    }
}
