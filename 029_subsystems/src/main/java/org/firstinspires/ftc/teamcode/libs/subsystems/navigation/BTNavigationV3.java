/*
 * Steers the robot along a route. Each getDriveVector call first refreshes the current location
 * from an odometry locator, moves the target on to the route's next stop once the current location
 * equals the pending one, and logs arrivals to the black box. It then returns the offset to the
 * target, turned into the robot's own frame. currentLocation, nextLocation and route are shared
 * state that updateLocations keeps in step.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.navigation;

import java.util.List;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.BTBlackBox;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTIVectorLocator;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTVectorLocatorV2;
import org.firstinspires.ftc.teamcode.libs.subsystems.planning.BTRoute;

public class BTNavigationV3 implements BTIAutonomousController {
    BTIVectorLocator locator;
    BTRoute route;
    BTLocation currentLocation;
    BTLocation nextLocation;
    BTBlackBox blackBox;

    public BTNavigationV3() throws BTRobotNotInitializedException, BTHardwareNotFoundException {
        this.locator = new BTVectorLocatorV2();
        this.route = new BTRoute();
        this.currentLocation = new BTLocation();
        this.nextLocation = new BTLocation();
        this.blackBox = new BTBlackBox();

        // Reads the locator once so that currentLocation holds a real position before the first
        // drive request.
        updateLocations();
    }

    @Override
    public void setPosition(BTLocation startPos) {
        this.locator.setPosition(startPos);
    }

    /*
     * The BTIAutonomousController interface needs the getters
     */
    @Override
    public BTRoute getRoute() {
        return route;
    }

    @Override
    public BTLocation getCurrentLocation() {
        return currentLocation;
    }

    @Override
    public BTLocation getNextLocation()
    {
        return nextLocation;
    }

    @Override
    public BTIVectorLocator getLocator() {
        return locator;
    }

    @Override
    public List<String> getLog()
    {
        return blackBox.getLog();
    }

    @Override
    public void setRoute(BTRoute newRoute) {
        this.route = newRoute;
        // Takes the first stop at once, replacing the old target without any arrival check.
        this.nextLocation = newRoute.getNextStop();
    }

    private boolean arrivedAtNextLocation() {
        // Arrival depends only on BTLocation.equals, with no distance tolerance added here.
        return this.currentLocation.equals(this.nextLocation);
    }

    @Override
    public boolean haveArrivedAtFinalDestination() {
        // The last stop must be reached too, not only taken from the route.
        return arrivedAtNextLocation() && !route.haveMoreStops();
    }

    private void updateLocations() {
        this.currentLocation = this.locator.getPosition();
        // Moves on by at most one stop per update, even if the new stop also equals the current
        // location.
        if (arrivedAtNextLocation() && route.haveMoreStops()) {
            blackBox.write("Arrived " + this.nextLocation.toString("%.1f"));
            this.nextLocation = this.route.getNextStop();
        }

        // Writes the final message on every update while the final stop is still held, not just
        // once.
        if (haveArrivedAtFinalDestination())
            blackBox.write("Arrived " + this.nextLocation.toString("%.1f") + " (final)");
    }

    @Override
    public BTVector getDriveVector() {
        this.updateLocations();

        // Vector from the current location to the next stop
        BTVector nextVec = new BTVector(this.nextLocation);
        BTVector currVec = new BTVector(this.currentLocation);
        // For example, a next stop of (10, 5) and a current location of (4, 1) give a world-frame
        // offset of (6, 4).
        BTVector driveVec = nextVec.substract(currVec);

        // Rotate into the robot's frame by undoing its orientation
        BTAngle orientRot = new BTAngle(-1.0 * this.currentLocation.getOrient());
        // An orientation of 30 degrees rotates the offset by -30 degrees.
        return driveVec.rotate(orientRot);
    }
}
