/*
 * Runs the BTAutonomousBlue1 op mode through OpModeRunner on four drive motors. Each loop is fed
 * odometer counts as if the robot had moved that far. The tests then check the motor powers, the
 * logged arrivals and the located pose. loopAt turns inches into ticks with TICKS_PER_INCH. The
 * last test instead loops a simulated V2 robot on stub hardware along a two-stop route.
 */
package org.firstinspires.ftc.teamcode.autonomous;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualcomm.robotcore.hardware.DcMotor;

import org.firstinspires.ftc.robotcontroller.OpModeRunner;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.robots.BT2023SeasonRobotV2;
import org.firstinspires.ftc.teamcode.libs.robots.BTRobotInstance;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTStubHardwareProvider;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTIAutonomousController;
import org.firstinspires.ftc.teamcode.libs.subsystems.planning.BTRoute;
import org.junit.jupiter.api.Test;

import java.util.List;

class BTAutonomousBlue1Test {
    /**
     * 2000 over pi times 1.872 (about 5.881) gives about 340.1 ticks per inch, so 10 inches
     * becomes 3401 ticks.
     */
    private static final double TICKS_PER_INCH = 2000 / (Math.PI * 1.872);

    private final BTAutonomousBlue1 opMode = new BTAutonomousBlue1();
    private final OpModeRunner runner = new OpModeRunner(opMode, List.of("motor dtFL", "motor dtFR", "motor dtBL", "motor dtBR"));

    private double power(String motor) {
        return opMode.hardwareMap.get(DcMotor.class, motor).getPower();
    }

    private BTIAutonomousController navigation() throws Exception {
        return BTRobotInstance.getInstance().getRobot().getNavigation();
    }

    /** Runs one loop with the forward odometers and the sideways one at these distances. */
    private void loopAt(double forwardL, double forwardR, double sideways) throws InterruptedException {
        // The three odometers are read on the dtFL, dtFR and dtBL ports, and dtBR's count is never
        // set. Rounding to whole ticks shifts each distance by under 0.002 inch.
        runner.loop(String.format("dtFL.position=%d dtFR.position=%d dtBL.position=%d", Math.round(forwardL * TICKS_PER_INCH),
                Math.round(forwardR * TICKS_PER_INCH), Math.round(sideways * TICKS_PER_INCH)));
    }

    @Test
    void theRouteIsDrivenStopByStopToTheFinalOne() throws Exception {
        runner.init();
        loopAt(0, 0, 0);
        // first stop is up the field: forward (the left motors are reversed at the hardware)
        assertTrue(power("dtFR") > 0 && power("dtFL") < 0);
        // The first test below shows the start at y 7.125, so 32.25 inches forward reaches about
        // 39.4, the first stop's y.
        loopAt(32.25, 32.25, 0);
        // back to the start
        assertTrue(power("dtFR") < 0 && power("dtFL") > 0);
        // Zero counts put the robot back at the start y, about 7.1, which is the second stop.
        loopAt(0, 0, 0);
        // then across the field toward -x: a strafe to the left
        assertTrue(power("dtFR") > 0 && power("dtBR") < 0);
        // 59.5 minus 51.5 is 8.0, the final stop's x.
        loopAt(0, 0, -51.5);

        List<String> log = navigation().getLog();
        // indexOf gives -1 for a line that is absent, and the 0 <= first check rejects that.
        int first = log.indexOf("Arrived at waypoint ( 59.5 , 39.4 @ 0.0° )");
        int second = log.indexOf("Arrived at waypoint ( 59.5 , 7.1 @ 0.0° )");
        int last = log.indexOf("Arrived at final waypoint ( 8.0 , 7.1 @ 0.0° ) (final)");
        assertTrue(0 <= first && first < second && second < last, log.toString());
        assertTrue(navigation().haveArrivedAtFinalDestination());
        runner.stop();
        // After stop, the drive motors must be left at zero power.
        assertEquals(0.0, power("dtFR"), 1e-9);
    }

    @Test
    void equalForwardOdometersMoveForwardAndUnequalOnesTurn() throws Exception {
        runner.init();
        // With both forward odometers at 10 inches, y goes from 7.125 to 17.125, and x and heading
        // stay the same.
        loopAt(10, 10, 0);
        BTLocation moved = navigation().getCurrentLocation();
        assertEquals(59.5, moved.getX(), 1e-6);
        assertEquals(17.125, moved.getY(), 0.01);
        assertEquals(0.0, moved.getOrient(), 1e-9);

        // left forward, right back: turn in place clockwise by (left - right) / track width
        loopAt(11, 9, 0);
        BTLocation turned = navigation().getCurrentLocation();
        // The +1 and -1 inch changes average to zero, so y stays the same.
        assertEquals(17.125, turned.getY(), 0.01);
        // 2 over 13 is about 0.1538 rad, or 8.815 degrees. Turning clockwise wraps that to about
        // 351.185.
        assertEquals(360 - Math.toDegrees(2.0 / 13), turned.getOrient(), 0.01);

        // at that heading, forward travel still moves the robot up the field, and a little right
        loopAt(12, 10, 0);
        // Each side gains exactly 1 inch. At a heading about 8.8 degrees clockwise, y gains
        // cos(0.1538), about 0.988, and x gains sin, about 0.153.
        assertEquals(turned.getY() + Math.cos(2.0 / 13), navigation().getCurrentLocation().getY(), 0.01);
        assertEquals(59.5 + Math.sin(2.0 / 13), navigation().getCurrentLocation().getX(), 0.01);

        // the velocity counts from the last reading of the position
        navigation().getLocator().getPosition();
        // No loop runs during the sleep, so the counts do not change and the velocity is zero
        // however much time passes.
        Thread.sleep(30);
        assertEquals(0.0, navigation().getLocator().getVelocity().getMagnitude(), 1e-9);
    }

    @Test
    void simulatedV2RobotFollowsATwoStopRouteOnStubHardware() throws Exception {
        BTHardwareFactory.getInstance().initProvider(new BTStubHardwareProvider());
        BTRoute route = new BTRoute();
        route.addStop(new BTLocation(0, 10));
        route.addStop(new BTLocation(10, 10));
        BT2023SeasonRobotV2 robot = new BT2023SeasonRobotV2(new BTLocation(0, 0), route, true);
        // Capped at 1000 loops, so a robot that never arrives fails the assertion instead of
        // hanging the test.
        for (int i = 0; i < 1000 && !robot.getNavigation().haveArrivedAtFinalDestination(); i++) robot.loop();

        assertTrue(robot.getNavigation().haveArrivedAtFinalDestination(), robot.getNavLogs());
        // The robot must end within 1.5 inches of the last stop.
        assertTrue(robot.getCurrentLocation().isWithinDistanceOf(new BTLocation(10, 10), 1.5));
        assertTrue(robot.getNavLogs().contains("Arrived at waypoint"));
    }
}
