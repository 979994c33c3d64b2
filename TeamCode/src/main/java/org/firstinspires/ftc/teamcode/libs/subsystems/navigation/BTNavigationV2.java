package org.firstinspires.ftc.teamcode.libs.subsystems.navigation;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTIVectorLocator;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTVectorLocatorV2;

// Advanced version of navigation logic - version Zwei :-)
// Makes use of a second instance variable and two driving vectors.

/* IMPORTANT NOTE ABOUT STICK EQUIVS AND DRIVE VECTORS
 * STRICTLY SPEAKING, BTNavigationV2  DOES NOT FORK THE EXISTING FUNCTIONALITY OF BTNavigation.
 * Rather, it builds on that existing functionality.

 * for example:
 * vector = (desiredLocationVector - currentLocation)
 * --> we first (using the translated vector) use the x and y coefficients 
 * to drive. if those are within error, we then use a rotation vector
*/

public class BTNavigationV2 extends BTNavigation
{

    /**
     * Turn power ceiling. Its floor below starts at 0.2, while setRotationSpeed uses a floor of
     * 0.15.
     */
    double rotationalSpeed = 0.5;
    double minRotationalSpeed = 0.2;

    /**
     * The previous smoothed rotation output, used for averaging in setRStickEquiv.
     */
    double lastVelocity = 0;

    // call the original constructor
    public BTNavigationV2() throws BTRobotNotInitializedException, BTHardwareNotFoundException
    {
        // Replaces the locator that initialize already created, so the new one is given the
        // position the first one had.
        locator = makeLocator();
        locator.setPosition(currentLocation);
    }
    // make sure to override the makelocator, as its called in the constructor
    @Override
    protected BTIVectorLocator makeLocator() throws BTHardwareNotFoundException
    {
        // Runs during the superclass constructor, so it must not depend on this class's fields.
        return new BTVectorLocatorV2();
    }
    @Override
    public void setOrientation(BTAngle a)
    {
        // Changes the object getCurrentLocation returns. When simulating, that object is
        // currentLocation itself.
        getCurrentLocation().setOrient(a.getDegrees());
    }
    private BTAngle getOrientation()
    {
        return new BTAngle(getCurrentLocation().getOrient());
    }

    private BTVector rotateDriveVector(BTVector v){
        // v is in field coordinates: turn it by minus the robot's heading into the robot's frame
        
        BTAngle robotOrient = new BTAngle(-getOrientation().getDegrees());

        BTVector rotated;

        rotated = v.rotate(robotOrient);

        return rotated;
    }

    private double getCurrentAngularSpeed(){
        return locator.getVelocity().getOrient();
    }

    public double estimateAllowableAngleError() {
        
        double maxRobotSpeedDegreesPerSecond;
        
         
        
        if (simulate) {
            // 20/50 = 0.4, so in simulation the tolerance is always the 2 degree floor.
            maxRobotSpeedDegreesPerSecond = 20;
            //we've done this to make the angular speed very clamped
        } else  {
            maxRobotSpeedDegreesPerSecond = getCurrentAngularSpeed();
        }
        double loopCallsPerSecond = 50;

        double maxAllowableDistanceError = maxRobotSpeedDegreesPerSecond / loopCallsPerSecond;
        // With no 20% margin, the tolerance only exceeds 2 degrees above 100 deg/sec.
        return Math.max(2, maxAllowableDistanceError);




    }

    // Compute whether we have a match between target orientation and current
    protected boolean haveArrivedAtDesiredOrientation()
    {
        BTAngle nextStopAngle = new BTAngle(ourNextStop.getOrient());
        double maxAllowableError = estimateAllowableAngleError();

        return getOrientation().isWithinErrorOf(nextStopAngle, maxAllowableError);
    }

    // Routine determines if we have arrived at the next stopping point or not.
    protected boolean arrivedAtWaypoint()
    {
        // A waypoint needs both position and heading within tolerance.
        return super.arrivedAtWaypoint() && haveArrivedAtDesiredOrientation();
    }

    ///////////////////////////////////////////////////////////////


    // Reset the velocity to zero, e.g. after an arrival at a waypoint.
    public void resetReadings() {
        // Written directly, not through modulation, so both sticks are truly zero.
        driveVectors[0] = new BTVector();
        driveVectors[1] = new BTVector();
    }

    // On each call to this method, we will use the results of calling
    // the drive vector and the stick equivs to set the actual stick
    // values, modulated by the max desired driving speed.
    // Steering is not modulated. Turn until the orientation matches, then drive.
    public void refreshReadings()
    {
        // Computed before the reset, because simulated movement in computeDriveVector uses the
        // previous sticks.
        BTVector newDirectionDR = computeDriveVector();
        // After this, modulateVelocity averages with a zero vector, so the stored drive power is
        // half the target.
        resetReadings();
        // Turns first and drives only once the heading matches, so only one stick is nonzero per
        // refresh.
        if (haveArrivedAtDesiredOrientation()) {
            setLStickEquiv(newDirectionDR);
            logProgress("Driving.");
        } else {
            setRStickEquiv(newDirectionDR);
            logProgress("Turning.");
        }    
        
       
        notifyProgress();
    
        logProgress();
    }

    // Only the rotation part of the movement.
    public BTVector getRotationVector() {
        return getRStickEquiv();
    }

    public void setRotationSpeed(double s) {
        if (s > 1.0 || s <= 0.0) {
            throw new IllegalArgumentException("Speed must be in range (0, 1]");
        }
        rotationalSpeed   = s;
        minRotationalSpeed = Math.max(0.15, s/4);
    }
    @Override
    protected void setLStickEquiv(BTVector v) {
        BTVector rotated = rotateDriveVector(v);
        super.setLStickEquiv(rotated);
    }

    @Override
    public BTVector getRStickEquiv()
    {
        
        return driveVectors[1];
    }
    @Override
    protected void setRStickEquiv(BTVector v)
    {
        // positive angle is turning right
        if (v.getOrientation().getDegrees() == 0){
            driveVectors[1] = new BTVector();
            return;
        }

        double rotationAsRatio = (new BTAngle(v.getOrient()).asRatio());
        double directionOfRotation;
        if (rotationAsRatio<0.5){
            //positive
            directionOfRotation = 1.0;
        } else {
            //negative
            directionOfRotation = -1.0;
        }
        if (directionOfRotation == -1){
            rotationAsRatio=1-rotationAsRatio;
        }
        // Example: ratio 0.25 gives sqrt 0.5 times 0.5, which is 0.25, then the floor is applied.
        double rotationSpeed = Math.sqrt(rotationAsRatio) * rotationalSpeed;
        
        rotationSpeed = Math.max(minRotationalSpeed,rotationSpeed);

        

        double rotationVelocity = directionOfRotation * (rotationSpeed);
        
 
        // Average with the previous rotation velocity to smooth turning
        rotationVelocity = (lastVelocity + rotationVelocity) / 2;
        lastVelocity = rotationVelocity;
        // Negated and placed in X, because getVelocity reads the rotation stick's X as the turn
        // rate.
        driveVectors[1] = new BTVector(-rotationVelocity,0);
        
        
        
    }

    
}
