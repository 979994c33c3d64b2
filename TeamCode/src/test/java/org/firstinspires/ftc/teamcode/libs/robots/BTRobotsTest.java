/*
 * Builds each robot class on one TestHardware with four drive motors, two arm motors, the ai motor
 * and three servos. Each test then sets a gamepad1 input, runs one loop and reads the motor powers
 * that result. Both the libs.robots and the older libs.subsystems versions of V1 and VN are
 * covered.
 */
package org.firstinspires.ftc.teamcode.libs.robots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.firstinspires.ftc.teamcode.TestHardware;
import org.firstinspires.ftc.teamcode.libs.subsystems.BTRobot;
import org.firstinspires.ftc.teamcode.libs.subsystems.BTRobotDTOnly;
import org.firstinspires.ftc.teamcode.libs.subsystems.BTTwoWheelRobot;
import org.junit.jupiter.api.Test;

/**
 * Each robot built on the real provider and looped once with a stick or button held.
 */
class BTRobotsTest {
    /**
     * JUnit makes this field again for every test, so each test installs a fresh provider before
     * it constructs its robot.
     */
    private final TestHardware hardware = new TestHardware("dtFL", "dtFR", "dtBL", "dtBR", "armL", "armR", "ai")
            .servos("armWrist", "armElbow", "armDoor");

    @Test
    void v1DrivesAtHalfTheStick() throws Exception {
        BT2023SeasonRobotV1 robot = new BT2023SeasonRobotV1();
        // -1 on stick y drives forward. V1 halves it to 0.5, and dtFL reads -0.5 because its name
        // holds an upper-case L, which makes the factory reverse it.
        hardware.gamepad1.left_stick_y = -1;
        robot.loop();
        assertEquals(0.5, hardware.power("dtFR"), 1e-9);
        assertEquals(-0.5, hardware.power("dtFL"), 1e-9);
    }

    @Test
    void v3LiftsTheArmGentlyWithTheRightTrigger() throws Exception {
        BT2023SeasonRobotV3 robot = new BT2023SeasonRobotV3();
        hardware.gamepad1.right_trigger = 1;
        robot.loop();
        // Even a full trigger gives only 0.2 on armR.
        assertEquals(0.2, hardware.power("armR"), 1e-9);
    }

    @Test
    void vnIntakesOnAAndExpelsOnB() throws Exception {
        BT2023SeasonRobotVN robot = new BT2023SeasonRobotVN();
        hardware.gamepad1.a = true;
        robot.loop();
        assertEquals(1.0, hardware.power("ai"), 1e-9);
        hardware.gamepad1.a = false;
        // A is released before B is pressed, so the second loop tests B alone.
        hardware.gamepad1.b = true;
        robot.loop();
        assertEquals(-1.0, hardware.power("ai"), 1e-9);
    }

    @Test
    void btRobotIntakesOnAAndDrivesTheRawStick() throws Exception {
        BTRobot robot = new BTRobot();
        hardware.gamepad1.a = true;
        hardware.gamepad1.left_stick_y = -1;
        robot.loop();
        assertEquals(1.0, hardware.power("ai"), 1e-9);
        // The same stick that gives 0.5 on V1 gives the full 1.0 here.
        assertEquals(1.0, hardware.power("dtFR"), 1e-9);
    }

    @Test
    void driveTrainOnlyRobotStrafesOnTheStick() throws Exception {
        BTRobotDTOnly robot = new BTRobotDTOnly();
        hardware.gamepad1.left_stick_x = 1;
        robot.loop();
        // A full stick to the right gives +1 on dtBR and -1 on dtFR.
        assertEquals(1.0, hardware.power("dtBR"), 1e-9);
        assertEquals(-1.0, hardware.power("dtFR"), 1e-9);
    }

    @Test
    void twoWheelRobotDrivesFromRandomInputs() throws Exception {
        BTTwoWheelRobot robot = new BTTwoWheelRobot();
        // The inputs are random, so only properties that hold for any input are checked.
        robot.loop();
        // a mecanum mix: the front pair and the back pair share the forward part (left reversed)
        assertEquals(hardware.power("dtFR") - hardware.power("dtFL"), hardware.power("dtBR") - hardware.power("dtBL"), 1e-9);
        assertTrue(Math.abs(hardware.power("dtFR")) <= 1);
        // ai is either off or at full power in one direction.
        assertTrue(Math.abs(hardware.power("ai")) == 1 || hardware.power("ai") == 0);
    }

    @Test
    void earlierV1DrivesTheRawStick() throws Exception {
        org.firstinspires.ftc.teamcode.libs.subsystems.BT2023SeasonRobotV1 robot = new org.firstinspires.ftc.teamcode.libs.subsystems.BT2023SeasonRobotV1();
        hardware.gamepad1.left_stick_y = -1;
        robot.loop();
        // This older V1 passes the raw stick through as 1.0, where the newer V1 gives 0.5.
        assertEquals(1.0, hardware.power("dtFR"), 1e-9);
    }

    @Test
    void earlierVnExpelsOnB() throws Exception {
        org.firstinspires.ftc.teamcode.libs.subsystems.BT2023SeasonRobotVN robot = new org.firstinspires.ftc.teamcode.libs.subsystems.BT2023SeasonRobotVN();
        hardware.gamepad1.b = true;
        robot.loop();
        assertEquals(-1.0, hardware.power("ai"), 1e-9);
    }
}
