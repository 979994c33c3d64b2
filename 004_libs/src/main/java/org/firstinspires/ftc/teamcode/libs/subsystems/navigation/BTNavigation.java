/*
 * Steers by dead reckoning through a queue of stops, with no sensors. Each getVector call first
 * moves the estimated position along the previous stick vector, by elapsed time times a speed
 * taken from that vector's length. It then points at the current stop or, once within one loop's
 * travel of it, takes the next stop. modulateVelocity turns that direction into a smoothed power
 * vector, which is stored and returned. Position, stick vector and timestamp carry over between
 * calls, so getVector is meant to run once per loop.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.navigation;

import java.util.ArrayList;
import java.util.List;

import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;

public abstract class BTNavigation {
    protected BTRoute ourStops;
    private BTLocation ourNextStop;

    private BTLocation ourCurrentLoc;

    private BTVector lStickEquiv;
    private long ourLastTimestamp;


    protected BTMap ourWorld;

    protected List<String> progressLog;


    protected BTNavigation(BTLocation start) {
        initialize(start);
    }

    private void initialize(BTLocation start) {
        ourStops = new BTRoute();
        // Starting at the start itself, so the first call takes the first queued stop.
        ourNextStop = start;
        ourCurrentLoc = start;
        lStickEquiv = new BTVector();
        ourLastTimestamp = 0;
        ourWorld = new BTMap();
        progressLog = new ArrayList<>();
        // planRoute runs inside this constructor, before subclass field initializers run, so
        // overrides can rely only on state set up here, such as ourStops.
        planRoute();
    }

    protected abstract BTRoute planRoute();


    /**
     * Stick magnitude scales a 223 RPM motor on a 5 inch wheel: at 1.0, 223/60 = 3.717 rev/s times
     * 15.708 in gives about 58.4 in/s.
     */
    public double estimateSpeedInchesPerSecond(){
        double motorPowerLevel = getLStickEquiv().getMagnitude();
        double wheelDiameterInches=5;
        double wheelCircumference = 3.14159*wheelDiameterInches;

        double goBildaMotorRPMs = 223.0*motorPowerLevel;
        double goBildaMotorRPSs = goBildaMotorRPMs/60.0;

        double maxRobotSpeedInchesPerSecond = wheelCircumference*goBildaMotorRPSs;
        return maxRobotSpeedInchesPerSecond;
    }

    /**
     * The tolerance is the distance covered in one of 50 loops per second, for example 58.4/50 ≈
     * 1.17 in; a zero stick vector gives zero tolerance.
     */
    public double estimateAllowableDistanceError(){
        // the max allowable error is the maximum distance traveled, divided by loopCallsPerSecond
        double maxRobotSpeedInchesPerSecond = estimateSpeedInchesPerSecond();
        double loopCallsPerSecond=50;
        double maxAllowableDistanceError = maxRobotSpeedInchesPerSecond/loopCallsPerSecond;

        return maxAllowableDistanceError;
    }

    private void updateEstimatedCurrentLocation() {
        BTVector leftStickEquiv = getLStickEquiv();

        //we don't know how long it took, find the delta
        double deltaTimeSeconds= getTimeStampDeltaInSeconds();

        double speedInchesPerSecond = estimateSpeedInchesPerSecond();
        double deltaDistanceInches = deltaTimeSeconds * speedInchesPerSecond;

        logProgress("Curr speed "+String.format("%.2f",speedInchesPerSecond)+" in/sec");


        // Only the length changes, to the distance covered: a 0.1 s gap at 20 in/s moves the
        // estimate 2 in along the previous direction.
        BTVector distTraveled = leftStickEquiv.scaleToMagnitude(deltaDistanceInches);
        BTVector currLocVec = new BTVector(ourCurrentLoc);

        ourCurrentLoc = currLocVec.add(distTraveled).getLocation();

        ourLastTimestamp = System.currentTimeMillis();

    }
    private double getTimeStampDeltaInSeconds(){
        // Zero means there has been no update yet; seeding it with the current time makes the
        // first delta 0 s, so the first call does not move the estimate.
        if (ourLastTimestamp==0){
            ourLastTimestamp=System.currentTimeMillis();
        }
        double deltaTimeSeconds=(System.currentTimeMillis()-ourLastTimestamp)/1000.0;
        return deltaTimeSeconds;
    }
    private boolean haveArrivedAtEndOfSegment(BTLocation currentLoc) {
        double ourMaxAllowableMeasurementError=estimateAllowableDistanceError();
        return currentLoc.isWithinDistanceOf(ourNextStop, ourMaxAllowableMeasurementError);
    }

    public boolean haveArrivedAtFinalDestination() {
        return !ourStops.haveMoreStops();
    }

    public BTVector getVector (){
        // The position is advanced before the arrival check so that the check compares the newest
        // estimate with ourNextStop.
        updateEstimatedCurrentLocation();
        BTVector newDirection;
        if (!haveArrivedAtEndOfSegment(ourCurrentLoc)) {
            BTVector currentLocVec = new BTVector(ourCurrentLoc);
            BTVector desiredLocVec = new BTVector(ourNextStop);
            newDirection = desiredLocVec.substract(currentLocVec);
        } else {
            if (haveArrivedAtFinalDestination()) {
                newDirection = new BTVector();

                logProgress("Arrived at destination");
            } else {
                // A stop is taken only after the current one is reached and only while the route
                // still has stops, because getNextStop removes from the list and fails on an empty
                // one.
                ourNextStop = ourStops.getNextStop();
                newDirection = new BTVector(ourNextStop).substract(new BTVector(ourCurrentLoc));
                logProgress("Arrived at endpoint");
            }
        }
        setLStickEquiv(newDirection);
        logProgress();
        return lStickEquiv;
    }

    /**
     * Power ramps from 0.1 at 0.4 in to 0.7 at 12 in and is clamped outside that range; for
     * example, 6.2 in gives 0.1 + (0.6/11.6)*5.8 = 0.4.
     */
    public BTVector modulateVelocity(BTVector desired){
        double distanceToTravel=desired.getMagnitude();

        double targetPower;

        double lowerBound=0.4;
        double upperBound=12.0;
        double lowerBoundPercent=0.1;
        double upperBoundPercent=0.7;

        // power ramps linearly with distance between the bounds
        if (distanceToTravel<lowerBound){
            targetPower=lowerBoundPercent;
        }else if (distanceToTravel>upperBound){
            targetPower=upperBoundPercent;
        }else{
            double slope=(upperBoundPercent-lowerBoundPercent)/(upperBound-lowerBound);
            double power=(slope*(distanceToTravel-lowerBound))+lowerBoundPercent;
            targetPower=power;
        }

        BTVector currentPower=lStickEquiv;

        // average with the current power to smooth changes
        BTVector scaled=desired.scaleToMagnitude(targetPower);
        // Averaging halves each change: a previous 0.2 and a new 0.4 in the same direction give
        // 0.3, and opposite directions partly cancel.
        BTVector smoothPower=currentPower.add(scaled).divide(2.0);

        return smoothPower;
    }

    void setLStickEquiv(BTVector v) {
        BTVector modulated=modulateVelocity(v);
        lStickEquiv = modulated;
    }


    BTVector getLStickEquiv() {
        return lStickEquiv;
    }

    public BTLocation getCurrentLocation() {
        return ourCurrentLoc;
    }

    /**
     * Clearing the queue makes haveArrivedAtFinalDestination true, but ourNextStop is unchanged,
     * so getVector keeps heading to it and then takes no further stop.
     */
    public void stop() {
        ourStops = new BTRoute();
    }

    public BTLocation getNextStop() {
        return ourNextStop;
    }

    public void addStop(BTLocation s) {
        ourStops.addStop(s);
    }

    private void logProgress(String text) {
        progressLog.add(text);
    }

    /**
     * getVector calls this after setLStickEquiv, so the logged power is the newly modulated one.
     */
    private void logProgress() {
        BTLocation curLoc = getCurrentLocation();
        double cur_x = curLoc.getX();
        double cur_y = curLoc.getY();
        String cur_loc_str = "( " + String.format("%.1f", cur_x) + " , " + String.format("%.1f", cur_y) + " )";


        BTVector lStickEquiv = getLStickEquiv();
        double power = lStickEquiv.getMagnitude();


        BTLocation nextStop = getNextStop();
        double x_dst = nextStop.getX();
        double y_dst = nextStop.getY();

        String dst_loc_str = "( " + String.format("%.1f", x_dst) + " , " + String.format("%.1f", y_dst) + " )";

        final String logString = "From: " + cur_loc_str + " to: " + dst_loc_str + " power " + String.format("%.2f", power);

        logProgress(logString);

    }
}
