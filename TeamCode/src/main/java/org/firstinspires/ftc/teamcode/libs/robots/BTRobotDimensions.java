package org.firstinspires.ftc.teamcode.libs.robots;

import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.subsystems.planning.BTMapFeature;

public class BTRobotDimensions {
    private double width;
    private double length;
    private double odosWidth; // distance between the two forward odometers

    /**
     * The default footprint is 12 wide and 10 long.
     */
    public BTRobotDimensions() { init(12, 10); }
    public BTRobotDimensions(double witdth, double length) { init(witdth, length); }
    public BTRobotDimensions(double witdth, double length, double odosWidth) {
        init(witdth, length);
        this.odosWidth = odosWidth;
    }

    private void init(double witdth, double length) {
        this.width = witdth;
        this.length = length;
    }

    public double getLength() {
        return this.length;
    }
    public double getWidth() { return this.width; }
    public double getOdosWidth() { return this.odosWidth; }

    /**
     * Grabs the robot's physical dimensions into the form of a MapFeature at the current robot's centralized location.
     * @param currentPosition Absolute location of center (x,y) of the robot's location.
     * @return Length and width of robot at a specified location.
     */
    public BTMapFeature getRobotMapFeature(BTLocation currentPosition) {
        // Width runs along x and length along y. With center (10,10), width 14 and length 10, the
        // corners are (3,5) and (17,15).
        BTLocation cornerA = currentPosition.add(new BTLocation(-getWidth() / 2, -getLength() / 2));
        BTLocation cornerB = currentPosition.add(new BTLocation(getWidth() / 2 , getLength() / 2));

        return new BTMapFeature(cornerA, cornerB);
    }
}
