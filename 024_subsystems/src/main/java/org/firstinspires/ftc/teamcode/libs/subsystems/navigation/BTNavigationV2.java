package org.firstinspires.ftc.teamcode.libs.subsystems.navigation;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTIVectorLocator;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTVectorLocatorV2;

//navigation that takes the robot's orientation into account:
// * the drive vector is rotated by the difference between the desired angle and our current orientation
// * the rotation vector turns the robot toward the orientation of the next stop

public class BTNavigationV2 extends BTNavigation {

    /**
     * Installs the V2 locator so heading is available to getOrientation.
     */
    public BTNavigationV2() throws BTRobotNotInitializedException, BTHardwareNotFoundException {
        //use the orientation-aware locator
        locator = makeLocator();
    }

    @Override
    protected BTIVectorLocator makeLocator() throws BTHardwareNotFoundException { return new BTVectorLocatorV2(); }

    @Override
    public void setOrientation(BTAngle inAngle)
    {
        // This writes into the object returned by getCurrentLocation. It only moves the robot's
        // heading if that is the locator's live position.
        getCurrentLocation().setOrient(inAngle.getDegrees());
    }

    //privately getting our angle
    private BTAngle getOrientation()
    {
        return new BTAngle(getCurrentLocation().getOrient());
    }

    //driveVector is rotated by how much our orientation is rotated
    @Override
    public BTVector getDriveVector()
    {
        //get the vector we would in a regular non rotational situation
        BTVector dirWithoutRotation = super.getDriveVector();

        //rotate that vector by minus our current orientation, into the robot's frame
        BTAngle ourCurOrient = getOrientation();

        // Example: a drive angle of 90 with orientation 30 ends at 60 relative to the robot.
        BTAngle rotationAngle = new BTAngle(-ourCurOrient.getDegrees());
        BTVector rotatedVector = dirWithoutRotation.rotate(rotationAngle);

        return rotatedVector;
    }

    @Override
    public BTVector getRotationVector() {
        //first verify that we're within a certain degree of our desired orientation

        BTAngle desiredOrient = new BTAngle(ourNextStop.getOrient());

        // Inside a tolerance of 2, a zero vector is returned, so the robot stops turning instead
        // of oscillating around the target.
        if (desiredOrient.isWithinErrorOf(getOrientation(), 2 )) {

        return new BTVector();}

        //we need to turn based on how much we differ from the desired angle

        BTAngle rotationNeeded = desiredOrient.substract(getOrientation());

        //amount of spin is ratio to how far off we are from what we need

        double rotationAsRatio = rotationNeeded.asRatio();
        double rotationVelocity = rotationAsRatio;

        // Ratios above 0.5 are mapped to the opposite direction. For example, 0.75 becomes -0.25,
        // which scales to -0.075, while 0.25 scales to 0.075.
        if(rotationAsRatio > 0.5) //so our range is from 0 to 0.5
        {
            rotationVelocity = rotationAsRatio - 1; //our range is now from -0.5 to 0
        }
        // For ratios from 0 to 1, the output magnitude stays at or below 0.15.
        rotationVelocity = rotationVelocity*0.3; //scale the rotation speed down

        //TODO: validate the direction and values involved here

        return new BTVector(rotationVelocity, 0);
    }
}
