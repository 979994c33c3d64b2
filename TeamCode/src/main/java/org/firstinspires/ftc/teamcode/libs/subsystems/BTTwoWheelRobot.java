/*
 * Exercises the intake and the four-motor drive train with random inputs instead of a controller.
 * Each loop call draws one random number to pick an intake action and four more to build the
 * movement and rotation vectors. Setup needs no gamepad, only the two mechanisms.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTActiveIntakeInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTDriveTrainInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.active_intake.BTActiveIntake;
import org.firstinspires.ftc.teamcode.libs.subsystems.drive_train.BTDriveTrain;

public class BTTwoWheelRobot {
    /*
    This is the testing robot without the gamepad
     */
    private BTActiveIntake intake;
    private BTDriveTrain drivetrain;


    public BTTwoWheelRobot() throws BTRobotInitializationException {
        init();
    }

    /**
     * With no gamepad lookup, any failure here comes from creating the intake or the drive train.
     */
    private void init() throws BTRobotInitializationException {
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
        double random_number = Math.random();
        boolean do_intake;
        boolean do_expel;

        // Math.random returns values in [0, 1), so the bands give about 80% no action, 10% intake,
        // 5% expel and 5% stop. Example: 0.92 falls in the expel band.
        if (random_number < .8) {
            do_intake = false;
            do_expel = false;
        } else if (random_number >= .8 && random_number < .9) {
            do_intake = true;
            do_expel = false;
        } else if (random_number >= .9 && random_number < .95) {
            do_intake = false;
            do_expel = true;
        } else {
            do_intake = true;
            do_expel = true;
        }

        // When no action is chosen nothing is called, and the intake keeps its previous speed.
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
        // Each component is in [0, 1). After the drive train negates Y and scales X, y lands in
        // (-1, 0] and x in [0, 1.1). The second Y value is dropped by the drive train's rotation
        // handling.
        double random_numberX1 = Math.random();
        double random_numberY1 = Math.random();
        double random_numberX2 = Math.random();
        double random_numberY2 = Math.random();

        BTVector g1_movement_vector = new BTVector(random_numberX1, random_numberY1);
        BTVector g1_rotation_vector = new BTVector(random_numberX2, random_numberY2);
        this.drivetrain.move(g1_movement_vector, g1_rotation_vector);
    }

    public void loop() {
        runActiveIntake();
        runEndOfArm();
        runDriveTrain();
    }

    public void stop() {
        this.drivetrain.stop();
        this.intake.stop();
    }
}
