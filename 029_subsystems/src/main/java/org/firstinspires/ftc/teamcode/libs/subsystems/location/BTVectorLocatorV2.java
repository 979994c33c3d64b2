package org.firstinspires.ftc.teamcode.libs.subsystems.location;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.robots.BTRobotInstance;

/**
 * Dead-reckoning locator built from two forward odometers and one side odometer. Position is
 * advanced only when a reading method is called, never in the background.
 */
public class BTVectorLocatorV2 implements BTIVectorLocator {
    protected BTOdometer swOdometer;
    protected BTOdometer fwOdometerL;
    protected BTOdometer fwOdometerR;
    protected BTLocation position;
    private double dInterFwOdometer;             // The distance between the 2 front wheel odometers
    private long lastTime;                          // Keep track of the time between 2 updates
    private BTLocation lastPos;                     // Keep track of the last position
    private double swOdometerFwOffset;                   // The offset of the side wheel odometer, scaled by the rotation

    public BTVectorLocatorV2() throws BTHardwareNotFoundException {
        setPosition(new BTLocation());
        initializeOdometers();
    }

    public BTVectorLocatorV2(BTLocation startPos) throws BTHardwareNotFoundException {
        setPosition(startPos);
        initializeOdometers();
    }

    private void initializeOdometers() throws BTHardwareNotFoundException {
        fwOdometerL = new BTOdometer("dtFL");
        fwOdometerR = new BTOdometer ("dtFR");
        swOdometer  = new BTOdometer ("dtBL");

        /**
         * The distance between the front wheel odometers
         * is read from the robot's dimensions.
         */
        swOdometerFwOffset = -1.0;

        try {
            // The width must be in the same units as the odometer distances, since the heading
            // change is divided by it.
            dInterFwOdometer = BTRobotInstance.getInstance().getRobot().getDimensions().getOdosWidth();
        } catch (BTException e) {
            dInterFwOdometer = 13;  // Fallback when the robot dimensions are unavailable
        }
    }

    @Override
    public BTLocation getPosition() {
        updateLocationAndOrientation();
        lastTime = System.currentTimeMillis();      // Remember in which time info was asked
        lastPos = position;                         // and where the robot was then
        return position;
    }

    @Override
    public void setPosition(BTLocation startPos) {
        position = startPos;
        lastPos = startPos;
        lastTime = System.currentTimeMillis();      // Remember in which time info was asked
    }

    @Override
    public BTAngle getOrientation() {
        updateLocationAndOrientation();
        return new BTAngle(position.getOrient());
    }

    @Override
    public void setOrientation(BTAngle orient)
    {
        position.setOrient(orient.getDegrees());
    }

    private void updateLocationAndOrientation() {
        double distanceFwL  = fwOdometerL.getIncrementalDistance();
        double distanceFwR  = fwOdometerR.getIncrementalDistance();

        double trackWidth   = dInterFwOdometer;

        // The right wheel travelling farther turns the robot counterclockwise, the positive way.
        double gamma        = (distanceFwR - distanceFwL) / trackWidth;
        double df           = (distanceFwL + distanceFwR) / 2.0;
        // The side reading is corrected by a term that grows with the heading change. With an
        // offset of -1.0, a gamma of 0.1 and a side increment of 0.2, ds becomes 0.3.
        double ds           = swOdometer.getIncrementalDistance() - (swOdometerFwOffset*gamma);

        /*
         * The orientation is kept in degrees; convert it
         * to radians through BTAngle.
         */
        double theta        = new BTAngle(position.getOrient()).getRadians();
        // Converts the robot-frame motion (df forward, ds sideways) into field axes, using the
        // heading from before this step's turn is added.
        double dx           = df*Math.cos(theta) - ds*Math.sin(theta);
        double dy           = df*Math.sin(theta) + ds*Math.cos(theta);
        // Orientation is stored in degrees, so the radian turn is converted before it is added.
        double dr           = Math.toDegrees(gamma);

        position            = position.add(new BTLocation(dx, dy, dr));
    }

    /**
     * Calculates the current velocity of this robot.
     * @return              A BTVector that represents velocity
     * */
    @Override
    public BTVector getVelocity() {
        // The elapsed time and lastPos must be taken before getPosition runs, because getPosition
        // resets them.
        long dTime      = System.currentTimeMillis() - lastTime;
        BTVector lastP  = new BTVector(lastPos);
        BTVector currP  = new BTVector(this.getPosition());
        BTVector dD     = currP.substract(lastP);
        return dD.divide(dTime);
    }

    /**
     * Formats telemetry to be displayed.
     * @return             A String containing to-date telemetry.
     */
    @Override
    public String getTelemetry() {
        String o1 = "dtFL: " + fwOdometerL.getDistance();
        String o2 = "dtFR: " + fwOdometerR.getDistance();
        String o3 = "dtBL: " + swOdometer.getDistance();
        // Velocity is read before location because each call updates the position and getPosition
        // resets lastTime.
        String v    = "Velocity: "+ this.getVelocity().toString();
        String loc  = "Location: "  + this.getPosition().toString();

        return String.format("%s%n%s%n%s%n%s%n%s", o1, o2, o3, v, loc);
    }
}
