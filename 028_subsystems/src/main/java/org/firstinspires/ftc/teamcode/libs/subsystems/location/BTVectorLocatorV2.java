package org.firstinspires.ftc.teamcode.libs.subsystems.location;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.robots.BTRobotInstance;

/**
 * Dead-reckoning locator that tracks the pose from two forward odometers and one sideways
 * odometer.
 */
public class BTVectorLocatorV2 implements BTIVectorLocator
{
    protected BTLocation position;

    protected BTOdometer swOdometer;
    protected BTOdometer fwOdometerL;
    protected BTOdometer fwOdometerR;

    private BTLocation lastPos;
    private long lastTime;
    private double dInterFwOdometer;
    private double swOdometerFwOffset;


    public BTVectorLocatorV2() throws BTHardwareNotFoundException
    {
        setPosition(new BTLocation());
        initializeOdometers();
    }

    public BTVectorLocatorV2(BTLocation startPos) throws BTHardwareNotFoundException
    {
        setPosition(startPos);
        initializeOdometers();
    }

    private void initializeOdometers() throws BTHardwareNotFoundException
    {
        fwOdometerL=new BTOdometer("dtFL");
        fwOdometerR=new BTOdometer("dtFR");
        swOdometer=new BTOdometer("dtBL");

        // With this offset at zero, the sideways distance is the raw sideways odometer reading
        // with no rotation compensation.
        swOdometerFwOffset=-0.0;

        try
        {
            // If the robot dimensions cannot be read, the catch below uses 13.0 as the distance
            // between the forward odometers.
            dInterFwOdometer=BTRobotInstance.getInstance().getRobot().getDimensions().getOdosWidth();
        }
        catch (BTException e)
        {
            // fall back to a default distance between the forward odometers
            dInterFwOdometer = 13.0;
        }
    }


    /***
     * get the current position
     * @return the current position (x, y & r), r in degrees
     */
    @Override
    public BTLocation getPosition()
    {
        updateLocationAndOrientation();
        // Resetting the time and position here makes the next velocity interval start at this read.
        lastTime=System.currentTimeMillis();
        lastPos=position;
        return position;
    }


    /***
     * Method to set the position
     * @param startPos the starting position (x, y & r), r in degrees
     */
    @Override
    public void setPosition(BTLocation startPos)
    {
        position=startPos;
        lastPos =startPos;
        lastTime=System.currentTimeMillis();
    }

    /***
     * get the orientation
     * @return the orientation (in degrees)
     */
    @Override
    public BTAngle getOrientation()
    {
        updateLocationAndOrientation();

        return new BTAngle(position.getOrient());
    }


    /***
     * Method to set the orientation to a certain value
     * @param orient the new orientation to be set (in degrees)
     */
    @Override
    public void setOrientation(BTAngle orient)
    {
        // Only the heading changes; x, y and the odometers are left as they are.
        position.setOrient(orient.getDegrees());
    }


    private void updateLocationAndOrientation()
    {
        // calculate all estimates of the three vectors in the navigation-vector space
        double distanceFwL=fwOdometerL.getIncrementalDistance();
        double distanceFwR=fwOdometerR.getIncrementalDistance();

        // orienatation vector
        double trackWidth=dInterFwOdometer;
        // Phi is in radians, because it is converted to degrees further down. The right wheel
        // travelling farther turns the robot counterclockwise, the positive way.
        double phi=(distanceFwR-distanceFwL)/trackWidth;

        // move forward distance vector
        double df=(distanceFwL+distanceFwR)/2;

        // move side-ways distance vector (compensating the side-way odometer offset on the side-way effect)
        double ds=swOdometer.getIncrementalDistance()-swOdometerFwOffset*phi;

        // transform distance vector into local x,y coordinates
        double theta=new BTAngle(position.getOrient()).getRadians();
        // Rotates the robot-frame step (forward, sideways) into field coordinates using the
        // heading from before this step; e.g. heading 90°, forward 5, sideways 0 gives dx 0, dy 5.
        double dx=df*Math.cos(theta)-ds*Math.sin(theta);
        double dy=df*Math.sin(theta)+ds*Math.cos(theta);
        // The pose stores its heading in degrees.
        double dr=Math.toDegrees(phi);

        BTLocation newLoc=position.add(new BTLocation(dx, dy, dr));

        position=newLoc;
    }


    /***
     * Get the current velocity
     * @return the displacement since the last position read divided by the time since then (in ms)
     */
    @Override
    public BTVector getVelocity()
    {
        // The elapsed time must be taken before getPosition() below, because that call resets
        // lastTime.
        long dTime = System.currentTimeMillis()-lastTime;

        BTVector lastP =new BTVector(lastPos);
        BTVector currP=new BTVector(getPosition());

        BTVector dD=currP.substract(lastP);

        return dD.divide(dTime);
    }

    /***
     * Method to get a telemetry string
     * @return the telemetry string
     */
    @Override
    public String getTelemetry()
    {
        String o1="dtFL: " + fwOdometerL.getDistance();
        String o2="dtFR: " + fwOdometerR.getDistance();
        String o3="dtBL: " + swOdometer.getDistance();

        // Velocity is read before location, so its interval runs from the previous read. Both
        // calls advance the pose estimate.
        String v="Velocity: " + getVelocity().toString();
        String loc="Location: " + getPosition().toString();

        return String.format("%s%n%s%n%s%n%s%n%s", o1, o2, o3, v, loc);
    }


    @Override
    /***
     * Method to convert a direction which describes a direction relative to the robot's front to a
     * absolute direction (direction according to the scanner-data)
     * @return the converted navigation-vector
     */
    public BTVector toAbsoluteDirection(BTVector driveVector)
    {
        BTAngle driveAngle=driveVector.getAngleVsOrigin();
        BTAngle robotOrient=new BTAngle(position.getOrient());

        // calculate all estimates of the three vectors in the navigation-vector space
        double df=driveVector.getY();
        double ds=driveVector.getX();
        double phi=driveVector.getOrient();

        // transform distance vector into local x,y coordinates
        double theta=new BTAngle(position.getOrient()).getRadians();
        double dx=df*Math.cos(theta)-ds*Math.sin(theta);
        double dy=df*Math.sin(theta)+ds*Math.cos(theta);
        double dr=Math.toDegrees(phi);

        // A direction, so the position is not part of it.
        BTLocation newLoc=new BTLocation(dx, dy, dr);

        return new BTVector(newLoc);
    }

    /***
     * Method to convert a absolute direction (direction according to the scanner-data) to a direction relative
     * to the robot's front
     * @return the converted navigation-vector (relative to the robot's front)
     */
    @Override
    public BTVector toRelativeDirection(BTVector driveVector)
    {
        BTAngle robotOrient=new BTAngle(position.getOrient());
        // The drive vector is turned by minus the current robot heading.
        BTAngle driveVectorRotation=new BTAngle(0).substract(robotOrient);

        return driveVector.rotate(driveVectorRotation);
    }
}
