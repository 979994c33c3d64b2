package org.firstinspires.ftc.teamcode.libs.subsystems.location;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.robots.BTRobotInstance;

public class BTVectorLocatorV2 implements BTIVectorLocator {
    /*
    All odometer code lines not commented with "// separation value" are measurement independent
    and can be copied across separate configurations and projects. "Separation Value" lines define
    the values of the distance away from the center of the robot of the odometers. This is to
    calculate the orientation of the robot.
    */

    protected BTLocation position;
    //Defines all hardware
    protected BTOdometer fwOdometerL; //Front left forward odometer (assuming square robot)
    protected BTOdometer fwOdometerR; //Front right forward odometer
    protected BTOdometer swOdometer; //Strafe wheel

    private double dInterFwOdometer;

    public BTVectorLocatorV2 () throws BTHardwareNotFoundException {
        setPosition(new BTLocation());
        initializeOdometers();
    }

    public BTVectorLocatorV2(BTLocation startPos) throws BTHardwareNotFoundException {
        setPosition(startPos);
        initializeOdometers();
    }

    /**
     * @throws BTHardwareNotFoundException Used to catch if there is no record of a requested hardware component
     */
    private void initializeOdometers() throws BTHardwareNotFoundException {
        fwOdometerL = new BTOdometer("dtFL");
        fwOdometerR = new BTOdometer("dtFR");
        swOdometer = new BTOdometer("dtBL");

        try {
            dInterFwOdometer = BTRobotInstance.getInstance().getRobot().getDimensions().getOdosWidth();
        } catch (BTException e) {
            // Falls back to a separation of 13 when the robot dimensions cannot be read.
            dInterFwOdometer = 13;
        }
    }

    @Override
    /**
     * Method to get the current position of the encoders
     */
    public BTLocation getPosition() {
        // Every read applies and consumes pending odometer travel.
        updateLocationAndOrientation();
        return position;
    }

    @Override
    /**
     * Method to set the position of the encoders
     */
    public void setPosition(BTLocation startPos) {
        position = startPos;
    }

    @Override
    public BTAngle getOrientation() {
        updateLocationAndOrientation();
        return new BTAngle(position.getOrient());
    }

    @Override
    public void setOrientation(BTAngle orient) {
        position.setOrient(orient.getDegrees());
    }

    /**
     * Iteratively updates the location/orientation and resets encoders.
     * The goal is to have an accurate location represented by a vector.
     * Properties of the location such as the x and y values and orientation can be accessed later by other methods in this file.
     */
    private void updateLocationAndOrientation() {
        // Calculates the deltas of the different values in relation to x and y.
        double distanceFwL = fwOdometerL.getDistance();
        double distanceFwR = fwOdometerR.getDistance();
        // Forward travel is the average of both forward wheels, so turning in place adds none.
        double dl = (distanceFwL + distanceFwR) / 2;
        double ds = swOdometer.getDistance();
        double theta = (new BTAngle(position.getOrient())).getRadians();
        // Rotates the robot-frame step (strafe ds, forward dl) into field axes using the heading
        // from before this step. At theta 0 this gives dx = ds and dy = -dl.
        double dx = ds * Math.cos(theta) + dl * Math.sin(theta);
        double dy = ds * Math.sin(theta) - dl * Math.cos(theta);

        // The next few lines find the change in orientation.
        double r = dInterFwOdometer / 2;  // separation value
        double arc = distanceFwR - distanceFwL;
        // Each wheel sits r from the centre, so the heading change is the wheel difference divided
        // by the whole separation. For example, a separation of 13 and R minus L of 1.3 gives
        // 1.3 / 13 = 0.1 rad, about 5.73 degrees.
        double angle = (arc / (2 * r));
        double dr = Math.toDegrees(angle);

        // The position is now changed with the new values.
        position = position.add(new BTLocation(dx, dy, dr));

        // Resets the odometers to get the next pos and orient:
        fwOdometerL.reset();
        fwOdometerR.reset();
        swOdometer.reset();
    }
}
