package org.firstinspires.ftc.teamcode.libs.sdk_interface;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.firstinspires.ftc.teamcode.TestHardware;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIDcMotor;
import org.junit.jupiter.api.Test;

class BTHardwareFactoryTest {

    @Test
    void aMotorWhoseNameHoldsAnUpperCaseLIsReversed() throws Exception {
        TestHardware hardware = new TestHardware("armL", "armR", "wheel");
        BTHardwareFactory factory = BTHardwareFactory.getInstance();
        for (String name : new String[]{"armL", "armR", "wheel"}) factory.getMotor(name).setPower(0.5);

        assertEquals(BTIDcMotor.Direction.REVERSE, factory.getMotor("armL").getDirection());
        assertEquals(-0.5, hardware.power("armL"), 1e-9);
        assertEquals(0.5, hardware.power("armR"), 1e-9);
        // a lower-case l does not count
        assertEquals(0.5, hardware.power("wheel"), 1e-9);
    }

    @Test
    void aDeviceOrGamepadTheRobotDoesNotHaveIsNotFound() {
        new TestHardware("dtFL").servos("claw");
        BTHardwareFactory factory = BTHardwareFactory.getInstance();
        assertThrows(BTHardwareNotFoundException.class, () -> factory.getMotor("dtFR"));
        assertThrows(BTHardwareNotFoundException.class, () -> factory.getMotor("claw"));
        assertThrows(BTHardwareNotFoundException.class, () -> factory.getServo("dtFL"));
        assertThrows(BTHardwareNotFoundException.class, () -> factory.getGamepad("gamepad3"));
    }
}
