package org.firstinspires.ftc.teamcode.libs.robots;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTIAutonomousController;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTNavigation;
import org.firstinspires.ftc.teamcode.libs.subsystems.planning.BTRoute;

/**
 * Provides implementation for auto drive features.
 */
public class BT2023SeasonRobotV2 extends BT2023SeasonRobotV1 {
    protected BTIAutonomousController navSystem;

    /**
     * The V1 constructor runs first, so dimensions already exist here. With 14.937 x 15.015 the
     * start is (7.4685, 7.5075).
     */
    public BT2023SeasonRobotV2() throws BTRobotNotInitializedException, BTRobotInitializationException, BTHardwareNotFoundException {
        // by default, start with the robot's center half its width and half its length away from the origin
        BTLocation startLoc = new BTLocation(getDimensions().getWidth() / 2.0, getDimensions().getLength() / 2.0);
        // Uses an empty route with simulation off.
        init(startLoc, new BTRoute(), false);
    }

    public BT2023SeasonRobotV2(BTLocation start, BTRoute r) throws BTRobotNotInitializedException, BTRobotInitializationException, BTHardwareNotFoundException {
        init(start, r, false);
    }

    public BT2023SeasonRobotV2(BTLocation start, BTRoute r, boolean simulate) throws BTRobotNotInitializedException, BTRobotInitializationException, BTHardwareNotFoundException {
        init(start, r, simulate);
    }

    /**
     * This is called from the constructor, so an override runs before any fields declared in a
     * subclass are initialized.
     */
    protected BTIAutonomousController makeNav() throws BTRobotNotInitializedException, BTHardwareNotFoundException {
        return new BTNavigation();
    }

    private void init(BTLocation start, BTRoute r, boolean simulate) throws BTRobotNotInitializedException, BTHardwareNotFoundException {
        // The controller must exist before it is configured. Position, simulate flag and route are
        // then applied in that order.
        navSystem = makeNav();

        navSystem.setPosition(start);
        navSystem.setSimulate(simulate);
        navSystem.setRoute(r);
    }

    public BTRoute getRoute() {
        return navSystem.getRoute();
    }

    /**
     * Each entry ends with a newline; an empty log gives an empty string.
     */
    public String getNavLogs() {
        StringBuilder logString = new StringBuilder();
        for (String entry : navSystem.getLog()) {
            logString.append(entry).append("\n");
        }
        return logString.toString();
    }

    /**
     * Does exactly what it says on the tin. Getter for nav, basically.
     */
    @Override
    public BTNavigation getNavigation() {
        // This throws ClassCastException if makeNav is overridden to return a controller that is
        // not a BTNavigation.
        return (BTNavigation)navSystem;
    }

    /**
     * Returns the current location that the robot presumes itself to be at.
     * @return The robot's current location with regards to the starting location (not the same as the map).
     */
    public BTLocation getCurrentLocation() {
        return navSystem.getCurrentLocation();
    }

    /**
     * Returns the next location the robot will move to on its route.
     * @return The next location from the robot's current location (relative to the starting position)
     */
    public BTLocation getNextLocation() {
        return navSystem.getNextLocation();
    }

    /**
     * Gets the linear speed of the robot.
     * @return The linear velocity of the robot.
     */
    public BTVector getVelocity() {
        return navSystem.getVelocity();
    }

    /**
     * Instead of running the drive train according to the user's controller input, this method makes the robot move
     * along an automatic route.
     */
    @Override
    protected void runDriveTrain() {
        // do nothing if at destination
        if (navSystem.haveArrivedAtFinalDestination()) {
            // Once arrived, readings are no longer refreshed and no new move is issued.
            return;
        }
        // update position
        navSystem.refreshReadings();

        // find where to go next
        BTVector g1MovementVector = navSystem.getDriveVector();

        // no rotation while following the route
        BTVector g1RotationVector = new BTVector();

        // apply the movement to the drivetrain
        drivetrain.move(g1MovementVector, g1RotationVector);
    }

    @Override
    public void stop() {
        // The drive train is stopped before the navigation system.
        super.stop();
        navSystem.stop();
    }
}
