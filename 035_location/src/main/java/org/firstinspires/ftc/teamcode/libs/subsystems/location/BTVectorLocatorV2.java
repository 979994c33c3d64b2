package org.firstinspires.ftc.teamcode.libs.subsystems.location;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.robots.BTRobotInstance;

/** Determine Location and orientation using odometers */
public class BTVectorLocatorV2 implements BTIVectorLocator{
    // Odometers: strafe (back left), front left and front right
    protected BTOdometer swOdometer, fwOdometerL, fwOdometerR; // wheels


    /* dInterFwOdometer - The distance between the front wheels */
    private double dInterFwOdometer;

    // Location note that angle is a double starting in degrees and progresses
    // counterclockwise.
    protected BTLocation position;


    /** Default constructor assumes starting at origin or you can manually set it later using
     * {@link #setPosition(BTLocation)}
     * @throws BTHardwareNotFoundException Some of the odometers were not found.
     */
    public BTVectorLocatorV2() throws BTHardwareNotFoundException {
        setPosition(new BTLocation());
        initializeOdometers();
    }


    /** Create a location based on currently known location
     * @param startPos Robots Initial position
     * @throws BTHardwareNotFoundException  Some of the odometers were not found
     */
    public BTVectorLocatorV2(BTLocation startPos) throws BTHardwareNotFoundException {
        setPosition(startPos);
        initializeOdometers();
    }


    /** Helper function to setup the Odometers and the distance between the front odometers.
     * @throws BTHardwareNotFoundException Some of the odometers were not found.
     */
    private void initializeOdometers() throws BTHardwareNotFoundException {
        fwOdometerL = new BTOdometer("dtFL");
        fwOdometerR = new BTOdometer("dtFR");
        swOdometer = new BTOdometer("dtBL");

        try {
            // This width directly scales the computed turn, since angle is divided by half of it.
            dInterFwOdometer = BTRobotInstance.getInstance().getRobot().getDimensions().getOdosWidth();
        } catch (BTException e) {
            // Fall back to a default width when the robot dimensions are unavailable
            dInterFwOdometer = 13.0;
        }
    }


    /**
     * Function to get your current position relying on the odometers.
     * @return BTLocation of the robot relative to the starting point.
     */
    @Override
    public BTLocation getPosition() {
        // Update the location
        updateLocationAndOrientation();
        return position;
    }


    /**
     * Set the robots starting location. Note that the default is assumed to be the starting point of
     * zero zero.
     * @param startPos Starting position make sure to measure the orientation counter clockwise.
     */
    @Override
    public void setPosition(BTLocation startPos) {
        // The given object is stored without copying.
        position = startPos;
    }


    /** Get the relative orientation from our starting position
     * @return  BTAngle of the relative position in Degrees
     */
    @Override
    public BTAngle getOrientation() {

        updateLocationAndOrientation();
        return new BTAngle(position.getOrient());
    }


    /** Set the orientation of the robot.
     * @param orient Orientation to set position. Note all rotations are measured counterclockwise in
     *               degrees.
     */
    @Override
    public void setOrientation(BTAngle orient) {
        // This changes the stored location object in place instead of replacing it.
        position.setOrient(orient.getDegrees());
    }


    /**
     * Updates the current location and orientation
     */
    private void updateLocationAndOrientation() {

        // Step 1 Update the relative change in distance Unit agnostic
        double distanceFwL = fwOdometerL.getDistance();
        double distanceFwR = fwOdometerR.getDistance();
        // Averaging cancels pure rotation: for example, L = -2 and R = 2 give ds = 0.
        double ds = (distanceFwL + distanceFwR) / 2;

        double dl = swOdometer.getDistance();


        // The heading from before this update is used, so a step's translation is resolved along
        // the old heading and this step's turn only affects later updates.
        double theta = (new BTAngle(position.getOrient())).getRadians();  // Relative angle to start radians


        // Calculate change in movement without knowing the direction World system center
        double dx = (ds * Math.cos(theta)) + (dl * Math.sin(theta));
        // At heading 0, a strafe reading of +1 gives dx 0 and dy -1.
        double dy = (ds * Math.sin(theta)) - (dl * Math.cos(theta));

        // Update the orientation
        double r = dInterFwOdometer / 2;
        double arc = distanceFwR - distanceFwL;
        // Each wheel sits r from the centre, so the arc difference is 2r times the angle. With a
        // width of 13, R - L = 1 gives about 0.077 rad, or about 4.41 degrees.
        double angle = arc / (2 * r);  // Angle in Radians

        angle = Math.toDegrees(angle); // Angle in degrees

        // The right wheel travelling farther than the left turns the robot counterclockwise, which
        // raises the orientation.
        double dr = angle;  // standard right handed coord system

        // Update position
        position = position.add(new BTLocation(dx, dy, dr));

        // Reset for the next loop
        fwOdometerL.reset();
        // Any update call, including getOrientation, consumes the readings, so each call
        // integrates only movement since the previous one.
        fwOdometerR.reset();
        swOdometer.reset();

    }

    public String getTelemetry(){
        // These are the readings left since the last update's reset, not running totals, and
        // reading them does not advance the position.
        String o1 = "dtFL: " + fwOdometerL.getDistance();
        String o2 = "dtFR: " + fwOdometerR.getDistance();
        String o3 = "dtBL: " + swOdometer.getDistance();
        return String.format("%s%n%s%n%s", o1, o2, o3);
    }





}
