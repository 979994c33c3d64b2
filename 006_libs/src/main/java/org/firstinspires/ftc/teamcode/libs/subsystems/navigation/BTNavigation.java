package org.firstinspires.ftc.teamcode.libs.subsystems.navigation;

import java.util.ArrayList;
import java.util.List;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.robots.BTRobotMovementSimulator;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIController;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIDcMotor;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTVectorLocator;
import org.firstinspires.ftc.teamcode.libs.subsystems.planning.BTMap;
import org.firstinspires.ftc.teamcode.libs.subsystems.planning.BTRoute;

/**
 * TODO: Implement Bezier Curves to plan route trajectory.
 * TODO: Implement data logging class. 
 */
public class BTNavigation implements BTIController {
    /**
     * The list of stops/checkpoints to navigate through.
     */
    protected BTRoute ourStops;
    /**
     * The current destination of the robot.
     */
    private BTLocation ourNextStop;
    /**
     * Represents the world and the robot's knowledge of it.
     */
    protected BTMap ourWorld;
    /**
     * The object responsible for computing the location of the robot.
     */
    private BTVectorLocator locator;
    /**
     * The equivalent velocity vector that the rotation of the robot's wheels 
     * would be equivalent to the left joystick on a controller. It needs to be 
     * based on an estimate since there is no data available on the current rate 
     * of rotation of the wheels.
     */
    private BTVector lStickEquiv;
    /**
     * If true the current location is estimated based on the current velocity
     * provided to the motors.
     */
    private boolean simulate;
    /**
     * The current location of the robot when simulating.
     */
    private BTLocation currentLocation;
    /**
    * The log of progress towards destination.
    */
    protected List<String> progressLog;

    public BTNavigation(BTLocation start) 
                        throws BTRobotNotInitializedException, BTHardwareNotFoundException {
        // Without the flag, navigation reads its position from the locator and does not simulate.
        initialize(start, false);
    }
    public BTNavigation(BTLocation start, boolean simulate) 
                        throws BTRobotNotInitializedException, BTHardwareNotFoundException {
        initialize(start, simulate);
    }
    private void initialize(BTLocation start, boolean simulate) 
            throws BTRobotNotInitializedException, BTHardwareNotFoundException {
        ourStops = new BTRoute();
        ourNextStop = start;
        lStickEquiv = new BTVector();
        ourWorld = new BTMap();
        progressLog = new ArrayList<>();
        this.simulate = simulate;
        // In simulation this locator is replaced after every step, so its start position always
        // holds the previous simulated location.
        this.locator = new BTVectorLocator(start);
        this.currentLocation = start;
    }
    /**
     * Implement method for path planning here.
     */
    protected BTRoute planRoute() {
        return ourStops;
    }
    public void setRoute(BTRoute r) {
        ourStops = r;
    }
    public BTRoute getRoute() {
        return ourStops;
    }
    /**
     * Estimate the current speed of the robot based on the power of the left
     * joystick equivalent power and the wheel size. The speed of the wheel 
     * is defined as the circumference of the wheel times the rotation of the wheel.
     * Given that this is robot-specific, the wheel size and motor rotations per
     * minute is hard coded.
     * @return
     */
    private double estimateCurrentSpeedInchesPerSecond() {
        // The power of the motors is proportional to the L-Stick.
        double motorPowerLevel = (getLStickEquiv().getMagnitude());
        // This diameter, the motor type and the RPM conversion below are specific to this robot.
        double wheelDiameterInches = 5.46;
        double wheelCircumference = Math.PI * wheelDiameterInches;

        // Determine max speed of the robot from the speed of the wheel.
        double goBildaMotorRPMs = BTIDcMotor.MotorType.GOBILDA_5202_SERIES.getMaxRPM() * motorPowerLevel;
        // For example, at half power the wheel turns at half the motor's max RPM. Dividing by 60
        // gives rotations per second.
        double goBildaMotorRPSs = goBildaMotorRPMs / 60;
        // Speed is circumference times rotations per second. With a 5.46 in wheel the
        // circumference is about 17.15 in, so one rotation per second is about 17.15 in/s.
        double maxRobotSpeedInchesPerSecond = wheelCircumference * goBildaMotorRPSs;
        return maxRobotSpeedInchesPerSecond;
    }
    /**
     * Determines and allowable distance error to assume that a waypoint
     * has been arrived at. This is set as the distance that the robot would travel
     * if the phone was running at 50Hz.
     * @return
     */
    public double estimateAllowableDistanceError() {
        double maxRobotSpeedInchesPerSecond = estimateCurrentSpeedInchesPerSecond();
        double loopCallsPerSecond = 50.0;
        // This is the distance covered in one loop call at 50 calls per second. For example, 30
        // in/s gives 0.6 in.
        double maxAllowableDistanceError = maxRobotSpeedInchesPerSecond / loopCallsPerSecond;
        // The 0.4 in floor keeps a nonzero arrival radius when power is zero, where the speed
        // estimate is also zero.
        return Math.max(0.4, maxAllowableDistanceError);
    }
    private void notifyProgress() {}
    private boolean haveArrivedAtEndOfSegment() {
        return getCurrentLocation().isWithinDistanceOf(ourNextStop, estimateAllowableDistanceError());
    }
    public boolean haveArrivedAtFinalDestination() {
        // Final arrival needs both being near the current stop and having no stops left in the
        // route.
        return (haveArrivedAtEndOfSegment() && (! ourStops.haveMoreStops()));
    }
    private BTVector getVector() {

        // Arrival is checked before updateLocation, so it uses the location from the previous
        // call.
        if (haveArrivedAtEndOfSegment()) {
            // While the robot stays at the final stop, the arrival message is appended on every
            // call.
            if (haveArrivedAtFinalDestination()) {
                // We're done. Log it. No worries if the same message is logged 
                // multiple times.
                logProgress("Arrived at destination: "+getCurrentLocation().toString());
            } else {
                // We've arrived at a way-point.
                ourNextStop = ourStops.getNextStop();
                logProgress("Arrived at waypoint: "+getCurrentLocation().toString());
            }
        }
        // This only moves the location when simulating; otherwise the locator supplies it.
        updateLocation();
        BTVector currentLocVec = new BTVector(getCurrentLocation());
        BTVector desiredLocVec = new BTVector(ourNextStop);
        // Direction is the difference between the two. 
        BTVector newDirection = desiredLocVec.substract(currentLocVec);
       
        // Scale the vector to account for momentum and shutoff before overshooting.
        setLStickEquiv(newDirection);
         
        notifyProgress();

        
        // One status line is appended on every call, so the log grows with each drive update.
        logProgress();
        return lStickEquiv;
    }
    /**
     * Scales the magnitude of the provided vector to a value between the to
     * velocity asymptotes, which are arbitrarily defined and account for
     * robot inertia and shutoff when nearing the target.
     * @param desired The vector whose magnitude aims to scale.
     * @return
     */
    public BTVector modulateVelocity(BTVector desired) {
        double distanceToTravel = desired.getMagnitude();
        double lowerBound = 0.4;
        double upperBound = 36;
        double lowerBoundPercent = 0.10;
        double upperBoundPercent = 0.3;
        double targetPower;

        // Interpolate the power linearly between the bounds.
        if (distanceToTravel < lowerBound) {        
            targetPower = lowerBoundPercent;
        } else if (distanceToTravel > upperBound) {
            targetPower = upperBoundPercent;
        } else {
            double slope = (upperBoundPercent - lowerBoundPercent) 
                    / (upperBound - lowerBound);
            // This is linear between (0.4 in, 10%) and (36 in, 30%). The slope is 0.2/35.6 ≈
            // 0.00562, so 18 in gives about 0.10 + 0.00562·17.6 ≈ 0.199.
            double power = (slope * (distanceToTravel - lowerBound)) 
                    + lowerBoundPercent;
            targetPower = power;
        }
        // This is read before setLStickEquiv stores the result, so it still holds the previous
        // call's vector.
        BTVector currentPower = lStickEquiv;
        BTVector scaled = desired.scaleToMagnitude(targetPower);
                
        /**
         * See where the current power is in comparison and slow down if moving
         * towards the destination too quickly.
         * 
         * 
         * We avg these such that the vector becomes incremental.
         */
        return currentPower.add(scaled).divide(2);
    }
    void setLStickEquiv(BTVector v) {
        BTVector modulated = modulateVelocity(v);
        lStickEquiv = modulated;
    }
    private BTVector getLStickEquiv() {
        return lStickEquiv;
    } 
    public BTLocation getCurrentLocation() {
        if (simulate) {
            // When simulating, the stored location is used and the locator is never asked for a
            // position.
            return currentLocation;
        }
        return locator.getPosition();
    }
    private void updateLocation() {
        if (!simulate) { return; }
        // The simulated result is used as an offset from the locator's start position. The start
        // is the previous location, so offsets accumulate step by step.
        BTRobotMovementSimulator simulator = new BTRobotMovementSimulator(0.99);
        BTVector velocity = simulator.simulateMovement(getLStickEquiv());
        double distanceX = velocity.getX();
        double distanceY = velocity.getY();
        BTLocation offsetLoc = new BTLocation(distanceX, distanceY); 
        BTLocation newLocation = locator.getStartPosition().add(offsetLoc);
        this.currentLocation = newLocation;
        try {
            // If construction fails, the earlier locator is kept, and the next offset is added to
            // its older start position.
            this.locator = new BTVectorLocator(currentLocation);
        } catch (BTHardwareNotFoundException e) {
            
        }
    }
    public BTLocation getNextLocation() { return ourNextStop; }
    public BTVector getVelocity() { return getLStickEquiv(); }
    /**
     * Only the remaining stops are cleared. The current next stop is kept and is still steered
     * toward.
     */
    public void stop() { ourStops = new BTRoute(); }
    public BTLocation getNextStop() { return ourNextStop; }
    /**
     * This returns the live log list, not a copy.
     */
    public List<String> getLog() { return progressLog; }
    private void logProgress(String text) {
        progressLog.add(text);
    }
    private void logProgress() {
        BTLocation curr = getCurrentLocation();
        BTLocation next = getNextStop();
        BTLocation diff = next.substract(curr);
        double power = getLStickEquiv().getMagnitude();
        double distance = new BTVector(diff).getMagnitude();
        double speed = estimateCurrentSpeedInchesPerSecond();
        String curLocStr = curr.toString("%.1f");
        String dstLocStr = next.toString("%.1f");
        String distStr = String.format("%.1f", distance);
        String speedStr = String.format("%.1f", speed); 
        String logString = curLocStr+" -> "+dstLocStr
                          +" ("+distStr+" in) "
                          +"@ "
                          +String.format("%.0f", power*100)
                          +"% power = "
                          +speedStr
                          +" in/sec";
        
        logProgress(logString);
    }
    @Override
    public BTVector getDriveVector() {
        return getVector();
    }
    @Override
    public BTVector getRotationVector() {
        // Callers of this controller must not ask for rotation; it always throws.
        throw new UnsupportedOperationException("Unimplemented method 'getRotationVector'");
    }
}
