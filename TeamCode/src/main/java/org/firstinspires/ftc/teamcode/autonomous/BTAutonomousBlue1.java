package org.firstinspires.ftc.teamcode.autonomous;

import com.qualcomm.robotcore.eventloop.opmode.Autonomous;
import com.qualcomm.robotcore.eventloop.opmode.OpMode;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.robots.BT2023SeasonRobotV4;
import org.firstinspires.ftc.teamcode.libs.robots.BTRobotInstance;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareMapProvider;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTIAutonomousController;
import org.firstinspires.ftc.teamcode.libs.subsystems.planning.BTRoute;

/**
 * Drives the V4 robot along the blue alliance route: from the start up the field, back to the
 * start, then across to the wall. Positions are in inches on the field.
 */
@Autonomous(name = "BT Autonomous Blue 1", group = "BT")
public class BTAutonomousBlue1 extends OpMode {
    private static final BTLocation START = new BTLocation(59.5, 7.125);
    private static final BTLocation[] STOPS = {
            new BTLocation(59.5, 39.375),
            new BTLocation(59.5, 7.125),
            new BTLocation(8, 7.125)
    };

    private BT2023SeasonRobotV4 robot;

    /**
     * A robot that cannot be built fails init with its message, so the driver sees it.
     */
    @Override
    public void init() {
        BTHardwareFactory.getInstance().initProvider(new BTHardwareMapProvider(hardwareMap, gamepad1, gamepad2));
        try {
            robot = new BT2023SeasonRobotV4();
        } catch (BTException | BTRobotInitializationException | BTHardwareNotFoundException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        BTRobotInstance.getInstance().setRobot(robot);

        BTRoute route = new BTRoute();
        for (BTLocation stop : STOPS) route.addStop(stop);
        BTIAutonomousController navigation = robot.getNavigation();
        navigation.setPosition(START);
        navigation.setRoute(route);
    }

    /**
     * The drive subsystem's telemetry holds the locator, the current and next location and the
     * navigation's last log lines.
     */
    @Override
    public void loop() {
        robot.loop();
        telemetry.addData("Drive", robot.getDriveSubSystem().readTelemetry());
        telemetry.update();
    }

    @Override
    public void stop() {
        robot.stop();
    }
}
