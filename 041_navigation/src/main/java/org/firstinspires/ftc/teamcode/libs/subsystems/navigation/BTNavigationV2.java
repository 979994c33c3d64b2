package org.firstinspires.ftc.teamcode.libs.subsystems.navigation;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTIVectorLocator;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTVectorLocatorV2;

public class BTNavigationV2 extends BTNavigation {
    public BTNavigationV2()
            throws BTRobotNotInitializedException, BTHardwareNotFoundException {
        super();
        locator = makeLocator();
    }

    @Override
    protected BTIVectorLocator makeLocator()
            throws BTHardwareNotFoundException {
        return new BTVectorLocatorV2();
    }

    @Override
    public void setOrientation(BTAngle angle) {
        // The orientation is stored in degrees on the current location, and getOrientation reads
        // it back from there.
        getCurrentLocation().setOrient(angle.getDegrees());
    }

    private BTAngle getOrientation() {
        return new BTAngle(getCurrentLocation().getOrient());
    }

    @Override
    public BTVector getDriveVector() {
        // This is the direction to go ignoring rotation
        BTVector dirWithoutRotation = super.getDriveVector();
        // this is where we think we are facing
        BTAngle ourCurOrient = getOrientation();
        // the field vector is turned by minus our heading, into the robot's frame.
        BTAngle rotationAngle = new BTAngle(-ourCurOrient.getDegrees());
        BTVector rotatedVector = dirWithoutRotation.rotate(rotationAngle);
        // For example, a drive angle of 90 while oriented at 30 ends at 60 relative to the robot.
        return rotatedVector;
    }

    @Override
    public BTVector getRotationVector() {
        // this is where we want to be faceing
        BTAngle desiredOrient = new BTAngle(ourNextStop.getOrient());
        // Inside the 2.0 tolerance, no rotation is requested, so small heading errors give no turn
        // at all.
        if(desiredOrient.isWithinErrorOf(getOrientation(), 2.0)) {
            // close enough: return a 0-rotation vector
            return new BTVector();
        }
        // how far we need to move:
        BTAngle rotationNeeded = desiredOrient.substract(getOrientation());
        double rotationAsRatio = rotationNeeded.asRatio();
        // since we can get around an angle either way, we never want to travel more than half-way. This does that.
        double rotationVelocity = rotationAsRatio;
        // A ratio of exactly 0.5 stays positive; for example, 0.75 becomes -0.25 and then scales
        // to -0.05.
        if(rotationAsRatio > 0.5) {
            // soo, if we were rotating 245 degrees, we could just rotate -115.
            // then we would end up in the same place. Also, we would be rotating less!
            rotationVelocity = rotationAsRatio - 1.0;
        }
        // scale down the rotation speed
        rotationVelocity = rotationVelocity * 0.2;
        // Only the first component carries the rotation speed; the second is always 0.0.
        return new BTVector(rotationVelocity, 0.0);
    }
}
