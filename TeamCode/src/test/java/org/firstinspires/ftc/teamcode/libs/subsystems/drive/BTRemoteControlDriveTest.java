package org.firstinspires.ftc.teamcode.libs.subsystems.drive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.firstinspires.ftc.teamcode.TestHardware;
import org.junit.jupiter.api.Test;

class BTRemoteControlDriveTest {

    @Test
    void theLeftStickForwardDrivesAllFourWheelsForward() throws Exception {
        TestHardware hardware = new TestHardware("dtFL", "dtFR", "dtBL", "dtBR");
        BTRemoteControlDrive drive = new BTRemoteControlDrive();
        hardware.gamepad1.left_stick_y = -1;

        Thread.sleep(20); // a loop comes some 20 ms after the one before, as the host runs them
        drive.loop();

        double power = hardware.power("dtFR");
        assertTrue(power > 0 && power <= 1, "power " + power);
        assertEquals(power, hardware.power("dtBR"), 1e-9);
        // the left motors are reversed at the hardware
        assertEquals(-power, hardware.power("dtFL"), 1e-9);
        assertEquals(-power, hardware.power("dtBL"), 1e-9);
    }
}
