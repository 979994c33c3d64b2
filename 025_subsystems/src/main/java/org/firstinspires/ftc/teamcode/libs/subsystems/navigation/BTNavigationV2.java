package org.firstinspires.ftc.teamcode.libs.subsystems.navigation;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTIVectorLocator;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTVectorLocatorV2;

public class BTNavigationV2 extends BTNavigation {

    //rotation in controller rStick equivalent form
    BTVector rStickEquiv = new BTVector();     

    public BTNavigationV2() throws BTRobotNotInitializedException, BTHardwareNotFoundException {
        super();

        // This builds a fresh locator, which starts at the default location from its own
        // constructor, not the position set during super().
        this.locator = makeLocator();  //we have an odometer
    }

    @Override
    protected BTIVectorLocator makeLocator() throws BTHardwareNotFoundException {
        return new BTVectorLocatorV2();
    }

    @Override
    public void setOrientation( BTAngle orient ) {
        // On the real robot this is the locator's own position object, so the heading is changed
        // in place.
        getCurrentLocation().setOrient( orient.getDegrees() ); 
    }

    //get the robot's current orientation
    private BTAngle getOrientation() {
        return new BTAngle( getCurrentLocation().getOrient() );
    }

    //convert the drive vector so it can be used relative to the robot
    private BTVector rotateDriveVectorBasedOnOrientation( BTVector v ) {
        
        //turn by minus the robot's heading
        BTAngle desiredAngleWithoutRotation = new BTAngle( -getOrientation().getDegrees() );
        
        BTVector rotated = v.rotate( desiredAngleWithoutRotation );
        
        //drop the orientation component
        return new BTVector( rotated.getX(), rotated.getY(), 0 );
    }

    @Override
    protected boolean haveArrivedAtEndOfSegment() {
        boolean driveArrived = super.haveArrivedAtEndOfSegment();

        BTAngle nextStopAngle = new BTAngle( ourNextStop.getOrient() );
        //orientation must also be within 2 degrees of the stop's orientation
        return driveArrived && getOrientation().isWithinErrorOf( nextStopAngle, 2 );
    }

    @Override
    protected void setLStickEquiv(BTVector v) {
        //first, rotate our vector so we can drive where we want to go
        BTVector rotated = rotateDriveVectorBasedOnOrientation( v );
        //then use parent class to move the robot
        super.setLStickEquiv( rotated );
    }

    @Override
    public BTVector getRStickEquiv() { 
        return rStickEquiv;
    }

    @Override
    protected void setRStickEquiv(BTVector v) {

        //get the difference between desired angle and our current angle
        BTAngle rotationNeeded = v.getOrientation().substract( getOrientation() );

        //convert to a rotation velocity:
        double rotationAsRatio = rotationNeeded.asRatio();
        
        double rotationVelocity = rotationAsRatio;
        // Ratios above one half turn the other way. For example, 0.75 becomes -0.25, a quarter
        // turn back instead of three quarters forward.
        if ( rotationAsRatio > 0.5 ) rotationVelocity = rotationAsRatio - 1;  //short way to rotate to target angle

        //determine the minimum amount of rotation robot can make, with a damping factor:
        if ( rotationVelocity > 0 ) {
            // Damping by 0.8 with a 0.1 floor either way: 0.5 becomes 0.4, 0.05 is raised to 0.1
            // and -0.05 to -0.1; no rotation needed stays 0.
            rotationVelocity = Math.max( 0.1, rotationVelocity * 0.8 );
        } else if ( rotationVelocity < 0 ) {
            rotationVelocity = Math.min( -0.1, rotationVelocity * 0.8 );
        }

        // The value is negated and placed in X, which getVelocity reads as rotation.
        BTVector newRVel = new BTVector( -rotationVelocity, 0 );  //2D rot

        rStickEquiv = newRVel;
    }

    @Override
    public BTVector getRotationVector() { return rStickEquiv; }
    
}
