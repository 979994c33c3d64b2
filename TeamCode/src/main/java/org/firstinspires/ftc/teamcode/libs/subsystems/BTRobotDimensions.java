package org.firstinspires.ftc.teamcode.libs.subsystems;

import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.subsystems.planning.BTMapFeature;

public class BTRobotDimensions {

    private double width;
    private double length;

    public BTRobotDimensions(){
        this.init(12,10);
    }

    public BTRobotDimensions(double witdth, double length) {
        this.init(witdth, length);
    }

    /**
     * Width runs left to right and length front to back; values are not checked.
     */
    private void init(double witdth, double length){
        this.width = witdth; // left to right of the robot
        this.length = length; // front to back of the robot
    }

    public double getLength(){
        return this.length;
    }

    public double getWidth(){
        return this.width;
    }

    /**
     * Axis-aligned rectangle centered on the position; 12 by 10 at (0,0) spans (-6,-5) to (6,5).
     */
    public BTMapFeature getRobotMapFeature(BTLocation currentPosition){
        // rectangle of the robot's size centered on its current position.
        BTLocation cornerA = currentPosition.add(new BTLocation(-1 * this.getWidth()/2, -1 * this.getLength()/2));
        BTLocation cornerB = currentPosition.add(new BTLocation(this.getWidth()/2, this.getLength()/2));

        return new BTMapFeature(cornerA, cornerB);
    }
}
