/*
 * On each loop(), reads translation and rotation vectors from the control module, zeroes either
 * one when its flag is off, logs them and sends them to the drivetrain. initialize() builds the
 * drivetrain first and then the subclass's control module, wrapping either failure in
 * BTSubsystemInitializationException. The signals sent last are kept in controlSignals for
 * readTelemetry(), which also pulls location and log data from the module's controller.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.drive;

import java.util.List;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTControllerInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTDriveTrainInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTSubsystemInitializationException;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.BTSubSystem;
import org.firstinspires.ftc.teamcode.libs.subsystems.control.BTControlModule;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTIAutonomousController;

/**
 * Base class for drive SubSystems. When initialized, creates a BTDriveTrain object
 * as well as a control module provided by the subclass.
 * */
public abstract class BTDriveSubSystem extends BTSubSystem {
    protected BTControlModule controlModule;
    protected BTDriveTrain drivetrain;

    /**
     * Set only by loop(); readTelemetry() reads both entries, so it expects loop() to have run at
     * least once.
     */
    protected BTVector[] controlSignals;

    protected boolean drive = true;
    protected boolean turn = true;

    protected BTDriveSubSystem() throws BTSubsystemInitializationException {
        initialize();
    }

    @Override
    public void initialize() throws BTSubsystemInitializationException{
        // Both flags are reset on every initialize(), clearing any earlier setDrive or setTurn
        // choice.
        drive = true;
        turn = true;
        try {
            this.drivetrain = new BTDriveTrain();
        } catch (BTDriveTrainInitializationException e) {
            throw new BTSubsystemInitializationException("Drive subsystem: Failed to instantiate drivetrain.", e);
        }
        try {
            this.controlModule = makeControlModule();
        } catch (BTControllerInitializationException e) {
            throw new BTSubsystemInitializationException("Drive subsystem: failed to initialize control module" + e);
        }
    }

    /**
     * false makes loop() send a zero movement vector while rotation still passes through.
     */
    public void setDrive(boolean t){
        drive = t;
    }

    public void setTurn(boolean t){
        turn = t;
    }

    protected abstract BTControlModule makeControlModule() throws BTControllerInitializationException;

    public BTControlModule getControlModule(){
        return this.controlModule;
    }

    @Override
    public void start() {

    }

    @Override
    public String readTelemetry() {
        // The controller must implement BTIAutonomousController, otherwise this cast throws
        // ClassCastException.
        BTIAutonomousController nav = (BTIAutonomousController) controlModule.getController();

        BTLocation currLoc = nav.getCurrentLocation(); // current location
        BTLocation nextLoc = nav.getNextLocation(); // next location

        double distance = new BTVector(nextLoc.substract(currLoc)).getMagnitude();
        List<String> logs = nav.getLog();
        // Shows at most the last five entries: with 12 log lines, subList takes indices 7 to 11;
        // an empty log gives an empty tail.
        int count = Math.min(5, logs.size());
        List<String> lastNEntries = logs.subList(logs.size() - count, logs.size());
        StringBuilder logString = new StringBuilder();

        logString.append("Logs (tail):\n");
        for(String entry: lastNEntries){
            logString.append(entry).append("\n  ");
        }

        String locatorTele = String.format("Current locator: %s", nav.getLocator().getTelemetry());
        String navTele = String.format("Current: %s\t Next: %s\t Dist: %.1f", currLoc, nextLoc, distance);
        String controlerTele = String.format("Contrlr: %s\t%s", controlSignals[0], controlSignals[1]);
        String status = String.format("%n%s%n%s%n%s%n%s", locatorTele, navTele, controlerTele, logString);
        return status;
    }

    @Override
    public void loop() {
        BTVector[] controlReadings = controlModule.readControlSignals();

        // Start as zero vectors so a disabled or missing signal drives nothing.
        BTVector g1MovementVector = new BTVector();
        BTVector g1RotationVector = new BTVector();

        if (drive && (controlReadings.length > 0)){
            g1MovementVector = controlReadings[0];
        }

        if (turn && (controlReadings.length>1)) {
            g1RotationVector = controlReadings[1];
        }

        blackBox.write("Set drv = " + g1MovementVector.toString());
        blackBox.write("Set rot = " + g1RotationVector.toString());

        // Stored before move() so telemetry shows exactly what was sent after the drive and turn
        // flags applied.
        controlSignals = new BTVector[] { g1MovementVector, g1RotationVector };
        drivetrain.move(g1MovementVector, g1RotationVector);
    }

    @Override
    public void stop() {
        drivetrain.stop();
    }
}
