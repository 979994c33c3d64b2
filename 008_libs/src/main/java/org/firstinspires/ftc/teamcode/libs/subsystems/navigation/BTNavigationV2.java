package org.firstinspires.ftc.teamcode.libs.subsystems.navigation;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTIVectorLocator;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTVectorLocatorV2;

/**
 * Enhanced version of BTNavigation, uses multi-axis vector location
 */

public class BTNavigationV2 extends BTNavigation
{

    /**
     * Used only in simulation mode; in live mode orientation lives in the locator.
     */
    private BTAngle orientation;
  
    public BTNavigationV2()
      throws BTRobotNotInitializedException, BTHardwareNotFoundException
    {
        super(); // initialize parent class
        orientation = new BTAngle(0);
        
        // makeLocator is also dispatched to this class during super(). This assignment replaces
        // the locator that super() created.
        locator = makeLocator(); // re-make the locator so it can be multi-axis
    }

    /** make a vector locator */

    @Override 
    protected BTIVectorLocator makeLocator() throws BTHardwareNotFoundException
    {
        return new BTVectorLocatorV2();
    }

    @Override
    public void setOrientation(BTAngle a) {
      // Simulation keeps orientation locally, while live mode forwards it to the locator.
      if (simulate)
      {
        orientation = a;
      }
      else
      {
        locator.setOrientation(a);
      }
    }

    public BTAngle getOrientation() {
      if (simulate)
      {
        return orientation;
      }
      else
      {  
        return locator.getOrientation();
      }
    }
    
    //----------------
    // Override getRotationVector because our version does something
    //----------------
    @Override
    public BTVector getRotationVector()
    {
        // Get the desired orientation and the rotation needed to reach it
        BTAngle desiredOrient = new BTAngle(ourNextStop.getOrient());
        // Desired minus current heading, taken from the orientation of the next stop.
        BTAngle rotationNeeded = desiredOrient.substract(getOrientation());

        // Calculate the rotation direction and speed needed to align with the target orientation
        // The second vector part is set to zero because we only care about the rotation part.
        double rotationAsRatio = rotationNeeded.asRatio(); 
        double rotationVelocity = rotationAsRatio;

        // When ratio is greater than 50%, turn the other way instead (negative rotation).
        if (rotationAsRatio > 0.5) {
            // Treating the ratio as a fraction of a full turn, anything past half a turn goes the
            // shorter way. For example, 0.75 becomes -0.25, and after the 0.2 factor it is -0.05.
            rotationVelocity = rotationAsRatio - 1;
        }

        // Make robot turn slower than ratio produces.
        rotationVelocity *= 0.2;

        // Return the rotation velocity vector
        return new BTVector(rotationVelocity, 0);
    }
  }
