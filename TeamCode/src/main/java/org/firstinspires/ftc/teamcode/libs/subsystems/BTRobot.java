/*
 * Builds the gamepad-driven robot. It fetches two gamepads from the hardware factory, then creates
 * the intake and drive train. Each loop call reads the first gamepad: the A and B buttons drive
 * the intake, then the end-of-arm step runs, then the sticks drive the wheels. Stop zeroes both
 * mechanisms.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTActiveIntakeInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTDriveTrainInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIGamepad;
import org.firstinspires.ftc.teamcode.libs.subsystems.active_intake.BTActiveIntake;
import org.firstinspires.ftc.teamcode.libs.subsystems.drive_train.BTDriveTrain;

public class BTRobot {
    private BTActiveIntake intake;
    private BTDriveTrain drivetrain;

    private BTIGamepad gamepad1;
    private BTIGamepad gamepad2;

    public BTRobot() throws BTRobotInitializationException {
        init();
    }

    private void init() throws BTRobotInitializationException {
        // Gamepads are fetched first, so if either is missing the constructor fails before any
        // motor is looked up.
        try {
            this.gamepad1 = BTHardwareFactory.getInstance().getGamepad("gamepad1");
            this.gamepad2 = BTHardwareFactory.getInstance().getGamepad("gamepad2");
        } catch (BTHardwareNotFoundException e) {
            throw new BTRobotInitializationException("Failed to instantiate gamepad.", e);
        } catch (Exception e) {
            throw new BTRobotInitializationException("Unknown error during robot controller initialization.", e);
        }

        // Subsystem init exceptions are mapped to robot-level messages that name the failing part;
        // anything else gets the generic mechanism message.
        try {
            this.intake = new BTActiveIntake();
            this.drivetrain = new BTDriveTrain();
        } catch (BTActiveIntakeInitializationException e) {
            throw new BTRobotInitializationException("Failed to instantiate robot active intake.", e);
        } catch (BTDriveTrainInitializationException e) {
            throw new BTRobotInitializationException("Failed to instantiate robot drivetrain.", e);
        } catch (Exception e) {
            throw new BTRobotInitializationException("Unknown error during initialization of robot mechanisms.", e);
        }
    }

    private void runActiveIntake() {
        boolean do_intake = this.gamepad1.isAButtonPressed();
        boolean do_expel = this.gamepad1.isBButtonPressed();

        // A alone intakes and B alone expels, both at full power, and both together stop the
        // intake. With neither pressed no call is made, so the intake keeps whatever speed it last
        // had.
        if (do_intake && !do_expel) {
            this.intake.intake(1.0);
        } else if (!do_intake && do_expel) {
            this.intake.expel(1.0);
        } else if (do_intake && do_expel) {
            this.intake.stop();
        }
    }

    private void runEndOfArm() {
        // TODO: implement!
    }


    private void runDriveTrain() {
        // The left stick gives translation and the right stick rotation; the drive train keeps
        // only the right stick's X.
        BTVector g1_movement_vector = new BTVector(this.gamepad1.getLeftStickX(), this.gamepad1.getLeftStickY());
        BTVector g1_rotation_vector = new BTVector(this.gamepad1.getRightStickX(), this.gamepad1.getRightStickY());
        this.drivetrain.move(g1_movement_vector, g1_rotation_vector);
    }

    public void loop() {
        runActiveIntake();
        runEndOfArm();
        runDriveTrain();
    }

    /**
     * Both subsystems get zero power, the drive train first.
     */
    public void stop() {
        this.drivetrain.stop();
        this.intake.stop();
    }
}
