/*
 * Stores locations as a first-in, first-out queue: addStop appends, haveMoreStops reports whether
 * any remain, and getNextStop removes and returns the oldest.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.navigation;

import java.util.ArrayList;
import java.util.List;

import org.firstinspires.ftc.teamcode.libs.math.BTLocation;

// A class to encapsulate a collection of locations

public class BTRoute {
    private List<BTLocation> stops;

    public BTRoute() {
        initialize();
    }

    public BTRoute(BTLocation startLoc) {
        initialize();
        addStop(startLoc);
    }

    private void initialize()
    {
        stops = new ArrayList<BTLocation>();
    }

    public void addStop(BTLocation stop)
    {
        stops.add(stop);
    }

    public boolean haveMoreStops()
    {
        return !stops.isEmpty();
    }

    public BTLocation getNextStop() {
        // Removing index 0 from an empty ArrayList throws IndexOutOfBoundsException, so callers
        // check haveMoreStops first.
        return stops.remove(0);
    }
}
