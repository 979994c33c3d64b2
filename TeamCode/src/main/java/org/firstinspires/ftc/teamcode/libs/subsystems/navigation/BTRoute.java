/*
 * Keeps an ordered queue of locations: addStop appends at the end and getNextStop removes and
 * returns the front, so stops come out in the order they were added.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.navigation;

import java.util.ArrayList;
import java.util.List;

import org.firstinspires.ftc.teamcode.libs.math.BTLocation;

public class BTRoute
{
    private List<BTLocation> stops;

    public BTRoute()
    {
        initialize();
    }

    public BTRoute(BTLocation startLoc)
    {
        initialize();
        addStop(startLoc);
    }

    private void initialize()
    {
        stops = new ArrayList<>();
    }

    public void addStop(BTLocation stop)
    {
        stops.add(stop);
    }

    public boolean haveMoreStops()
    {
        return !stops.isEmpty();
    }


    public BTLocation getNextStop()
    {
        // Throws IndexOutOfBoundsException on an empty list, so check haveMoreStops first.
        return stops.remove(0);
    }



    public String getRoute()
    {
        //use for testing purpose
        String report = "";
        for (int i =0; i< stops.size(); i++)
        {
            BTLocation loc = stops.get(i);
            String xStr = String.format("%.2f", loc.getX());
            String yStr = String.format("%.2f", loc.getY());

            String coords = "( " + xStr + " , " + yStr + " )";

            // Each stop is prefixed by a newline, so a non-empty report starts with one, and an
            // empty route gives an empty string.
            report = report + "\n" + coords;
        }

        return report;
    }

}
