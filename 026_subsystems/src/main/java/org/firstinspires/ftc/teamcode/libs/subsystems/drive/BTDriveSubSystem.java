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
    protected BTVector[] controlSignals;
    protected boolean drive = true;
    protected boolean turn = true;

    public BTDriveSubSystem() throws BTSubsystemInitializationException {
        // makeControlModule() runs from here, before subclass fields are initialized, so overrides
        // must not rely on them.
        initialize();
    }

    @Override
    public void initialize() throws BTSubsystemInitializationException {
        // TODO take params to see what modules to use: binary, single controller, dual controller etc
        drive = true;
        // Every initialize() re-enables both drive and turn.
        turn = true;
        try {
            this.drivetrain = new BTDriveTrain();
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

    public void setDrive(boolean enable) {
        this.drive = enable;
    }

    public void setTurn(boolean enable) {
        this.turn = enable;
    }

    /**
     * Implemented by derived classes to create the control module
     * @return the selected control module
     */
    protected abstract BTControlModule makeControlModule() throws BTControllerInitializationException;

    /**
     * Returns the initialized control module used by the drive subsystem
     * @return the selected control module
     */

    public BTControlModule getControlModule() {
        return controlModule;
    }

    @Override
    public void start() {
    }

    /**
     * Formats and returns the telemetry for the drive subsystem (ONLY!).
     * @return the telemetry string.
     */
    @Override
    public String readTelemetry() {
        // Requires the controller to implement BTIAutonomousController, or the cast throws. It
        // also requires loop() to have run once, because controlSignals stays null until then.
        BTIAutonomousController nav = (BTIAutonomousController) this.controlModule.getController();
        BTLocation currLoc = nav.getCurrentLocation();
        BTLocation nextLoc = nav.getNextLocation();
        // This is the straight-line gap between the current and next locations.
        double distance_from_next_vector = new BTVector(nextLoc.substract(currLoc)).getMagnitude();
        String locatorTele = String.format("Current locator: %s",
                nav.getLocator().getTelemetry());
        String navTele = String.format("Current: %s\t Next: %s\t Dist: %.1f", currLoc, nextLoc, distance_from_next_vector );
        String controlerTele = String.format("Contrlr: %s\t%s", this.controlSignals[0], this.controlSignals[1]);
        return  String.format("%n%s%n%s%n%s",  locatorTele,navTele, controlerTele);
    }

    @Override
    public void loop() throws InterruptedException {
        BTVector[] controlReadings = this.controlModule.readControlSignals();
        // 0 is assumed to be movement controller
        // 1 is assumed to be the rotation controller
        BTVector g1MovementVector = new BTVector();
        BTVector g1RotationVector = new BTVector();

        // If the controller doesn't return enough values just assume they are 0
        if (this.drive && controlReadings.length > 0) {
            g1MovementVector = controlReadings[0];
        }
        if (this.turn && controlReadings.length > 1) {
            g1RotationVector = controlReadings[1];
        }

        // Kept for readTelemetry, these are the vectors after the drive and turn switches were
        // applied.
        this.controlSignals = new BTVector[]{g1MovementVector, g1RotationVector};
        this.drivetrain.move(g1MovementVector, g1RotationVector);
    }

    @Override
    public void stop() {
        this.drivetrain.stop();
    }
}
