/*
 * Adds an active intake, driven by gamepad 1's A and B buttons, to the V1 drivetrain robot.
 * Construction runs V1's setup first, then this init fetches the gamepad again and builds the
 * intake, wrapping any failure in BTRobotInitializationException. Each loop drives the drivetrain
 * through V1 and then updates the intake, and stop halts both in that same order.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTActiveIntakeInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.subsystems.active_intake.BTActiveIntake;

public class BT2023SeasonRobotVN extends BT2023SeasonRobotV1 {
    /**
     * Gamepad mapping:
     *
     * Gamepad 1
     * - A = intake, B = expel, both = stop intake
     */
    private BTActiveIntake intake;

    public BT2023SeasonRobotVN() throws BTRobotInitializationException {
        this.init();
    }

    private void init() throws BTRobotInitializationException {

        try {
            this.gamepad1 = BTHardwareFactory.getInstance().getGamepad("gamepad1");
        }catch(BTHardwareNotFoundException e) {
            throw new BTRobotInitializationException("Failed to instantiate gamepad.", e);
        }catch(Exception e) {
            throw new BTRobotInitializationException("Unknown error during robot controller initialization.", e);
        }

        try {
            this.intake = new BTActiveIntake();

        } catch(BTActiveIntakeInitializationException e) {
            throw new BTRobotInitializationException("Failed to instantiate robot active intake.", e);
        }catch(Exception e) {
            throw new BTRobotInitializationException("Unknown error during initialization of robot mechanisms.", e);
        }

    }



    private void runActiveIntake() {
        boolean doIntake = this.gamepad1.isAButtonPressed();
        boolean doExpel = this.gamepad1.isBButtonPressed();
        // A alone intakes and B alone expels, both at power 1.0; both together stop the intake.
        // With neither pressed the last command keeps running, so releasing A does not stop
        // intake.
        if (doIntake && !doExpel) {
            this.intake.intake(1.0);

        } else if (!doIntake && doExpel) {
            this.intake.expel(1.0);

        } else if (doIntake && doExpel) {
            this.intake.stop();

        }
        // If neither button is pressed, then do nothing (continue with last command).
    }

    /**
     * This method will be called repeatedly in a loop.
     */
    @Override
    public void loop() {
        super.loop();
        this.runActiveIntake();
    }

    @Override
    public void stop(){
        // The drivetrain is stopped first through V1, then the intake.
        super.stop();
        this.intake.stop();
    }

}
