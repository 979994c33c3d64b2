package org.firstinspires.ftc.teamcode.teleop;

import com.qualcomm.robotcore.eventloop.opmode.OpMode;
import com.qualcomm.robotcore.eventloop.opmode.TeleOp;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTControlArmLiftInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.robots.BT2023SeasonRobotV5;
import org.firstinspires.ftc.teamcode.libs.robots.BTRobotInstance;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareMapProvider;

/**
 * Drives the V5 robot from the gamepads: the sticks drive, the triggers lift the arm and A with B
 * launches the drone.
 */
@TeleOp(name = "BT 2023 Season TeleOp", group = "BT")
public class BT2023SeasonTeleOp extends OpMode {
    private BT2023SeasonRobotV5 robot;

    /**
     * A robot that cannot be built fails init with its message, so the driver sees it.
     */
    @Override
    public void init() {
        BTHardwareFactory.getInstance().initProvider(new BTHardwareMapProvider(hardwareMap, gamepad1, gamepad2));
        try {
            robot = new BT2023SeasonRobotV5();
        } catch (BTRobotInitializationException | BTControlArmLiftInitializationException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        BTRobotInstance.getInstance().setRobot(robot);
    }

    @Override
    public void loop() {
        robot.loop();
    }

    @Override
    public void stop() {
        robot.stop();
    }
}
