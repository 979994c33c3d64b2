package org.firstinspires.ftc.teamcode.libs.subsystems.navigation;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTIVectorLocator;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTVectorLocatorV2;

/**
 * Adds heading control. It uses a locator that tracks orientation and produces a rotation command.
 */
public class BTNavigationV2 extends BTNavigation {
    BTVector rStickEquiv = new BTVector();

    public BTNavigationV2() throws BTRobotNotInitializedException, BTHardwareNotFoundException {
        super();
        // Replaces the locator made during super(). The new one starts at its own default
        // position.
        this.locator = makeLocator();
    }

    @Override
    protected BTIVectorLocator makeLocator() throws BTHardwareNotFoundException {
        return new BTVectorLocatorV2();
    }


    /**
     * Allows us to change the angle of the robot from elsewhere
     *
     * @param orient the new orientation
     */
    @Override
    public void setOrientation(BTAngle orient) {
        // In real mode this mutates the object the V2 locator returns, changing its stored
        // heading. In simulate mode it changes currentLocation.
        this.getCurrentLocation().setOrient(orient.getDegrees());
    }

    /**
     * The current angle of the robot relative to the starting position
     */
    private BTAngle getOrientation() {
        return new BTAngle(this.getCurrentLocation().getOrient());
    }

    /**
     * Rotates the drive vector by minus the robot's heading, into the robot's frame, and drops its
     * orientation component.
     *
     * @param v the desired drive vector
     * @return the rotated drive vector without orientation
     */
    private BTVector rotateDriveVectorBasedOnOrientation(BTVector v) {
        BTAngle desiredAngleWithoutRotation = new BTAngle(-getOrientation().getDegrees());
        BTVector rotated = v.rotate(desiredAngleWithoutRotation);
        // Orientation is dropped so the drive command carries only translation.
        return new BTVector(rotated.getX(), rotated.getY(), 0.0);
    }

    private double getCurrentAngularSpeed() {
        return locator.getVelocity().getOrient();
    }

    /**
     * Angle tolerance is degrees covered in one loop at 50 loops per second, but never below 10°.
     * In simulate mode, 20 / 50 = 0.4, so 10 is used.
     */
    public double estimateAllowableAngleError() {
        double maxRobotSpeedDegreesPerSecond;
        if (simulate) {
            maxRobotSpeedDegreesPerSecond = 20; // Assuming 20 degrees per second
        } else {
            maxRobotSpeedDegreesPerSecond = getCurrentAngularSpeed();
        }
        // Assume that the DriverStation calls when driving to the next target this many times per second:
        double loopCallsPerSecond = 50; // ToDo: Change if refresh rate on driverstation is lower !
        double maxAllowableDistanceError = maxRobotSpeedDegreesPerSecond / loopCallsPerSecond;

        return Math.max(10, maxAllowableDistanceError);
    }

    protected boolean haveArrivedAtDesiredOrientation() {
        BTAngle nextStopAngle = new BTAngle(ourNextStop.getOrient());
        double maxAllowableError = estimateAllowableAngleError();
        return getOrientation().isWithinErrorOf(nextStopAngle, maxAllowableError);
    }

    /**
     * Returns the difference between the next stop and the current location,
     * or an empty vector once the desired orientation has been reached.
     */
    protected BTVector computeRotationVector() {
        if (haveArrivedAtDesiredOrientation()) {
            logProgress("Arrived at desired angle: " + getCurrentLocation().toString());
            return new BTVector();
        } else {
            BTVector waypoint = new BTVector(ourNextStop);
            BTVector location = new BTVector(getCurrentLocation());
            // Only the orientation component of this difference is used by setRStickEquiv.
            return waypoint.substract(location);
        }
    }

    @Override
    protected void computeVectors() {
        // The parent runs first so any stop advance is done before rotation reads ourNextStop.
        super.computeVectors();
        BTVector newDirection = computeRotationVector();
        setRStickEquiv(newDirection);
    }

    @Override
    protected void setLStickEquiv(BTVector v) {
        BTVector rotated = rotateDriveVectorBasedOnOrientation(v);
        super.setLStickEquiv(rotated);
    }

    @Override
    public BTVector getRStickEquiv() {
        return rStickEquiv;
    }

    @Override
    protected void setRStickEquiv(BTVector v) {
        // v already holds the target orientation minus the current heading; as a ratio scaled by
        // speed.
        BTAngle rotationNeeded = v.getOrientation();
        double rotationAsRatio = rotationNeeded.asRatio();
        double rotationVelocity = rotationAsRatio;
        rotationVelocity *= this.speed;

        // Make sure we are always at least this fast
        // in order to don't just buzz around the goal
        double minBand = 0.1;

        // Magnitude is kept at least 0.1 with its sign preserved, and 0 (no turn needed) stays 0.
        // With speed 0.3, ratio 0.2 gives 0.06, raised to 0.1, and ratio -0.5 gives -0.15.
        if (rotationVelocity > 0) {
            rotationVelocity = Math.max(minBand, rotationVelocity);
        } else if (rotationVelocity < 0) {
            rotationVelocity = Math.min(-minBand, rotationVelocity);
        }

        // Stored negated in x, the component BTNavigation.getVelocity reads as rotation.
        rStickEquiv = new BTVector(-rotationVelocity, 0.0);

    }


    @Override
    public BTVector getRotationVector() {
        // Does not call computeVectors, so getDriveVector must have run this cycle for the value
        // to be current.
        return rStickEquiv; // This is already a rotation vector, so we can just return it
    }
}
