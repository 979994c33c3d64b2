package org.firstinspires.ftc.teamcode.libs.subsystems.location;

import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;

public interface BTIVectorLocator {

    /**
     * Implementations read odometers here and update stored state, so this is not a
     * side-effect-free getter.
     */
    public BTLocation getPosition();
    public void setPosition(BTLocation position);

    /**
     * BTVectorLocator throws UnsupportedOperationException for orientation and the three vector
     * methods below; BTVectorLocatorV2 implements them.
     */
    public BTAngle getOrientation();
    public void setOrientation(BTAngle orientation);

    /**
     * Both implementations return displacement divided by elapsed milliseconds.
     */
    public BTVector getVelocity();
    public String getTelemetry();

    /**
     * Computes the location the robot would reach by applying the given drive vector
     * (expressed in the robot's frame) to the current position, without moving the robot.
     *
     * @param driveVector The drive vector to apply.
     * @return A new BTVector representing the resulting location.
     */
    public BTVector computeNewLocFromDriveVector(BTVector driveVector);


    /**
     * Converts the given drive vector into the robot's frame of reference.
     *
     * This method adjusts the drive vector to match the perspective of the robot's
     * current orientation. The conversion to robot frame of reference is necessary
     * to simplify the implementation of navigation and control systems,
     * making it easier to work with the vector directly
     *
     * @param driveVector The original drive vector.
     * @return A new BTVector representing the drive vector in the robot's frame of reference.
     */
    public BTVector toRobotFrameOfReference(BTVector driveVector);


    /**
     * Moves the robot in space by applying the given drive vector.
     *
     * CAVEAT: Should NOT be confused with {@link BTVectorLocator#toRobotFrameOfReference(BTVector)}, which only
     *         translates a drive vector to the robot's frame of reference; this method updates
     *         the robot's position in space based on the drive vector.
     *
     * @param driveVector The drive BTVector that determines how the robot should move.
     */
    public void move(BTVector driveVector);
}
