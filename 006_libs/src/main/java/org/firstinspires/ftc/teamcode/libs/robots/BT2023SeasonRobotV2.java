/*
 * Drives the robot from a navigation subsystem that follows a route, instead of from the sticks.
 * Each constructor first runs V1's construction, which sets up the gamepad, drivetrain and
 * dimensions. It then creates a BTNavigation from a start location and a simulate flag and
 * attaches the route. On each tick, runDriveTrain checks whether the final destination has been
 * reached; if not, it sends the navigation's drive vector with zero rotation. stop shuts down the
 * drivetrain and then the navigation.
 */
package org.firstinspires.ftc.teamcode.libs.robots;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTNavigation;
import org.firstinspires.ftc.teamcode.libs.subsystems.planning.BTRoute;

public class BT2023SeasonRobotV2 extends BT2023SeasonRobotV1 {
    protected BTNavigation navSystem;

    /**
     * The protected no-argument form starts at (0,0) with a new BTRoute and no simulation.
     */
    protected BT2023SeasonRobotV2() throws BTRobotNotInitializedException, BTRobotInitializationException, BTHardwareNotFoundException { init(new BTLocation(), new BTRoute(), false); }
    public BT2023SeasonRobotV2(BTLocation start, BTRoute r) throws BTRobotNotInitializedException, BTRobotInitializationException, BTHardwareNotFoundException { init(start, r, false); }
    public BT2023SeasonRobotV2(BTLocation start, BTRoute r, boolean simulate) throws BTRobotNotInitializedException, BTRobotInitializationException, BTHardwareNotFoundException { init(start, r, simulate); }

    private void init(BTLocation start, BTRoute r, boolean simulate) throws BTRobotNotInitializedException, BTHardwareNotFoundException {
        navSystem = new BTNavigation(start, simulate);
        // The route can only be set after navSystem exists, so this line has to follow its
        // construction.
        navSystem.setRoute(r);
    }

    public BTRoute getRoute() { return navSystem.getRoute(); }

    /**
     * Each entry is followed by a newline, so the result ends in one; an empty log gives an empty
     * string.
     */
    public String getNavLogs() {
        StringBuilder logString = new StringBuilder();
        for (String entry : navSystem.getLog()) {
            logString.append(entry);
            logString.append("\n");
        }

        return logString.toString();
    }

    public BTNavigation getNavigation() { return navSystem; }

    public BTLocation getCurrentLocation() { return navSystem.getCurrentLocation(); }
    public BTLocation getNextLocation() { return navSystem.getNextLocation(); }
    public BTVector getVelocity() { return navSystem.getVelocity(); }

    @Override
    protected void runDriveTrain() {
        // If robot navigator determines that we've reached our final destination, stop the robot's running.
        if (navSystem.haveArrivedAtFinalDestination()) {
            // Once arrived, no move call is made on that tick; nothing here sends the drivetrain a
            // stop.
            return;
        }

        // Grab proper drivetrain controls.
        BTVector g1MovementVector, g1RotationVector;
        // Get navigation velocities.
        g1MovementVector = navSystem.getDriveVector();
        // A zero vector requests no rotation, so the gamepad's right stick has no effect in this
        // mode.
        g1RotationVector = new BTVector();

        // Apply values to drivetrain.
        drivetrain.move(g1MovementVector, g1RotationVector);
    }

    @Override
    public void stop() {
        // The drivetrain is stopped before the navigation subsystem.
        super.stop();

        navSystem.stop();
    }
}
