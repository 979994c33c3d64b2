package org.firstinspires.ftc.teamcode.libs.subsystems.location;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.robots.BTRobotInstance;

public class BTVectorLocatorV2 implements BTIVectorLocator {

    protected BTOdometer swOdometer;
    protected BTOdometer fwOdometerL, fwOdometerR;
    protected BTLocation position;
    private double dInterFwOdometer;

    public BTVectorLocatorV2() throws BTHardwareNotFoundException {
        setPosition( new BTLocation() );
        initializeOdometers();
    }

    public BTVectorLocatorV2( BTLocation startPos ) throws BTHardwareNotFoundException {
        setPosition( startPos );
        initializeOdometers();
    }

    private void initializeOdometers() throws BTHardwareNotFoundException {
        //initialize odometers:
        fwOdometerL = new BTOdometer( "dtFL" );
        fwOdometerR = new BTOdometer( "dtFR" );
        swOdometer = new BTOdometer( "dtBL" );
        
        try {
            // This width is the lever arm for the rotation estimate, so a wrong value scales every
            // heading change. If the robot dimensions can't be read, 13 is used instead.
            this.dInterFwOdometer = BTRobotInstance.getInstance().getRobot().getDimensions().getOdosWidth();
        } catch (BTException e) {
            //just use default value
            this.dInterFwOdometer = 13;  //distance between FW odometers
        }        
    }

    // ********* Properties ***********

    @Override
    public BTLocation getPosition() {
        // Every read integrates and resets the odometers, so each call to getPosition or
        // getOrientation uses up the movement made since the previous call.
        updateLocationAndOrientation();
        return position;
    }

    @Override
    public void setPosition(BTLocation startPos) {
        // The given object is kept as is, so setOrientation later changes the caller's BTLocation
        // too.
        position = startPos;
    }

    @Override
    public BTAngle getOrientation() {
        updateLocationAndOrientation();
        return new BTAngle( position.getOrient() );
    }

    @Override
    public void setOrientation(BTAngle orient) {
        position.setOrient( orient.getDegrees() );
    }
    
    // ********* Methods **********

    private void updateLocationAndOrientation() {
        //get distances traveled from forward wheels:
        double dFL = fwOdometerL.getDistance(); //distance traveled by Forward Left wheel
        double dFR = fwOdometerR.getDistance(); //distance traveled by Forward Right wheel

        //average is how far robot moved in forward direction
        double ds = (dFL + dFR)/2; //forward displacement from odos

        //lateral movement is the negated side odometer reading:
        double dl = -swOdometer.getDistance(); //lateral displacement from odos

        //get current orientation, in radians:
        double theta = new BTAngle( position.getOrient() ).getRadians();

        /* 
            The robot is rotated by theta, so the forward movement ds and the lateral movement dl
            each contribute to both X and Y. Adding both contributions gives:

              * dX = ds*cos(theta) + dl*sin(theta)

              * dY = ds*sin(theta) - dl*cos(theta)
        */
        
        //how much did robot move?
        /** dx = a component of robot's total movement in the X */
        double dx = ds*Math.cos(theta) + dl*Math.sin(theta);
        /** dy = a component of robot's total movement in the Y */
        double dy = ds*Math.sin(theta) - dl*Math.cos(theta);

        /* 
           The change in orientation is calculated from forward wheel movement only:
           the difference between the wheels is an arc around the robot's center.
        */
        double r = dInterFwOdometer/2;  
        // The X/Y step above uses the heading from before this update's rotation is added.
        double arc = dFR-dFL;
        double angleRadians = arc / r;
        double dr = Math.toDegrees( angleRadians );
        // The sign is flipped so that the right wheel moving farther than the left gives a
        // negative heading change. For example, with the default 13-inch width, r is 6.5, and dFR
        // - dFL = 1 inch gives 1/6.5 ≈ 0.154 rad ≈ 8.8 degrees, stored as -8.8.
        dr = -dr;

        //update BTLocation 
        position = position.add( new BTLocation( dx, dy, dr ) );

        //reset odometers:
        fwOdometerL.reset();
        // Each update treats the odometer readings as travel since the previous update, so without
        // these resets the same travel would be added again on every read.
        fwOdometerR.reset();
        swOdometer.reset();
    }
       
    //form telemetry string to display on Driver Hub
    public String getTelemetry() {
        String o1 = "dtFL: " + fwOdometerL.getDistance() ;
        String o2 = "dtFR: " + fwOdometerR.getDistance();
        // Because each position update resets the odometers, these are distances since the last
        // update. The side reading is negated, as in the update.
        String o3 = "dtBL: " + -swOdometer.getDistance(); 
        
        return String.format("%s%n%s%n%s", o1, o2, o3);
    }

}
