package org.firstinspires.ftc.teamcode.libs.subsystems.location;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.robots.BTRobotInstance;

//determines our location in the world based on data from odometers
//version #2: using 3 odometers

//There are 2 forward-facing odometers, Left and Right, and one side-facing odometer

//Coordinates: we start at a given position and orientation. When we move, the odometers get spun
//and accumulate distance the robot traveled. We use the 3 odometers to calculate our
//current orientation and location.

public class BTVectorLocatorV2 implements BTIVectorLocator {

    // Our three Dead Wheels [odometers] attached to our drivetrain
    // fwOdometer = Forward Facing
    // swOdometer = Side Facing
    protected BTOdometer swOdometer; //side wheel
    protected BTOdometer fwOdometerL; //forward left wheel
    protected BTOdometer fwOdometerR; //forward right wheel

    //current location and orientation, updated from the odometer readings
    protected BTLocation position;

    /**
     * Used only to derive the turning radius below.
     */
    private double dInterFwOdometer; //distance between forward odometers

    //-----------------------------------------------------------------------

    public BTVectorLocatorV2() throws BTHardwareNotFoundException {
        //default position is 0,0,0
        setPosition(new BTLocation());

        initializeOdometers();
    }

    public BTVectorLocatorV2(BTLocation startPos) throws BTHardwareNotFoundException {
        setPosition(startPos);

        initializeOdometers();
    }

    private void initializeOdometers() throws BTHardwareNotFoundException {
        fwOdometerL = new BTOdometer("dtFL");
        fwOdometerR = new BTOdometer("dtFR");
        swOdometer = new BTOdometer("dtBL");

        // Falls back to 6.5 when the robot dimensions cannot be read. Radius then becomes 3.25.
        try { dInterFwOdometer = BTRobotInstance.getInstance().getRobot().getDimensions().getOdosWidth(); }
        catch (BTException e) { dInterFwOdometer = 6.5; } //default used when the robot dimensions are not available
    }

    //----- Interface methods: get/set Position/Orientation
    //return a copy of the orientation of the robot
    @Override
    public BTAngle getOrientation() {
        //update our current location & orientation information
        updateLocationAndOrientation();
        // Reading the orientation also updates the position and consumes the odometer readings.
        return new BTAngle(position.getOrient());
    }
    @Override
    public void setOrientation(BTAngle orient) { position.setOrient(orient.getDegrees()); }

    //update position and orientation from the odometer readings since the last update
    private void updateLocationAndOrientation() {
        // Both the forward average and the rotation use this negated value, not the raw reading.
        double distanceFwL = -fwOdometerL.getDistance(); //the left odometer reading is negated
        double distanceFwR = fwOdometerR.getDistance();

        //AVERAGE DISTANCE: average of the two forward wheels
        double dl = (distanceFwL + distanceFwR) / 2; //distance moved forward

        double ds = swOdometer.getDistance(); //distance moved sideways

        //APPROXIMATE ROTATION
        //arc length s = r * angle, so angle = s / r
        //each wheel sits half the distance between them from the centre, so the difference between the forward odometers is that distance times the angle
        double radius = dInterFwOdometer / 2;
        // In degrees, like the heading it is added to. With the default width, readings R = 1.0
        // and L = -1.0 give (1.0 - (-1.0)) / 6.5 ≈ 0.308 rad ≈ 17.6°.
        double rotation = Math.toDegrees((distanceFwR - distanceFwL) / (2 * radius));

        //Apply a Rotation Matrix -- We rotate our displacement vector by the theta angle
        double theta = new BTAngle(position.getOrient() + rotation).getRadians();

        // theta includes this step's rotation, so the displacement is turned by the new heading,
        // not the heading at the start of the step.
        double dx = ds*Math.cos(theta) + dl*Math.sin(theta);
        double dy = ds*Math.sin(theta) - dl*Math.cos(theta);

        //Add to the current position the new change in position and orientation
        position = position.add(new BTLocation(dx, dy, rotation));

        //reset the odometers back to zero
        fwOdometerL.reset();
        fwOdometerR.reset();
        swOdometer.reset();
    }

    @Override
    public BTLocation getPosition() {
        updateLocationAndOrientation();
        // The stored object itself is returned, so a caller's setOrient on it changes this
        // locator's state.
        return this.position;
    }

    /**
     * Sets the current position
     */
    @Override
    public void setPosition(BTLocation startPos) {
        // The reference is stored as given, and the next update replaces it with the sum.
        position = startPos;
    }
}
