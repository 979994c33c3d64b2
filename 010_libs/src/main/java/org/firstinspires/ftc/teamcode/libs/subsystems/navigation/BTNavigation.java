/*
 * Dead-reckons the robot's position from its own commanded stick vector and steers it through a
 * route of stops. Each getVector call works out the distance covered since the last call from
 * wall-clock time and a speed derived from the stick magnitude, and moves the current location by
 * that amount. When the robot is within one loop period's travel of the target, it advances to the
 * next stop. It then sets a new stick vector toward the target, blended with the previous one.
 * Progress messages pile up in a list that is never trimmed.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.navigation;

import java.util.ArrayList;
import java.util.List;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;

public abstract class BTNavigation {

    /**
     * Stops still to visit after ourNextStop; setRoute replaces it and stop empties it.
     */
    protected BTRoute ourStops ;
    /**
     * Target currently steered toward; it starts as the start location and only changes when a
     * segment is reached and more stops remain.
     */
    private   BTLocation ourNextStop ;
    protected BTLocation ourCurrentLoc;
    private   BTVector lStickEquiv;

    /**
     * Zero marks that no interval has been timed yet (see getTimeStampDeltaInSeconds).
     */
    private long ourLastTimestamp;

    protected BTMap ourWorld;

    // progress messages collected while navigating
    protected List<String> progressLog;

    protected BTNavigation(
            final BTLocation start
        ) throws BTRobotNotInitializedException {

        initialize(start);
    }

    private void initialize(
            final BTLocation start
        ) throws BTRobotNotInitializedException {

        ourStops = new BTRoute();
        ourNextStop = start;
        ourCurrentLoc = start;
        lStickEquiv = new BTVector();
        ourLastTimestamp = 0;

        // use the default initializer to use the default size
        ourWorld = new BTMap();

        progressLog = new ArrayList<>();
    }

    /** use this when a route needs to be planned by this class */
    protected abstract BTRoute planRoute();

    /** use this when a route already has been planned */
    protected void setRoute (final BTRoute route) {
        ourStops = route;
    }

    public String getRoute(){
        return ourStops.getRoute();
    }

    /**
        estimates the robot speed from the joystick power level, it is approximate
     */
    public double estimateSpeedInchesPerSecond(){
    
        // Speed comes from the stick magnitude, not measured motion. Example: magnitude 0.3 gives
        // 66.9 RPM, 1.115 RPS, times a circumference of about 15.71 in, so about 17.5 in/sec.
        final double motorPowerLevel = getLStickEquiv().getMagnitude();
        final double incrementInInches = 5;
        final double wheel_circumference = 3.14159 * incrementInInches;
        final double RPMForMotorsInUse = 223 * motorPowerLevel;
        final double RPSForMotorsInUse = RPMForMotorsInUse / 60;

        // don't use encoders - use joy stick power level since it will be
        // computed quicker in the loop that executes the main control logic
        final double maxRobotSpeedInchesPerSecond = wheel_circumference * 
                                                    RPSForMotorsInUse;

        return maxRobotSpeedInchesPerSecond;
    }
    
    /**
        Assumes the run loop runs the vector calculations 50 times per 
        second (50 Hz) = 1/50 = 20 milliseconds = 0.020 seconds.
        The distance we expect our robot to cover within this time will be the
        estimateSpeedInchesPerSecond * 0.02.  A waypoint within this distance
        counts as reached.
     */
    public double estimateAllowableDistanceError(){
        
        // Tolerance is the distance covered in one 1/50 s loop, so it grows with power. At 17.5
        // in/sec it is about 0.35 in.
        final double kRepetitionsPerSecond = 50 ;
        final double maxRobotSpeedInchesPerSecond = estimateSpeedInchesPerSecond ();
        final double maxAllowableDistanceError = 
                                maxRobotSpeedInchesPerSecond 
                                / kRepetitionsPerSecond;
            return maxAllowableDistanceError;
    }

    /**
     * Moves ourCurrentLoc along the current stick direction by speed times elapsed time. It then
     * restamps the time so the next delta covers only the time since this call.
     */
    private void updateEstimatedCurrentLocation () {

        final BTVector leftStickEquiv = getLStickEquiv ();
        final double deltaTimeSeconds = getTimeStampDeltaInSeconds();
        final double speedInchesPerSecond = estimateSpeedInchesPerSecond();
        final double deltaDistanceInches =  deltaTimeSeconds * 
                speedInchesPerSecond;

        logProgress("Curr speed " + 
                String.format("%.2f",speedInchesPerSecond) + " in/sec");

        // The stick vector rescaled to the distance travelled this interval gives the
        // displacement.
        final BTVector distTraveled = leftStickEquiv.scaleToMagnitude (deltaDistanceInches);
        final BTVector currLocVec = new BTVector(ourCurrentLoc);

        ourCurrentLoc = currLocVec.add(distTraveled).getLocation();
        ourLastTimestamp = System.currentTimeMillis();
    }

    /**
        How much time has elapsed since we were last here?
     */
    private double getTimeStampDeltaInSeconds () {

        // On the first call the timestamp is set to now, so the delta is 0 instead of the time
        // since the epoch.
        if (ourLastTimestamp == 0)
            ourLastTimestamp = System.currentTimeMillis();

        final double deltaTimeSeconds = 
                    (System.currentTimeMillis() - ourLastTimestamp) / 
                    1000.0;
        return deltaTimeSeconds;
    }

    private boolean haveArrivedAtEndOfSegment ()
    {
        final double ourMaxAllowableMeasurementError = estimateAllowableDistanceError ();
        return ourCurrentLoc.isWithinDistanceOf(ourNextStop, 
                                                ourMaxAllowableMeasurementError);
    }

    public boolean haveArrivedAtFinalDestination()
    {
        // Being within tolerance is not enough; the route must also have no stops left.
        return haveArrivedAtEndOfSegment() && 
               !ourStops.haveMoreStops();
    }

    public BTVector getVector() {

        // estimate robot distance traveled so far
        updateEstimatedCurrentLocation ();

        // Finishing a segment with stops left moves the target to the next stop. At the final
        // destination ourNextStop stays put, so the vector keeps pointing at it.
        if (haveArrivedAtEndOfSegment())
        {
            if (haveArrivedAtFinalDestination())
            {
                logProgress("Arrived at destination: " + 
                             ourCurrentLoc.toString());
            }
            else
            {
                ourNextStop = ourStops.getNextStop();
                logProgress("Arrived at waypoint: " + 
                             ourCurrentLoc.toString());
            }
        }

        final BTVector currentLocVec = new BTVector(ourCurrentLoc);
        final BTVector desiredLocVec = new BTVector(ourNextStop);
        // The raw heading is the target minus the current location, and its length is the
        // remaining distance. It is stored only after modulateVelocity.
        final BTVector newDirection = desiredLocVec.substract(currentLocVec);

        setLStickEquiv (newDirection);

        logProgress ();

        return lStickEquiv;
    }

    /**
     * Maps the remaining distance to a power that rises linearly from 0.10 at 0.4 in to 0.30 at 36
     * in and is held at those values outside that range. Example: 18.2 in gives a slope of
     * 0.2/35.6 times 17.8 plus 0.10, which is 0.20.
     */
    public BTVector modulateVelocity (BTVector desired){

        final double distanceToTravel = desired.getMagnitude();
        final double lowerBound = 0.4;
        final double upperBound = 36;
        final double lowerBoundPercent = 0.10;
        final double upperBoundPercent = 0.30;
        final double targetPower;

        if (distanceToTravel < lowerBound) {
            targetPower = lowerBoundPercent;
        }

        else if (distanceToTravel > upperBound) {
            targetPower = upperBoundPercent;
        }

        else {

            final double slope = (upperBoundPercent - lowerBoundPercent) /
                                (upperBound - lowerBound);

            final double power = slope * (distanceToTravel - lowerBound) +
                                lowerBoundPercent;
            targetPower = power;
        }

        final BTVector currentPower = lStickEquiv;
        final BTVector scaled = desired.scaleToMagnitude(targetPower);
        // Averaging with the previous stick vector means each call moves the power only halfway
        // toward the new target. This smooths sudden changes in direction and speed.
        final BTVector smoothPower = currentPower.add(scaled).divide(2.0);
        
        return smoothPower;
    }
    
    /**
     * What is stored is the modulated and smoothed vector, never the raw heading. The next speed
     * estimate and position update both read it.
     */
    void setLStickEquiv (BTVector v) {

        final BTVector modulated = modulateVelocity(v);
        lStickEquiv = modulated;
    }

    BTVector getLStickEquiv ()
    {
        return lStickEquiv;
    }

    public BTLocation getCurrentLocation(){

        return ourCurrentLoc ;
    }

    public BTLocation getNextLocation(){
        return ourNextStop;
    }
    
    public BTVector getVelocity() {
        return getLStickEquiv ();
    }

    /**
        clears the remaining route
     */
    public void stop() {
        // Only the remaining stops are dropped; ourNextStop is kept, so getVector keeps steering
        // to the current target.
        ourStops = new BTRoute ();
    }

    /**
        returns the next stop on the route.
     */
    public BTLocation getNextStop(){

        return ourNextStop;
    }

    // logging routines
    private void logProgress(final String text)
    {
        progressLog.add(text);
    }

    /**
     * Writes one line per getVector call with the position, target and stick magnitude.
     */
    private void logProgress()
    {
        final BTLocation curLoc = getCurrentLocation();
        final double cur_x = curLoc.getX();
        final double cur_y = curLoc.getY();

        final String cur_loc_str = "( " + String.format("%.1f", cur_x)
                + " , " + String.format("%.1f", cur_y) + " )";

        final BTVector lStickEquiv = getLStickEquiv();
        final double power = lStickEquiv.getMagnitude();

        final BTLocation nextStop = getNextStop();
        final double x_dst = nextStop.getX();
        final double y_dst = nextStop.getY();

        final String dst_loc_str = "( " + String.format("%.1f", x_dst)
                + " , " + String.format("%.1f", y_dst) + " )";

        final String logString = "From: " + cur_loc_str +
                        " to: " + dst_loc_str +
                        " power " + String.format("%.2f", power);

        logProgress(logString);
    }
}
