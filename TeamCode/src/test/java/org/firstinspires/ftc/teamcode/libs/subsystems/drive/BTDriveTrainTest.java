package org.firstinspires.ftc.teamcode.libs.subsystems.drive;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.firstinspires.ftc.teamcode.TestHardware;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.junit.jupiter.api.Test;

/**
 * The mecanum mix: forward in y, strafe in x (boosted by 1.1), turn in the rotation's x, scaled
 * down together only when a wheel would pass full power. Left motors are reversed at the hardware.
 */
class BTDriveTrainTest {
    private final TestHardware hardware = new TestHardware("dtFL", "dtFR", "dtBL", "dtBR");

    private void assertPowers(double fl, double fr, double bl, double br) {
        assertEquals(-fl, hardware.power("dtFL"), 1e-9);
        assertEquals(fr, hardware.power("dtFR"), 1e-9);
        assertEquals(-bl, hardware.power("dtBL"), 1e-9);
        assertEquals(br, hardware.power("dtBR"), 1e-9);
    }

    @Test
    void strafingTurnsTheDiagonalPairsAgainstEachOther() throws Exception {
        new BTDriveTrain().move(new BTVector(0.5, 0), new BTVector());
        assertPowers(0.55, -0.55, -0.55, 0.55);
    }

    @Test
    void turningWhileDrivingIsScaledDownTogether() throws Exception {
        BTDriveTrain driveTrain = new BTDriveTrain();
        driveTrain.move(new BTVector(0, 1), new BTVector(0.5, 0.9));
        assertPowers(1.0, 1 / 3.0, 1.0, 1 / 3.0);
        driveTrain.stop();
        assertPowers(0, 0, 0, 0);
    }
}
