/*
 * Makes navigation field-relative by reading the robot's heading from the current location's
 * orient value, which setOrientation also writes. Drive vectors given to setLStickEquiv are turned
 * into the robot's frame before reaching the base class. Rotation is computed in setRStickEquiv
 * and stored in a field returned by both getRStickEquiv and getRotationVector. A segment counts as
 * finished only when the base drive check passes and the heading matches the next stop.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.navigation;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTIVectorLocator;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTVectorLocatorV2;

public class BTNavigationV2 extends BTNavigation {

    /**
     * Replaced with a new vector on each setRStickEquiv call, so callers holding an older result
     * keep the stale value.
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
    public void setOrientation(BTAngle angle) {
        getCurrentLocation().setOrient(angle.getDegrees());
    }

    private BTAngle getOrientation() {
        return new BTAngle(getCurrentLocation().getOrient());
    }

    private BTVector rotateDriveVectorBasedOnOrientation(BTVector vector) {
        // Turned by minus the robot's heading, into the robot's frame.
        BTAngle desiredAngleWithoutRotation = new BTAngle(-getOrientation().getDegrees());
        BTVector rotated = vector.rotate(desiredAngleWithoutRotation);
        // Only x and y of the rotated vector are kept; z is forced to 0.0.
        return new BTVector(rotated.getX(), rotated.getY(), 0.0);
    }

    @Override
    protected boolean haveArrivedAtEndOfSegment() {
        boolean driveArrived = super.haveArrivedAtEndOfSegment();
        BTAngle nextStopAngle = new BTAngle(ourNextStop.getOrient());
        // Both conditions must hold: base drive arrival and heading within an error of 5 of the
        // next stop's orient.
        return driveArrived && getOrientation().isWithinErrorOf(nextStopAngle, 5);
    }

    @Override
    protected void setLStickEquiv(BTVector vector) {
        BTVector rotated = rotateDriveVectorBasedOnOrientation(vector);
        super.setLStickEquiv(rotated);
    }

    @Override
    public BTVector getRStickEquiv() {
        return rStickEquiv;
    }

    @Override
    protected void setRStickEquiv(BTVector vector) {
        // The needed rotation is the target vector's orientation minus the current heading, then
        // turned into a ratio by asRatio.
        BTAngle rotationNeeded = vector.getOrientation().substract(getOrientation());
        double rotationAsRatio = rotationNeeded.asRatio();
        double rotationVelocity = rotationAsRatio;
        // keep at least 0.3 of rotation speed in the needed direction; no rotation needed stays 0
        if (rotationVelocity > 0) {
            rotationVelocity = Math.max(.3, rotationVelocity);
        }
        else if (rotationVelocity < 0) {
            rotationVelocity = Math.min(-.3, rotationVelocity);
        }
        // Speed scales after the floor, so the smallest nonzero magnitude is 0.3 times speed. For
        // example, a ratio of 0.1 at speed 0.5 gives 0.3, then 0.15.
        rotationVelocity *= speed;
        // The velocity is negated and placed in x, with y left at 0.
        rStickEquiv = new BTVector(-rotationVelocity, 0);
    }

    @Override
    public BTVector getRotationVector() {
        return rStickEquiv;
    }
}
