/*
 * Turns the base navigation's drive vector into stick-equivalent readings, turning first and
 * driving after. Each refreshReadings call sends the vector to the rotation stick until the
 * orientation matches the next stop, then to the movement stick, and reports progress. Arrival at
 * a waypoint needs both the base position check and a matching orientation. Rotation readings
 * become a signed, bounded speed that is averaged with the previous output.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.navigation;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTIVectorLocator;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTVectorLocatorV2;

public class BTNavigationV2 extends BTNavigation {

    BTVector rStickEquiv = new BTVector();
    double rotationalSpeed = 0.5;
    double minRotationalSpeed = .2;
    /**
     * Holds the previous smoothed rotation output, which carries across calls to setRStickEquiv.
     */
    double lastVelocity = 0;

    public BTNavigationV2() throws BTRobotNotInitializedException, BTHardwareNotFoundException {
        super();
        this.locator = makeLocator();
    }

    @Override
    protected BTIVectorLocator makeLocator() throws BTHardwareNotFoundException {
        return new BTVectorLocatorV2();
    }

    @Override
    public void setOrientation(BTAngle angle) {
        this.getCurrentLocation().setOrient(angle.getDegrees());
    }

    private BTAngle getOrientation() {
        return new BTAngle(this.getCurrentLocation().getOrient());
    }

    /**
     * Rotates the vector by its own orientation angle.
     */
    private BTVector rotateDriveVector(BTVector vector) {
        BTAngle desiredOrient = vector.getOrientation();
        BTVector rotated = vector.rotate(desiredOrient);
        return rotated;
    }

    private double getCurrentAngularSpeed() {
        return this.locator.getVelocity().getOrient();
    }

    /**
     * The tolerance is the angle covered in one loop at 50 loops per second, with a floor of 2
     * degrees. In simulation 20 deg/s gives 0.4, so 2.0 is returned; a measured 150 deg/s gives
     * 3.0.
     */
    public double estimateAllowableAngleError() {
        final double  maxRobotSpeedDegreesPerSecond;
        if (this.simulate) {
            maxRobotSpeedDegreesPerSecond = 20;
        }
        else {
            maxRobotSpeedDegreesPerSecond = getCurrentAngularSpeed();
        }

        double loopCallsPerSecond = 50;
        double maxAllowableDistanceError = maxRobotSpeedDegreesPerSecond / loopCallsPerSecond;
        return Math.max(2.0, maxAllowableDistanceError);
    }

    protected boolean haveArrivedAtDesiredOrientation() {
        // Compares the current orientation with the orientation of the next stop.
        BTAngle nextStopAngle = new BTAngle(this.ourNextStop.getOrient());
        double maxAllowableError = this.estimateAllowableAngleError();
        return getOrientation().isWithinErrorOf(nextStopAngle, maxAllowableError );
    }

    @Override
    protected boolean arrivedAtWaypoint() {
        return super.arrivedAtWaypoint() && this.haveArrivedAtDesiredOrientation();
    }

    @Override
    public void resetReadings() {
        this.setLStickEquiv(new BTVector());
        this.setRStickEquiv(new BTVector());
    }

    @Override
    public void refreshReadings() {
        BTVector newDirectionDR = this.computeDriveVector();

        // While the orientation is off, translation is zeroed and the drive vector only sets the
        // rotation.
        if (this.haveArrivedAtDesiredOrientation()) {
            this.setRStickEquiv(new BTVector());
            this.setLStickEquiv(newDirectionDR);
        }
        else {
            this.setLStickEquiv(new BTVector());
            this.setRStickEquiv(newDirectionDR);
        }

        this.notifyProgress();
        this.logProgress();
    }

    /**
     * @return The right stick equivalent
     */
    @Override
    public BTVector getRotationVector() {
        return rStickEquiv;
    }

    @Override
    public void setRotationSpeed(double speed) {
        // Speed must lie in (0, 1]. The minimum is a quarter of it but at least 0.15: speed 1
        // gives 0.25, and speed 0.4 gives 0.15.
        if ((speed > 1) || (speed <= 0)) {
            throw new IllegalArgumentException("Speed must be in range (0, 1]");
        }
        rotationalSpeed = speed;
        minRotationalSpeed = Math.max(0.15, speed/4.0);
    }

    @Override
    protected void setLStickEquiv(BTVector vector) {
        BTVector rotated = rotateDriveVector(vector);
        super.setLStickEquiv(rotated);
    }

    @Override
    public BTVector getRStickEquiv() {return this.rStickEquiv;}

    @Override
    protected void setRStickEquiv(BTVector vector) {
        // A zero-orientation vector is stored unchanged and leaves lastVelocity untouched.
        if (vector.getOrientation().getDegrees() == 0) {
            this.rStickEquiv = vector;
            return;
        }

        // Robot turns to face right if 0 - 179 (mathematical planes not tenary planes)
        double rotationAsRatio = new BTAngle(vector.getOrient()).asRatio();
        double directionOfRotation;
        // rotation to the right is positive value
        if (rotationAsRatio < 0.5) {
            directionOfRotation = 1.0;
        }
        // rotation to the left is negative value
        else {
            directionOfRotation = -1.0;
        }
        // rotations should always be positive all the time, no direction information baked into them
        if (directionOfRotation == -1.0) {
            // Worked case with a ratio of 0.75 and rotationalSpeed 0.5: direction is -1, and the
            // ratio becomes 0.25. The square root is 0.5, giving a speed of 0.25, which stays
            // above the 0.2 floor. The velocity is -0.25, averaged with a lastVelocity of 0 to
            // -0.125, so x becomes 0.125.
            rotationAsRatio = 1 - rotationAsRatio;
        }

        // Scale speed by the square root of the remaining rotation, bounded below by the minimum speed
        double rotationSpeed = Math.sqrt(rotationAsRatio) * rotationalSpeed;
        // The floor keeps the command from shrinking toward zero as the remaining turn gets small.
        rotationSpeed = Math.max(minRotationalSpeed, rotationSpeed);

        // rotator counter clockwise is positive, with left toward as positive and right toward negative
        // seeing as how the rotator is mapped to x also, it's kinda ass backwards...
        double rotationVelocity = directionOfRotation * rotationSpeed;
        // Create a low-pass filtered rotation velocity... because .5 + .5 alpha
        rotationVelocity = (lastVelocity + rotationVelocity) / 2.0;
        // The average feeds the next call, so each new target gets half weight.
        this.lastVelocity = rotationVelocity;
        // The velocity is negated onto the x axis, and y stays zero.
        this.rStickEquiv = new BTVector(-rotationVelocity, 0);
    }
}
