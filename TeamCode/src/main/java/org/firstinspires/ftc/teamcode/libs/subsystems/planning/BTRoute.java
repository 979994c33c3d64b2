/*
 * Holds an ordered list of locations that is consumed from the front: stops are appended, then
 * taken one at a time. toString reports only the stops that are still left.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.planning;

import java.util.ArrayList;
import java.util.List;

import org.firstinspires.ftc.teamcode.libs.math.BTLocation;

public class BTRoute {
    private List<BTLocation> stops;

    public BTRoute() {
        initialize();
    }

    public BTRoute(BTLocation startLoc){
        initialize();
        addStop(startLoc);
    }

    private void initialize() {
        stops = new ArrayList<>();
    }

    public void addStop(BTLocation stop) {
        stops.add(stop);
    }

    public boolean haveMoreStops() {
        return (!stops.isEmpty());
    }



    public BTLocation getNextStop() {
        // Removes and returns the first stop. On an empty route ArrayList throws, so check
        // haveMoreStops first.
        return (stops.remove(0));
    }

    @Override
    public String toString() {
        return toString(" -> ");
    }

    public String toString(String separator) {
        // An empty route gives "", and stops A and B give "A -> B".
        String report = "";
        for (int i = 0; i < stops.size(); i++) {
            String locStr = stops.get(i).toString();
            if (i == 0) {
                report = locStr;
            } else {
                report += separator + locStr;
            }
        }

        return report;
    }
}
