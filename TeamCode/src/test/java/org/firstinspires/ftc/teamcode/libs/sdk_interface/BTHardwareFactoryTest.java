/*
 * Exercises BTHardwareFactory over a TestHardware map. A motor whose name holds an upper-case L
 * comes back reversed, and each motor handed out starts at count zero, running without the
 * encoder. Resetting an odometer zeroes the count and keeps the run mode. Directions and modes set
 * through the servo and motor wrappers reach the device and read back. Looking up a missing
 * device, a name of the wrong device type or an unknown gamepad throws
 * BTHardwareNotFoundException.
 */
package org.firstinspires.ftc.teamcode.libs.sdk_interface;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.qualcomm.robotcore.hardware.DcMotor;
import com.qualcomm.robotcore.hardware.Servo;

import org.firstinspires.ftc.teamcode.TestHardware;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIDcMotor;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIServo;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTOdometer;
import org.junit.jupiter.api.Test;

class BTHardwareFactoryTest {

    @Test
    void aMotorWhoseNameHoldsAnUpperCaseLIsReversed() throws Exception {
        TestHardware hardware = new TestHardware("armL", "armR", "wheel");
        BTHardwareFactory factory = BTHardwareFactory.getInstance();
        // All three motors get the same 0.5, so the power read from each device shows which ones
        // were flipped.
        for (String name : new String[]{"armL", "armR", "wheel"}) factory.getMotor(name).setPower(0.5);

        assertEquals(BTIDcMotor.Direction.REVERSE, factory.getMotor("armL").getDirection());
        assertEquals(-0.5, hardware.power("armL"), 1e-9);
        assertEquals(0.5, hardware.power("armR"), 1e-9);
        // a lower-case l does not count
        assertEquals(0.5, hardware.power("wheel"), 1e-9);
    }

    @Test
    void runModesAndDirectionsReachTheDeviceAndAreReadBack() throws Exception {
        TestHardware hardware = new TestHardware("dtFL").servos("claw");
        DcMotor device = hardware.hardwareMap.get(DcMotor.class, "dtFL");
        // The count is set to 100 before getMotor, so reading 0 afterwards shows that getMotor
        // reset it.
        device.setCurrentPosition(100);
        BTHardwareFactory factory = BTHardwareFactory.getInstance();
        BTIDcMotor motor = factory.getMotor("dtFL");
        // each motor handed out starts at count zero, running without the encoder
        assertEquals(0, device.getCurrentPosition());
        assertEquals(DcMotor.RunMode.RUN_WITHOUT_ENCODER, device.getMode());

        // an odometer on a drive motor's port resets the count and leaves the motor's mode as it was
        BTOdometer odometer = factory.getOdometer("dtFL");
        motor.setMode(BTIDcMotor.RunMode.RUN_USING_ENCODER);
        device.setCurrentPosition(500);
        odometer.reset();
        assertEquals(0, device.getCurrentPosition());
        // The mode set just before the reset survives it.
        assertEquals(DcMotor.RunMode.RUN_USING_ENCODER, device.getMode());
        assertEquals(0.0, odometer.getIncrementalDistance(), 1e-12);

        BTIServo servo = factory.getServo("claw");
        servo.setDirection(BTIServo.Direction.REVERSE);
        assertEquals(Servo.Direction.REVERSE, hardware.hardwareMap.get(Servo.class, "claw").getDirection());
        assertEquals(BTIServo.Direction.REVERSE, servo.getDirection());

        // Built directly on the device, this wrapper uses the sdk_interface BTIDcMotor enums, not
        // the hardware package's, which is why they are written out in full.
        BTDcMotorWrapper wrapper = new BTDcMotorWrapper(device);
        wrapper.setDirection(org.firstinspires.ftc.teamcode.libs.sdk_interface.BTIDcMotor.Direction.REVERSE);
        wrapper.setMode(org.firstinspires.ftc.teamcode.libs.sdk_interface.BTIDcMotor.RunMode.RUN_TO_POSITION);
        assertEquals(DcMotor.Direction.REVERSE, device.getDirection());
        assertEquals(org.firstinspires.ftc.teamcode.libs.sdk_interface.BTIDcMotor.Direction.REVERSE, wrapper.getDirection());
        assertEquals(org.firstinspires.ftc.teamcode.libs.sdk_interface.BTIDcMotor.RunMode.RUN_TO_POSITION, wrapper.getMode());
    }

    @Test
    void aDeviceOrGamepadTheRobotDoesNotHaveIsNotFound() {
        new TestHardware("dtFL").servos("claw");
        BTHardwareFactory factory = BTHardwareFactory.getInstance();
        assertThrows(BTHardwareNotFoundException.class, () -> factory.getMotor("dtFR"));
        // "claw" is a servo, so asking for it as a motor fails; the next line is the same case the
        // other way round.
        assertThrows(BTHardwareNotFoundException.class, () -> factory.getMotor("claw"));
        assertThrows(BTHardwareNotFoundException.class, () -> factory.getServo("dtFL"));
        assertThrows(BTHardwareNotFoundException.class, () -> factory.getGamepad("gamepad3"));
    }
}
