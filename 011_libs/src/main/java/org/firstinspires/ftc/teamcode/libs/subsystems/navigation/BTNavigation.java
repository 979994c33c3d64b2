package org.firstinspires.ftc.teamcode.libs.subsystems.navigation;

import java.util.ArrayList;
import java.util.List;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.robots.BTRobotMovementSimulator;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIDcMotor;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTIVectorLocator;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTVectorLocator;
import org.firstinspires.ftc.teamcode.libs.subsystems.planning.BTMap;
import org.firstinspires.ftc.teamcode.libs.subsystems.planning.BTRoute;

// Interface for guiding robot between locations in an autonomous fashion
// - Maintains a set of desired stops, and updates the left stick equivalent vector to steer robot accordingly
public class BTNavigation implements BTIAutonomousController { // TODO: Verify functionality...
    // Major fields
    protected BTRoute ourStops; // Sequence of stops we wish to navigate
    protected BTLocation ourNextStop; // Next stop we wish to navigate towards
    protected BTIVectorLocator locator;
    protected BTMap ourWorld; // Map that helps us with movements
    protected boolean simulate=false; // Perform simulation of steering adjustments?
    protected double driveSpeed = 0.3; // Maximum power to use when providing stick equivalent percentages (0 to 1]
    protected BTLocation currentLocation; // TODO: Remove location simulation features...
    protected BTVector[] driveVectors = new BTVector[2];
    protected List<String> progressLog;
    /**
     * Stays 0 until setDriveSpeed is called; the constructor does not call it.
     */
    protected double minDrivePower;

    // Constructor -- starts at the default location with an empty route and simulation off
    public BTNavigation() throws BTRobotNotInitializedException, BTHardwareNotFoundException {
        this.initialize(new BTLocation(),false);
    }

    /**
     * A subclass can override this to supply its own locator. In simulation it is called again on
     * every position update.
     */
    protected BTIVectorLocator makeLocator() throws BTHardwareNotFoundException {
        return new BTVectorLocator();
    }

    @Override
    public void setPosition(BTLocation pos) {
        locator.setPosition(pos);
        currentLocation = pos; // TODO: Remove once location simulation not needed...
        // The next stop is reset to the new position, so the current segment counts as finished
        // straight away.
        ourNextStop = pos; // TODO: Looks a bit hacky...
    }

    @Override
    public void setSimulate(boolean s) { simulate = s; }

    @Override
    public void setDriveSpeed(double s) {
        if(s > 1 || s <= 0) { throw new IllegalArgumentException("Speed must be in range (0, 1]"); }
        driveSpeed = s;
        // Floor on ramp power, never above the speed itself. For example, s = 0.5 gives
        // max(0.2, 0.125) = 0.2, s = 1 gives 0.25 and s = 0.1 gives 0.1.
        minDrivePower = Math.min(s, Math.max(0.2, s / 4));
    }

    private void initialize(BTLocation start, boolean simulate) throws BTRobotNotInitializedException, BTHardwareNotFoundException {
        ourStops = new BTRoute();
        ourNextStop = start; // May need to populate differently
        // Zero vectors give the first modulateVelocity call a defined current power to average
        // with.
        driveVectors[0] = new BTVector();
        driveVectors[1] = new BTVector();
        ourWorld = new BTMap(); // TODO: May need to specify initial map state...
        progressLog = new ArrayList<>();

        // Must come before setPosition, which calls locator.setPosition.
        locator = makeLocator();
        currentLocation = start; // TODO: Remove once location simulation not needed...
        setPosition(start);
        setSimulate(simulate);
    }

    // Currently returns the route as it was set
    protected BTRoute planRoute() {
        return ourStops;
    }

    @Override
    public void setRoute(BTRoute r) { ourStops = r; }
    @Override
    public BTRoute getRoute() { return ourStops; }

    protected double estimateCurrentSpeedInchesPerSecond() {
        // This is the magnitude of the current commanded drive vector, not a measured speed.
        double motorPowerLevel = getLStickEquiv().getMagnitude(); // Joystick power level as a percentage
        final double wheelDiameterInches = 5.46;
        final double wheelCircumference = Math.PI*wheelDiameterInches;
        final double goBildaMotorRPMs = BTIDcMotor.MotorType.GOBILDA_5202_SERIES.getMaxRPM()*motorPowerLevel;
        final double goBildaMotorRPSs = goBildaMotorRPMs/60.0;

        // One wheel turn is π × 5.46 ≈ 17.15 in, so the result is 17.15 × maxRPM × power / 60
        // in/s.
        final double maxRobotSpeedInchesPerSecond = wheelCircumference*goBildaMotorRPSs;

        return maxRobotSpeedInchesPerSecond;
    }

    private double getCurrentSpeed() {
        return locator.getVelocity().getMagnitude();
    }

    /**
     * Example: 30 in/s / 50 = 0.6, × 1.2 = 0.72, raised to the 1.5 in floor; 100 in/s gives 2.4
     * in.
     */
    public double estimateAllowableDistanceError() {
        // Approximate the maximum expected speed of the robot at the current power level
        double maxRobotSpeedInchesPerSecond = 0.0;
        if(simulate) {
            maxRobotSpeedInchesPerSecond = estimateCurrentSpeedInchesPerSecond();
        } else {
            maxRobotSpeedInchesPerSecond = getCurrentSpeed();
        }

        // Estimated number of times we can sample robot state per second
        final double loopCallsPerSecond = 50.0;

        // Compute maximum allowable distance error to be expected in a single loop cycle -- need to know so that we can fix in subsequent loops...
        // distanceError <= actualDistance - expectedDistance
        // distanceError <= expectedSpeed/sampleSpeed
        double maxAllowableDistanceError = maxRobotSpeedInchesPerSecond/loopCallsPerSecond;

        // Multiply by some factor to make room for imperfect rounding and motor error variance
        maxAllowableDistanceError *= 1.2;

        // Enforce a minimum allowable error, in inches
        double maxAllowableDistanceErrorInches = Math.max(1.5, maxAllowableDistanceError);
        return maxAllowableDistanceErrorInches;
    }

    protected void notifyProgress() {}

    protected boolean haveArrivedAtEndOfSegment() {
        double maxDistError = estimateAllowableDistanceError();
        boolean result = getCurrentLocation().isWithinDistanceOf(ourNextStop,maxDistError);

        return result;
    }

    @Override
    public boolean haveArrivedAtFinalDestination() {
        boolean atEndOfSegment = haveArrivedAtEndOfSegment();
        // Final only when the route has no stops left and the robot is also within tolerance of
        // the current stop.
        boolean isAtFinalDestination = (!ourStops.haveMoreStops());
        boolean result = (atEndOfSegment && isAtFinalDestination);
        return result;
    }

    protected boolean arrivedAtWaypoint() { return haveArrivedAtEndOfSegment(); }

    // Decide what we should do based on our current location
    protected BTVector computeDriveVector() {
        if(arrivedAtWaypoint()) { // TODO: Counting on a call frequency that may not be true, w/ respect to timing between calls...
            if (haveArrivedAtFinalDestination()) {
                logProgress("Arrived at destination: "+getCurrentLocation().toString());
                return new BTVector(); // Zero vector
            } else {
                // Reaching a waypoint advances the target to the route's next stop before the
                // drive vector is computed.
                ourNextStop = ourStops.getNextStop();
                logProgress("Arrived at waypoint: "+getCurrentLocation().toString());
            }
        }

        // This runs after the arrival checks, so those checks use the previous cycle's position.
        updateLocation(); // TODO: Remove once location simulation not needed...

        BTVector currentLocVec = new BTVector(getCurrentLocation());
        BTVector desiredLocVec = new BTVector(ourNextStop);
        // The raw displacement in inches; its length selects the power on the modulateVelocity
        // ramp.
        return desiredLocVec.substract(currentLocVec);
    }

    /**
     * Written directly, not through modulateVelocity, so the output is truly zero.
     */
    @Override public void resetReadings() { driveVectors[0] = new BTVector(); }

    @Override
    public void refreshReadings() {
        // Compute vectorized direction that we need to travel in
        BTVector newDirection = computeDriveVector();

        // Set estimated drive power levels
        setLStickEquiv(newDirection);

        // Notify handler of our progress
        notifyProgress();

        // Log progress
        logProgress();
    }

    public BTVector modulateVelocity(BTVector desired) {
        // Compute appropriate power level based on remaining distance in inches -- linear ramp between the bounds
        double distanceToTravel = desired.getMagnitude();
        final double lowerBound = 0.6; // Below this distance, use the minimum drive power
        final double upperBound = 6; // Above this distance, use the full drive speed -- TODO: Test this value...
        final double lowerBoundPercent = minDrivePower;
        final double upperBoundPercent = driveSpeed;
        double targetPower;
        // Ramp example with min 0.2 and speed 0.5: slope = 0.3 / 5.4 ≈ 0.056, so 3.3 in gives
        // 0.056 × 2.7 + 0.2 = 0.35.
        if(distanceToTravel < lowerBound){
            targetPower = lowerBoundPercent;
        } else if (distanceToTravel > upperBound) {
            targetPower = upperBoundPercent;
        } else {
            double slope = (upperBoundPercent - lowerBoundPercent) / (upperBound - lowerBound);
            double power = slope * (distanceToTravel - lowerBound) + lowerBoundPercent;
            targetPower = power;
        }

        // Average with the current power to smooth changes
        BTVector currentPower = getLStickEquiv();
        BTVector scaled = desired.scaleToMagnitude(targetPower);
        // Each call closes half the gap to the target. For example, 0.2 toward a target of 0.5
        // gives 0.35, then 0.425.
        return (currentPower.add(scaled).divide(2));
    }

    @Override
    public BTLocation getCurrentLocation() {
        // Use the simulated location if simulate mode on
        if(simulate) {
            return currentLocation;
        }

        return locator.getPosition(); // TODO: Verify function
    }

    // Update current location based on current velocities...
    private void updateLocation() {
        // Simulate moving to the next stop if simulate mode on
        if(!simulate) { return; }

        // Use our current velocity belief to update our estimated position
        BTRobotMovementSimulator simulator = new BTRobotMovementSimulator(0.99);
        BTVector velocity = simulator.simulateMovement(getVelocity());
        double distanceX = velocity.getX();
        double distanceY = velocity.getY();
        double distanceO = velocity.getOrient();

        // Take our offsets, combine them into one location, and set our new location to current location + the offset
        BTLocation offsetLoc = new BTLocation(distanceX, distanceY, distanceO);
        // The offset is added to the locator's position, not to currentLocation.
        BTLocation newLocation = locator.getPosition().add(offsetLoc);
        currentLocation = newLocation; // TODO: Remove once location simulation not needed...

        // Recreate the locator at the updated location
        try {
            // If building the new locator throws, the old locator stays at its old position while
            // currentLocation still moves.
            locator = makeLocator();
            locator.setPosition(currentLocation);
        } catch (BTHardwareNotFoundException e) {}

    }

    @Override
    public BTLocation getNextLocation() {
        return ourNextStop;
    }

    @Override
    public BTVector getVelocity() {
        BTVector driveV = getLStickEquiv();
        BTVector rotV;
        try{
            // In this class this always throws, so rotation is zero unless a subclass overrides
            // getRStickEquiv.
            rotV = getRStickEquiv();
        }
        catch(UnsupportedOperationException e) {
            rotV = new BTVector();
        }

        BTVector retVec = new BTVector(driveV.getX(), driveV.getY(), rotV.getX()); // TODO: Verify correctness...
        return retVec;
    }

    @Override
    public void stop() { ourStops = new BTRoute(); }

    public BTLocation getNextStop() { return ourNextStop; }

    @Override public List<String> getLog() { return progressLog; }

    @Override public BTIVectorLocator getLocator() { return locator; }

    @Override
    public void setOrientation(BTAngle orient) {
        throw new UnsupportedOperationException("Unimplemented method 'setOrientation'");
    }

    @Override
    public void setRotationSpeed(double s) {
        throw new UnsupportedOperationException("Unimplemented method 'setRotationSpeed'");
    }

    @Override
    public BTVector getDriveVector() { return getLStickEquiv(); }
    @Override
    public BTVector getRotationVector() { return getRStickEquiv(); }

    private BTVector getLStickEquiv() {
        return driveVectors[0];
    }

    protected void setLStickEquiv(BTVector v) {
        BTVector modulated = modulateVelocity(v);

        driveVectors[0] = modulated;
    }

    public BTVector getRStickEquiv() {
        throw new UnsupportedOperationException("Unimplemented method 'getRStickEquiv'");
    }

    protected void setRStickEquiv(BTVector v) {
        throw new UnsupportedOperationException("Unimplemented method 'setRStickEquiv'");
    }

    protected void logProgress(String text) {
        progressLog.add(text);
    }

    protected void logProgress() {
        // Generate status report info
        BTLocation curr = getCurrentLocation();
        BTLocation next = getNextStop();
        BTLocation diff = next.substract(curr);
        double power = getLStickEquiv().getMagnitude();
        double distance = (new BTVector(diff)).getMagnitude();
        double speed = getCurrentSpeed();

        // Generate status report format
        String curLocStr = curr.toString("%.1f");
        String dstLocStr = next.toString("%.1f");
        String distStr = String.format("%.1f", distance);
        String speedStr = String.format("%.1f", speed);
        // Power is shown as a percentage; for example, a magnitude of 0.35 prints as "35% power".
        String logString = curLocStr+" -> "+dstLocStr+" ("+distStr+" in) @ "+String.format("%.0f",power*100)+"% power = "+speedStr+" in/sec";
        logProgress(logString);
    }
}
