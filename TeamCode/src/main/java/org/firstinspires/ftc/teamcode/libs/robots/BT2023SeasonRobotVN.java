/*
 * Adds an active intake, driven by the A and B buttons, on top of V1's stick-driven drivetrain.
 * Java runs V1's constructor first, so dimensions, gamepad1 and the drivetrain already exist when
 * this init runs. This init then fetches gamepad1 again and builds the intake, wrapping failures
 * as BTRobotInitializationException. Each tick drives first (super.loop) and then updates the
 * intake; stop follows the same order.
 */
package org.firstinspires.ftc.teamcode.libs.robots;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTActiveIntakeInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.subsystems.active_intake.BTActiveIntake;

public class BT2023SeasonRobotVN extends BT2023SeasonRobotV1 {
    private BTActiveIntake intake;

    public BT2023SeasonRobotVN() throws BTRobotInitializationException {
        init();
    }

    private void init () throws BTRobotInitializationException {
        // Grab first gamepad (g1) from hardware factory.
        try {
            gamepad1 = BTHardwareFactory.getInstance().getGamepad("gamepad1");
        } catch (BTHardwareNotFoundException e) {
            throw new BTRobotInitializationException("Failed to instantiate gamepad.", e);
        } catch (Exception e) {
            throw new BTRobotInitializationException("Unknown error during robot controller initialization.", e);
        }

        // Initialize active intake.
        try {
            intake = new BTActiveIntake();
        } catch (BTActiveIntakeInitializationException e) {
            throw new BTRobotInitializationException("Failed to instantiate robot active intake.", e);
        } catch (Exception e) {
            throw new BTRobotInitializationException("Unknown error during initialization of robot mechanisms.", e);
        }
    }

    private void runActiveIntake() {
        boolean doIntake = gamepad1.isAButtonPressed();
        boolean doExpel  = gamepad1.isBButtonPressed();

        // A alone intakes at full power (1.0) and B alone expels at full power. Both together stop
        // the intake. Neither pressed makes no intake call on that tick.
        if (doIntake && !doExpel) {
            intake.intake(1.0);
        } else if (!doIntake && doExpel) {
            intake.expel(1.0);
        } else if (doIntake && doExpel) {
            intake.stop();
        }
    }

    @Override
    public void loop() {
        super.loop();
        runActiveIntake();
    }

    /**
     * This overrides stop even without the annotation: V1 stops the drivetrain first, then the
     * intake is stopped.
     */
    public void stop() {
        super.stop();
        intake.stop();
    }
}
