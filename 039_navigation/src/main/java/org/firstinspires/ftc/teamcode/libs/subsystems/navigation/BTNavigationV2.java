package org.firstinspires.ftc.teamcode.libs.subsystems.navigation;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTIVectorLocator;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTVectorLocatorV2;

/**
 * Adds heading control. A waypoint counts only when both position and orientation are within
 * tolerance, and each refresh either drives or rotates, never both.
 */
public class BTNavigationV2 extends BTNavigation {
    BTVector rStickEquiv = new BTVector();
    double rotationalSpeed = .5;
    double minRotationalSpeed = .2;
    double lastVelocity = 0;
    
    public BTNavigationV2() throws BTRobotNotInitializedException, BTHardwareNotFoundException {
        super();
        // Replaces the locator built during super(). The start position set on that one is not
        // carried over.
        this.locator =  this.makeLocator();
    }
    
    @Override
    protected BTIVectorLocator makeLocator() throws BTHardwareNotFoundException {
        return new BTVectorLocatorV2();
    }

    @Override
    public void setOrientation(BTAngle orient) {
        // In simulation this changes currentLocation itself.
        this.getCurrentLocation().setOrient(orient.getDegrees());
    }

    private BTAngle getOrientation() {
        //Get the current angle - orientation
        return new BTAngle(this.getCurrentLocation().getOrient());
    }
    
    // rotates driving instruction so that gyro angle becomes the new 0-degree
    // in signed terms, if gyro value of 90 degrees is CCW..
    // so will be gyro values of 100 etc
    private BTVector rotateDriveVector(BTVector vector) {
        //Rotate all orientation differences corresponding to a normalized
        // 0 degree starting orientation - align with 0 point
        BTAngle desiredOrient = this.getOrientation();
        BTVector rotated = vector.rotate(desiredOrient);
        return rotated;
    }
    //Get the current speed of rotation
    private double getCurrentAngularSpeed() {
        return this.locator.getVelocity().getOrient();
    }

    /**
     * Tolerance = angular speed / 50, never below 2 degrees. In simulation 20/50 = 0.4, so it is
     * always 2. 150 deg/s gives 3.
     */
    public double estimateAllowableAngleError() {
        double maxRobotSpeedDegreesPerSecond;
        if(simulate) {
            maxRobotSpeedDegreesPerSecond = 20;
        } else {
            maxRobotSpeedDegreesPerSecond = this.getCurrentAngularSpeed();
        }
    
        // FIXME: get a better estimate of loops per second (2 places)
        double 
            loopCallsPerSecond = 50, //FIXME use something other than blind number: rule of thumb of 50 loop calls a second 
            //delta displacement (or approx. change in distance) = within a second / loop returns in one second = smaller value than a second (or change of time)
            maxAllowableDistanceError =  maxRobotSpeedDegreesPerSecond / loopCallsPerSecond
            // prefer not to slop over in this case
        ;
        
        return Math.max(2, maxAllowableDistanceError); //Ensure min value of 2 degrees
    }
    
    protected boolean haveArrivedAtDesiredOrientation() {
        BTAngle nextStopAngle = new BTAngle(this.ourNextStop.getOrient());
        double maxAllowableError = this.estimateAllowableAngleError();
        return this.getOrientation().isWithinErrorOf(
            nextStopAngle, maxAllowableError
        );
    }
    
    @Override
    protected boolean arrivedAtWaypoint() {
        return super.arrivedAtWaypoint() && this.haveArrivedAtDesiredOrientation();
    }
    
    
    public void refreshReadings() {
        BTVector newDirectionDR = this.computeDriveVector();
    
        // if angle is not good, we cannot have velocity
        if(this.haveArrivedAtDesiredOrientation()) {
            this.setRStickEquiv(new BTVector());
            this.setLStickEquiv(newDirectionDR);
        } else {
            this.setLStickEquiv(new BTVector());
            this.setRStickEquiv(newDirectionDR);
        }

        this.notifyProgress(); // call any overrides.
        this.logProgress();
        return;
    }

    public BTVector getRotationVector() {
        return rStickEquiv;
    }
    
    public void setRotationSpeed(double speed) {
        if((speed > 1) || (speed <= 0)) {
            throw new IllegalArgumentException("Speed must be in range (0, 1]");
        }
        this.rotationalSpeed = speed;
        // speed .5 gives max(.15, .125) = .15; speed 1 gives .25.
        this.minRotationalSpeed = Math.max(.15, speed / 4);
    }
 
    @Override
    protected void setLStickEquiv(BTVector vector) {
        BTVector rotated = this.rotateDriveVector(vector);
        super.setLStickEquiv(rotated);
    }

    @Override
    public BTVector getRStickEquiv() {
        return this.rStickEquiv;
    }

    @Override
    protected void setRStickEquiv(BTVector vector) {
        // no rotation requested: store the vector as is
        if(vector.getOrientation().getDegrees() == 0) {
            this.rStickEquiv = vector;
            return;
        }
        double 
            rotationAsRatio = new BTAngle(vector.getOrient()).asRatio(), //Get rotation as a ratio (0, 1] based on target orientation (0,1] as rotation
            directionOfRotation = rotationAsRatio < .5D ? 1 : -1; // if we are rotating forwards CW, use positive value, otherwise negative 

        // as we reach the target, slow down rotational speed to min value
        // invert rotation ratio if we are consistently rotating in one direction
        if(directionOfRotation == -1) {
            rotationAsRatio = 1 - rotationAsRatio;
        }

        // apply square-root scaling on rotation ratio to reduce power output as we approach target
        double rotationSpeed = Math.sqrt(rotationAsRatio) * this.rotationalSpeed;
        rotationSpeed = Math.max(this.minRotationalSpeed, rotationSpeed);
        //TODO: use same pattern in base class for left stick scaling
        double rotationVelocity = 
            (directionOfRotation * rotationSpeed);
        // Smooths against the previous command: -.25 after 0 gives -.125. The early return above
        // leaves lastVelocity untouched, so the next rotation starts from the old value.
        rotationVelocity = (this.lastVelocity + rotationVelocity) / 2;
        this.lastVelocity = rotationVelocity;
        // Only X carries rotation, matching getVelocity, which reads rotV.getX(). The -.125 above
        // is stored as +.125.
        this.rStickEquiv = new BTVector( -rotationVelocity /* X */, 0 /* VY */ );
        return;
    }
}
