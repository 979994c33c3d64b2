/*
 * Runs the season tele-op through OpModeRunner on a ten-device configuration and reads back motor
 * powers and servo positions from the op mode's hardware map. Each loop string sets the named
 * gamepad fields, then runs one loop after about 20 ms. The checks cover half-power driving, the
 * arm on the right trigger, a drone launcher that needs A and B together, and the init error when
 * a device is left out.
 */
package org.firstinspires.ftc.teamcode.teleop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualcomm.robotcore.hardware.DcMotor;
import com.qualcomm.robotcore.hardware.Servo;

import org.firstinspires.ftc.robotcontroller.OpModeRunner;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

class BT2023SeasonTeleOpTest {
    /**
     * The runner puts a DcMotor or a Servo into the hardware map under each name, according to the
     * entry's first word.
     */
    private static final List<String> V5 = List.of("motor dtFL", "motor dtFR", "motor dtBL", "motor dtBR",
            "motor armL", "motor armR", "servo armWrist", "servo armElbow", "servo armDoor", "servo droneLauncher");

    /**
     * JUnit builds a new test instance per test, so each test gets its own op mode and hardware
     * map.
     */
    private final BT2023SeasonTeleOp opMode = new BT2023SeasonTeleOp();

    private OpModeRunner start(List<String> configuration) {
        OpModeRunner runner = new OpModeRunner(opMode, configuration);
        // The runner's init also calls start, so a test begins at the loop phase.
        runner.init();
        return runner;
    }

    /**
     * The hardware map throws IllegalArgumentException when the name is absent or holds another
     * device type.
     */
    private double power(String motor) {
        return opMode.hardwareMap.get(DcMotor.class, motor).getPower();
    }

    private double position(String servo) {
        return opMode.hardwareMap.get(Servo.class, servo).getPosition();
    }

    @Test
    void leftStickForwardDrivesAllFourMotorsAtHalfPower() throws Exception {
        start(V5).loop("gamepad1.left_stick_y=-1");
        // the left motors are reversed, so their hardware power is negated
        assertEquals(-0.5, power("dtFL"), 1e-9);
        assertEquals(-0.5, power("dtBL"), 1e-9);
        assertEquals(0.5, power("dtFR"), 1e-9);
        assertEquals(0.5, power("dtBR"), 1e-9);
    }

    @Test
    void rightTriggerLiftsTheArmAndReleasingStopsIt() throws Exception {
        OpModeRunner runner = start(V5);
        // With the trigger at 1, armR gets 0.8 and armL gets -0.8, so the two arm motors turn
        // opposite ways.
        runner.loop("gamepad1.right_trigger=1");
        assertEquals(0.8, power("armR"), 1e-9);
        assertEquals(-0.8, power("armL"), 1e-9);
        runner.loop("gamepad1.right_trigger=0");
        assertEquals(0.0, power("armR"), 1e-9);
    }

    @Test
    void onlyAAndBTogetherMoveTheDroneLauncher() throws Exception {
        OpModeRunner runner = start(V5);
        // A gamepad field keeps its value until a script line sets it again. A alone leaves the
        // launcher at the servo's initial 0.0, and at the next loop A and B are both pressed.
        runner.loop("gamepad1.a=1");
        assertEquals(0.0, position("droneLauncher"), 1e-9);
        runner.loop("gamepad1.b=1");
        assertEquals(0.5, position("droneLauncher"), 1e-9);
    }

    @Test
    void aMissingDeviceFailsInitWithTheRobotsMessage() throws Exception {
        List<String> withoutLauncher = new ArrayList<>(V5);
        withoutLauncher.remove("servo droneLauncher");
        // Without the launcher entry, init must fail, and its message must name both the launcher
        // and the missing device.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> start(withoutLauncher));
        assertTrue(e.getMessage().startsWith("Unable to initialize drone launcher"), e.getMessage());
        assertTrue(e.getMessage().contains("droneLauncher"), e.getMessage());
    }
}
