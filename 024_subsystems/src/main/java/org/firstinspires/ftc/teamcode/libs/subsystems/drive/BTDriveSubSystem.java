/*
 * Runs the robot's drive each cycle by reading a movement vector and a rotation vector from a
 * control module and passing them to a drivetrain. Construction calls initialize, which builds the
 * drivetrain first and then gets the control module from the subclass through makeControlModule.
 * loop stores the latest pair of vectors so that readTelemetry can report them. readTelemetry also
 * reports the controller's current and next locations and the distance between them.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.drive;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTControllerInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTDriveTrainInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTSubsystemInitializationException;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.BTISubSystem;
import org.firstinspires.ftc.teamcode.libs.subsystems.control.BTControlModule;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTIAutonomousController;

public abstract class BTDriveSubSystem implements BTISubSystem {

    protected BTControlModule controlModule;
    protected BTDriveTrain drivetrain;
    /**
     * The last movement and rotation pair sent to the drivetrain, kept for telemetry. It stays
     * null until the first loop call.
     */
    protected BTVector[] controlSignals;

    //the base constructor calls initialize, which builds the drivetrain and the control module
    public BTDriveSubSystem() throws BTSubsystemInitializationException {
        initialize();
    }

    @Override
    public void initialize() throws BTSubsystemInitializationException {
        try {
            // The drivetrain is built first. If it fails, the error is wrapped and initialize
            // stops before any control module is made.
            drivetrain = new BTDriveTrain();
        } catch (BTDriveTrainInitializationException e) {
            throw new BTSubsystemInitializationException("Drive subsystem: Failed to instantiate drivetrain.", e);
        }

        try {
            controlModule = makeControlModule();
        }
        catch (BTControllerInitializationException e) {
            throw new BTSubsystemInitializationException("Drive subsystem: failed to initialize control module" + e);
        }
    }

    /**
     * Called from the base constructor through initialize, so an override runs before the
     * subclass's own field initializers and constructor body.
     */
    abstract protected BTControlModule makeControlModule() throws BTControllerInitializationException;

    public BTControlModule getControlModule() { return controlModule; }

    @Override
    public void start() {

    }

    @Override
    public String readTelemetry() {
        // This only works when the module's controller implements BTIAutonomousController, as the
        // autonomous module's navigation does. It also needs loop to have run once so that
        // controlSignals is set.
        BTIAutonomousController nav = ((BTIAutonomousController)controlModule.getController());
        BTLocation currLoc = nav.getCurrentLocation();
        BTLocation nextLoc = nav.getNextLocation();

        // Get the distance between these two locations
        double distance = new BTVector(nextLoc.substract(currLoc)).getMagnitude();

        String navTele = String.format("Current: %s\t Next: %s\t Dist: %.1f", currLoc, nextLoc, distance);
        String controlerTele = String.format("Controler input:  %s\t%s", controlSignals[0], controlSignals[1]);
        String telemetry = String.format("%s%n%s", navTele, controlerTele);
        return telemetry;
    }



    @Override
    public void loop() {
        // The module must return at least two vectors: index 0 is movement and index 1 is
        // rotation.
        BTVector[] controlReadings = controlModule.readControlSignals();

        //first reading is movement, second is rotation

        BTVector g1MovementVector = controlReadings[0];
        BTVector g1RotationVector = controlReadings[1];
        this.controlSignals = new BTVector[] {g1MovementVector, g1RotationVector};

        drivetrain.move(g1MovementVector, g1RotationVector);
    }

    @Override
    public void stop() {
        drivetrain.stop();
    }
}
