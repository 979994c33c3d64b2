/*
 * Declares a route-following controller: callers set a route, read the current and next locations,
 * reset the position, poll for final arrival, and read the locator and progress log.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.navigation;

import java.util.List;

import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIController;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTIVectorLocator;
import org.firstinspires.ftc.teamcode.libs.subsystems.planning.BTRoute;

public interface BTIAutonomousController extends BTIController {
    public BTRoute getRoute();

    public void setRoute(BTRoute r);

    public BTLocation getCurrentLocation();

    public BTLocation getNextLocation();

    /**
     * BTNavigation also makes this location its stored current location and its next stop.
     */
    public void setPosition(BTLocation l);

    /**
     * In BTNavigation, this is true only when the robot is within the allowed error of the next
     * stop and the route has no stops left.
     */
    public boolean haveArrivedAtFinalDestination();

    public BTIVectorLocator getLocator();

    public List<String> getLog();
}
