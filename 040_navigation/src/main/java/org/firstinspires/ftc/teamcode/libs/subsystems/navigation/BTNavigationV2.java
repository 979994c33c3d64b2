/*
 * Drives toward the next stop relative to the field. Each computeVectors pass takes the base
 * class's drive vector and rotates it by minus the current heading into the robot's frame. It then
 * turns the heading error into a turn command. The heading is kept in the locator's current
 * location and read on every pass. Turning stops once the heading is within a tolerance scaled by
 * angular speed, and the command is cached in rStickEquiv for getRStickEquiv and
 * getRotationVector.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.navigation;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTIVectorLocator;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTVectorLocatorV2;

public  class BTNavigationV2 extends BTNavigation {

    /**
     * Latest turn command; after shaping, only its x holds the signed rotation speed.
     */
    BTVector rStickEquiv = new BTVector();

    public BTNavigationV2() throws BTRobotNotInitializedException, BTHardwareNotFoundException {
        locator = makeLocator();
    }

    @Override
    protected BTIVectorLocator makeLocator() throws BTHardwareNotFoundException {
        return new BTVectorLocatorV2();
    }

    @Override
    public void setOrientation(BTAngle a){
        getCurrentLocation().setOrient(a.getDegrees());
    }

    private BTAngle getOrientation(){
        return new BTAngle(getCurrentLocation().getOrient());
    }

    private BTVector rotateDriveVectorBasedOnOrientation(BTVector v){
        // Turned by minus the robot's heading, into the robot's frame.
        BTAngle angle = new BTAngle(-getOrientation().getDegrees());
        BTVector rotated = v.rotate(angle);
        // Orient is zeroed so the drive vector carries translation only.
        return new BTVector(rotated.getX(), rotated.getY(), 0);
    }

    private double getCurrentAngularSpeed(){
        return locator.getVelocity().getOrient();
    }

    public double estimateAllowableAngleError(){
        double speed;
        if(simulate){
            speed = 20;
        }else{
            speed = getCurrentAngularSpeed();
        }
        double loopCallsPerSecond = 50;

        // At 50 loop calls a second, an angular speed of 100 gives 2 degrees; the simulated 20
        // gives 0.4.
        double maxError = speed / loopCallsPerSecond;

        // A floor of 2 degrees keeps the tolerance from shrinking when turning slowly, so 0.4
        // becomes 2.
        return Math.max(2, maxError);
    }

    protected boolean haveArrivedAtDesiredOrientation() {
        BTAngle targetAngle = new BTAngle(ourNextStop.getOrient());
        double allowableError = estimateAllowableAngleError();

        return getOrientation().isWithinErrorOf(targetAngle, allowableError);
    }

    protected BTVector computeRotationVector() {
        if(haveArrivedAtDesiredOrientation()){
            logProgress("Arrived at desired angle: "+getCurrentLocation().toString());
            return new BTVector();
        }

        BTVector target = new BTVector(ourNextStop);

        BTVector current = new BTVector(getCurrentLocation());

        // Full target minus current location; setRStickEquiv uses its orient as the heading error.
        BTVector difference = target.substract(current);

        return difference;
    }

    @Override
    protected void  computeVectors() {
        super.computeVectors();

        // The base pass has already set the drive vector through the overridden setLStickEquiv.
        BTVector difference = computeRotationVector();

        setRStickEquiv(difference);
    }

    @Override
    protected void setLStickEquiv(BTVector v) {
        BTVector rotated = rotateDriveVectorBasedOnOrientation(v);

        super.setLStickEquiv(rotated);
    }

    @Override
    public BTVector getRStickEquiv(){
        return rStickEquiv;
    }

    @Override
    protected void setRStickEquiv(BTVector rotation){

        if(rotation.getOrientation().getDegrees() == 0){
            rStickEquiv = rotation;
            return;
        }

        BTAngle angle = new BTAngle(rotation.getOrient());
        double ratio = angle.asRatio();

        double dir = 1;
        // A ratio below one half turns one way at that ratio. Otherwise it turns the other way
        // using the remaining share, so 0.75 becomes 0.25 with dir -1.
        if(ratio < 0.5){
            //Taking path clockwise
            dir = 1;
        }else{
            //Take path counter clock wise
            dir = -1;
        }

        if(dir == -1){
            ratio = 1 - ratio ;
        }
        // The square root eases the slowdown near the target: ratio 0.25 at speed 1 gives 0.5. The
        // 0.1 floor keeps small errors moving.
        double rotationSpeed = Math.sqrt(ratio) * speed;
        double min = 0.1;

        rotationSpeed = Math.max(min, rotationSpeed);
        double velocity = dir * rotationSpeed;

        // At speed 1, ratio 0.25 gives (-0.5, 0) and ratio 0.75 gives (0.5, 0).
        rStickEquiv = new BTVector(-velocity, 0);
    }

    @Override
    public BTVector getRotationVector() {
        return rStickEquiv;
    }
}
