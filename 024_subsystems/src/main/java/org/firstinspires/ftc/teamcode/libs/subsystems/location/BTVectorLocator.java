package org.firstinspires.ftc.teamcode.libs.subsystems.location;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;

//determines our location in the world based on data from odometers
public class BTVectorLocator implements BTIVectorLocator {

    protected BTOdometer xLocator;
    protected BTOdometer yLocator;
    protected BTLocation startPos;

    public BTVectorLocator() throws BTHardwareNotFoundException {
        initialize(new BTLocation());
    }

    public BTVectorLocator(BTLocation startPos) throws BTHardwareNotFoundException {
        initialize(startPos);
    }

    private void initialize(BTLocation startPos) throws BTHardwareNotFoundException {
        setPosition(startPos);
        // "dtBL" supplies X and "dtFL" supplies Y. BTVectorLocatorV2 uses these same names for its
        // side and forward-left wheels.
        xLocator = new BTOdometer("dtBL"); //the robot has two dead wheel odometers
        yLocator = new BTOdometer("dtFL"); //we read the X and Y distance traveled from these wheels
    }

    /**
     * Sets the current position
     */
    @Override
    public void setPosition(BTLocation startPos) {
        this.startPos = startPos;
        // The travel read so far is cleared, so the position counts from here.
        if (xLocator != null) {
            xLocator.reset();
            yLocator.reset();
        }
    }

    /**
     * Retrieves the position this locator was given at startup
     *
     * @return startPosition
     */
    public BTLocation getStartPosition() {
        return this.startPos;
    }

    /**
     * Retrieves the current position: the start position plus the distance read from the odometers
     *
     * @return current location
     */
    @Override
    public BTLocation getPosition() {
        // The odometers are reset by setPosition only, so the offset is all travel since then.
        double distanceX = xLocator.getDistance();
        double distanceY = yLocator.getDistance();

        // Odometer distances are added to X and Y as read, with no rotation by heading.
        BTLocation offsetLoc = new BTLocation(distanceX, distanceY);

        return startPos.add(offsetLoc);
    }

    /**
     * This dummy function is needed for interface compatibility,
     * it is not implemented in this old version of locator
     */
    @Override
    public BTAngle getOrientation() {
        throw new UnsupportedOperationException("Method is not implemented in this version. Use V2 instead if you need this.");
    }

    /**
     * This dummy function is needed for interface compatibility,
     * it is not implemented in this old version of locator
     */
    @Override
    public void setOrientation(BTAngle orient) {
        throw new UnsupportedOperationException("Method is not implemented in this version. Use V2 instead if you need this.");
    }

}
