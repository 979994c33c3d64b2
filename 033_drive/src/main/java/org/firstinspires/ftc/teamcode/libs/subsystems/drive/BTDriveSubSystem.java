package org.firstinspires.ftc.teamcode.libs.subsystems.drive;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTControllerInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTDriveTrainInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTSubsystemInitializationException;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.BTISubSystem;
import org.firstinspires.ftc.teamcode.libs.subsystems.control.BTControlModule;

public abstract class BTDriveSubSystem implements BTISubSystem {
    /**
     * TeleOp drive subsystem.
     * Implements all required subsystem control methods.
     */
    protected BTControlModule controller;
    protected BTDriveTrain drivetrain;
    protected BTVector[] controlSignals;

    public BTDriveSubSystem() throws BTSubsystemInitializationException {
        // This runs inside the superclass constructor, so a subclass's makeControlModule()
        // executes before that subclass's own field initializers and constructor body.
        initialize();
    }

    @Override public void initialize () throws BTSubsystemInitializationException {
        try {
            // The drivetrain is built first; if it fails, no control module is created.
            drivetrain = new BTDriveTrain();
        } catch (BTDriveTrainInitializationException e) {
            throw new BTSubsystemInitializationException("Drive subsystem: Failed to instantiate drivetrain.", e);
        }

        try {
            controller = makeControlModule();
        } catch (BTControllerInitializationException e) {
            throw new BTSubsystemInitializationException("Drive subsystem: failed to initialize control module" + e);
        }
    }

    protected abstract BTControlModule makeControlModule () throws BTControllerInitializationException;


    @Override public void start () {

    }
    @Override public String readTelemetry () {
        // controlSignals stays null until loop() has run once, so calling this earlier throws a
        // NullPointerException.
        return String.format("%s\t%s", controlSignals[0], controlSignals[1]);
    }

    /**
     * Runs the subsystem's logic for one loop iteration:
     * reads the control signals and drives the drivetrain with them.
     */
    @Override public void loop () {
        // The returned array must hold at least two vectors, movement then rotation, or indexing
        // below throws.
        BTVector[] controlReadings = controller.readControlSignals ();

        // Input from gamepad 1 is assigned control for movement and control for
        // rotation, respectively.
        BTVector g1MovementVector = controlReadings[0];
        BTVector g1RotationVector = controlReadings[1];

        // control readings
        controlSignals = new BTVector[]{g1MovementVector, g1RotationVector};

        // Drive the drivetrain with the readings.
        drivetrain.move(g1MovementVector, g1RotationVector);
    }

    @Override public void stop () {
        // Only the drivetrain is stopped; the control module is left untouched.
        drivetrain.stop();
    }
}
