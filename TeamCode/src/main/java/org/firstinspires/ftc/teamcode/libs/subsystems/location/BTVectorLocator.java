/*
 * Tracks position from two odometers with no heading: the dtBL reading is taken as x travel and
 * dtFL as y travel, and adding them to the start position gives the current location. Each
 * getPosition() call also records the velocity since the previous call, which getVelocity()
 * returns. Orientation, motion prediction, frame conversion and move() all throw
 * UnsupportedOperationException.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.location;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;

public class BTVectorLocator implements BTIVectorLocator {
    protected BTOdometer xLocator;
    protected BTOdometer yLocator;
    protected BTLocation startPos;
    protected BTLocation lastPos;
    protected long lastTime;
    protected BTVector lastVelocity;

    public BTVectorLocator() throws BTHardwareNotFoundException {
        initialize(new BTLocation());
    }

    public BTVectorLocator(BTLocation startPos)
        throws BTHardwareNotFoundException
    {
        initialize(startPos);
    }

    /**
     * The start position is set before the odometers are looked up; a missing odometer propagates
     * BTHardwareNotFoundException out of the constructor.
     */
    private void initialize(BTLocation startPos)
        throws BTHardwareNotFoundException
    {
        setPosition(startPos);
        lastVelocity = new BTVector();
        xLocator = new BTOdometer("dtBL");
        yLocator = new BTOdometer("dtFL");
    }

    @Override
    public void setPosition(BTLocation startPos) {
        this.startPos = startPos;
        this.lastPos = startPos;
        this.lastTime = System.currentTimeMillis();
    }

    public BTLocation getStartPosition() {
        return startPos;
    }

    @Override
    public BTLocation getPosition() {
        double distanceX = xLocator.getDistance();
        double distanceY = yLocator.getDistance();

        // Example: start (10, 5) with readings 3 and 4 gives (13, 9); if the last position was
        // (12, 9) 100 ms earlier, the velocity is (0.01, 0) per millisecond.
        BTLocation offsetLoc = new BTLocation(distanceX, distanceY);
        BTLocation newPos = startPos.add(offsetLoc);

        long newTime = System.currentTimeMillis();

        BTVector lastP = new BTVector(lastPos);
        BTVector currP = new BTVector(newPos);

        BTVector dD = currP.substract(lastP);
        BTVector v = dD.divide(newTime - lastTime);

        // Position, time and velocity are updated together, so velocity changes only when
        // getPosition() is called.
        lastVelocity = v;
        lastPos = newPos;
        lastTime = System.currentTimeMillis();

        return newPos;
    }

    @Override
    public BTAngle getOrientation() {
        throw new UnsupportedOperationException(
                "Method is not implemented in this version. Use V2 instead if you need this."
        );
    }


    @Override
    public void setOrientation(BTAngle orient) {
        throw new UnsupportedOperationException(
                "Method is not implemented in this version. Use V2 instead if you need this."
        );

    }

    @Override
    public BTVector computeNewLocFromDriveVector(BTVector driveVector) {
        throw new UnsupportedOperationException(
                "Method is not implemented in this version. Use V2 instead if you need this."
        );
    }

    @Override
    public BTVector toRobotFrameOfReference(BTVector driveVector) {
        throw new UnsupportedOperationException(
                "Method is not implemented in this version. Use V2 instead if you need this."
        );
    }

    @Override
    public void move(BTVector dV) {
        throw new UnsupportedOperationException(
                "Method is not implemented in this version. Use V2 instead if you need this."
        );
    }




    @Override
    public BTVector getVelocity() {
        // Returns the value stored by the latest getPosition() call, not a fresh reading.
        return lastVelocity;
    }

    @Override
    public String getTelemetry() {
        String o1 = "dtFL: " + yLocator.getDistance();
        String o3 = "dtBL: " + xLocator.getDistance();
        // Velocity is read before getPosition() below, so it reflects the previous position call;
        // that call then stores a new one.
        String v = "Velocity: " + getVelocity().toString();
        String loc = "Location: " + getPosition().toString();
        return String.format("%s%n%s%n%s%n%s", o1, o3,v, loc);
    }
}
