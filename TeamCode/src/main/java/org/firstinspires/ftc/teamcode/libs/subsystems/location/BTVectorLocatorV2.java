package org.firstinspires.ftc.teamcode.libs.subsystems.location;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.robots.BTRobotInstance;

/**
 * Odometry from two forward odometers (dtFL, dtFR) and one sideways odometer (dtBL). Heading is
 * tracked as the orientation of position.
 */
public class BTVectorLocatorV2  implements BTIVectorLocator {
    protected BTOdometer swOdometer; //side-way odometer

    protected BTOdometer fwOdometerL; //front-way odo. Left
    protected BTOdometer fwOdometerR; //front-way odo. Right

    protected BTLocation position;

    private double dInterFwOdometer; //distance in inches between the left front odo and the right front odo

    /* Times reading position & orientation is stored here in millisecs. This is to be used mainly to calculate velocity */
    private long lastTime;
    private BTLocation lastPos;

    private double swOdometerFwOffset; //offset in inches between the side way odometer and the front ways odometers
    private double fwDirectionAngleDegrees = 90;

    public BTVectorLocatorV2() throws BTHardwareNotFoundException {
        setPosition(new BTLocation());
        initializeOdometers();
    }

    public BTVectorLocatorV2(BTLocation startPos) throws BTHardwareNotFoundException {
        setPosition(startPos);
        initializeOdometers();
    }

    private void initializeOdometers() throws BTHardwareNotFoundException {
        fwOdometerL = new BTOdometer("dtFL");
        fwOdometerR = new BTOdometer("dtFR");
        swOdometer = new BTOdometer("dtBL");

        // With a zero offset, the heading change leaves the sideways reading unchanged.
        swOdometerFwOffset = -0; // this is the offset of the side way odometer with respect to the center of the robot's rotation

        // Track width comes from the robot's dimensions; if that lookup throws BTException, 13 is
        // used.
        try {
            dInterFwOdometer = BTRobotInstance
                    .getInstance()
                    .getRobot()
                    .getDimensions()
                    .getOdosWidth();
        } catch (BTException e){
            dInterFwOdometer = 13; // 13: average value
        }
    }

    /**
     * Applies odometer increments to position. lastTime and lastPos are set here and in
     * setPosition().
     */
    @Override
    public BTLocation getPosition() {
        updateLocationAndOrientation();
        lastTime = System.currentTimeMillis();
        lastPos = this.position;
        return this.position;
    }

    @Override
    public void setPosition(BTLocation startPos) {
        this.position = startPos;
        this.lastPos = startPos;
        this.lastTime = System.currentTimeMillis();
    }

    @Override
    public BTAngle getOrientation() {
        // Updates from the odometers first, so the heading includes the latest increments.
        updateLocationAndOrientation();
        return new BTAngle(this.position.getOrient());
    }

    @Override
    public void setOrientation(BTAngle orient) {
        // Changes only the heading; the next odometer update continues from it.
        position.setOrient(orient.getDegrees());
    }

    /**
     * Each call applies the odometers' incremental readings to position.
     */
    private void updateLocationAndOrientation() {
        final double distanceFwL = this.fwOdometerL.getIncrementalDistance();
        final double distanceFwR = this.fwOdometerR.getIncrementalDistance();

        final double trackWidth = dInterFwOdometer;

        // The heading change is left minus right over the track width: with L = 1, R = 1 the
        // robot drives straight (phi = 0, df = 1); with L = 1, R = -1 and width 13, phi = 2/13.
        double phi = (distanceFwL - distanceFwR)/trackWidth;

        double df = (distanceFwL + distanceFwR)/2d;
        double ds = this.swOdometer.getIncrementalDistance() - this.swOdometerFwOffset * phi;

        double dr = Math.toDegrees(phi);
        // Robot-frame step: x is sideways travel, y is forward travel, orientation is the change
        // in degrees.
        BTVector dV = new BTVector(ds, df, dr);
        move(dV);
    }

    @Override
    public void move(BTVector dV) {
        // Convert distances traveled to global coordinates
        // Update global position based on traveled distances
        if (dV.isZero()) return;
        // The step is in the robot's frame: turn it by the robot's heading into field coordinates.
        BTVector dVR = dV.rotate(new BTAngle(this.position.getOrient()));

        // The heading change is negated before being added to the position.
        dVR = new BTVector(
                dVR.getX(),
                dVR.getY(),
                -dVR.getOrient()
        );

        position = this.position.add(dVR.toLocation());
    }


    @Override
    public BTVector getVelocity() {
        // dTime and lastP are taken before getPosition() below resets lastTime and lastPos.
        long dTime = System.currentTimeMillis() - lastTime;
        if (dTime == 0) return new BTVector();

        BTVector lastP = new BTVector(lastPos);
        BTVector currP = new BTVector(getPosition());

        BTVector dD = currP.substract(lastP);
        BTVector v = dD.divide(dTime);

        return v;
    }

    @Override
    public String getTelemetry() {
        String o1 = "dtFL: " + fwOdometerL.getDistance();
        String o2 = "dtFR: " + fwOdometerR.getDistance();
        String o3 = "dtBL: " + swOdometer.getDistance();
        // getVelocity() calls getPosition(), which applies odometer increments and resets lastTime
        // before the next line reads position.
        String v = "Velocity: " + getVelocity().toString();
        String loc = "Location: " + getPosition().toString();
        return String.format("%s%n%s%n%s%n%s%n%s",o1, o2, o3,v, loc);
    }


    /**
     * Computes the location the robot would reach by rotating the given drive vector
     * by the current orientation and adding it to the current position.
     * The orientation of the result is reduced by the drive vector's rotation.
     *
     * @param dV The drive vector to apply.
     * @return A new BTVector representing the resulting location.
     */
    @Override
    public BTVector computeNewLocFromDriveVector(BTVector dV) {
        BTVector dVAbsolute = dV.rotate(new BTAngle(this.position.getOrient()));
        BTLocation newLoc = this.position.add(dVAbsolute.toLocation());
        newLoc.setOrient(newLoc.getOrient() - dV.getOrient());

        return newLoc.toVector();
    }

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
    @Override
    public BTVector toRobotFrameOfReference(BTVector driveVector) {
        // Turned by minus the heading; the rotation component is taken unchanged from the
        // original drive vector.
        BTVector rotatedVector = adjustVectorRotation_NEW(driveVector, -this.position.getOrient());

        rotatedVector = new BTVector(
                rotatedVector.getX(),
                rotatedVector.getY(),
                driveVector.getOrient()
        );
        return rotatedVector;
    }

    /**
     * If |angle| is at most 45 or at least 135, returns the distance from 0 or 180; otherwise
     * returns 90 - |angle|. Examples: 30 gives 30, 60 gives 30, 100 gives -10, 150 gives 30.
     * Calling getOrientation() here also updates position.
     */
    private double getSmallestRotationToAxis() {
        BTAngle angle = getOrientation();
        double angleDegrees = angle.getDegreesNormalized();

        if (Math.abs(angleDegrees) <= 45 || Math.abs(angleDegrees) >= 135) { //then we want to adjust vector angle to given orientation degrees
            return Math.abs(Math.abs(angleDegrees) <= 45 ? angleDegrees : 180 - Math.abs(angleDegrees));
        } else { //we want to adjust vector angle to orientation degrees -90
            return 90 - Math.abs(angleDegrees);
        }
    }
    private BTVector adjustVectorRotation_NEW(BTVector driveVector, double robotOrientationDegrees) {
        // Rotate the drive vector by the given angle
        BTVector adjustedVector = driveVector.rotate(new BTAngle(robotOrientationDegrees));
        return adjustedVector;
    }

    private BTVector adjustVectorRotation_OLD(BTVector driveVector, double robotOrientationDegrees) {
        double robotOrientationRadians = Math.toRadians(robotOrientationDegrees);
        BTVector robotOrientationVector = new BTVector(
                Math.cos(robotOrientationRadians),
                Math.sin(robotOrientationRadians)
        );

        // Calculate the angle between the drive vector and the robot's orientation
        // and the direction (clockwise or counterclockwise)
        double originalAngle = calculateAngleAndDirection(driveVector, robotOrientationVector);

        // Calculate the polar opposite of the drive vector
        BTVector polarOppositeDriveVector = driveVector.multiply(-1);

        // Calculate the direction from the polar opposite to the robot's orientation
        // and the direction (clockwise or counterclockwise)
        double polarOppositeAngle = calculateAngleAndDirection(polarOppositeDriveVector, robotOrientationVector);

        // Determine the smallest angle and direction to rotate the drive vector
        double angleToUse;

        if (Math.abs(originalAngle) <= Math.abs(polarOppositeAngle)) {
            angleToUse = originalAngle;
        } else {
            angleToUse = polarOppositeAngle;
        }

        // Rotate the drive vector by the calculated angle
        BTVector adjustedVector = driveVector.rotate(new BTAngle(angleToUse));
        return adjustedVector;
    }

    private double calculateAngleAndDirection(BTVector v, BTVector robotOrientationVector) {
        // Calculate the angle between two vectors using the dot product
        // (the orientation vector is a unit vector)
        double dotProduct = v.getX() * robotOrientationVector.getX() +
                v.getY() * robotOrientationVector.getY();
        double magnitudeV = v.getMagnitude();

        double angle = Math.acos(dotProduct / magnitudeV);

        // Calculate the z-component of the cross product to determine the rotation direction
        double crossProductZ = v.getX() * robotOrientationVector.getY() -
                v.getY() * robotOrientationVector.getX();
        double rotationDir = Math.signum(crossProductZ);

        return Math.toDegrees(angle) * rotationDir;
    }

}
