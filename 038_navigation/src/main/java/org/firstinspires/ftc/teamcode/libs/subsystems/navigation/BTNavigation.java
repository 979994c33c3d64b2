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

/**
 * Follows a route of stops by turning the gap between current location and next stop into a
 * modulated drive vector. Location comes from the locator, or from its own estimate when
 * simulating.
 */
public class BTNavigation implements BTIAutonomousController
{ 
    protected          BTRoute ourStops;
    protected       BTLocation ourNextStop;
    protected BTIVectorLocator locator; 
    protected            BTMap ourWorld;

    protected              boolean  simulate     = false;
    protected               double  driveSpeed   = 0.3;   // 30% motor power

    protected        BTLocation currentLocation;
    protected           BTVector[] driveVectors = new BTVector[2]; // 0=lstick, 1=rstick
    /**
     * Stays 0.0 until setDriveSpeed is called, because initialize does not set it.
     */
    protected              double minDrivePower; 
    
    // Debugging and tuning
    protected List<String> progressLog;

    /////////////////////////////////////////////////////////////////////
    // Construction and set-up code for BTNavigation.
    /////////////////////////////////////////////////////////////////////

    // Construct a BTNavigation with the default location tracker
    public BTNavigation() throws BTRobotNotInitializedException, BTHardwareNotFoundException
    {
        // Default starting point
        initialize(new BTLocation(), false);
    }

    // Sublcasses should override this to return their choice of location tracker.
    protected BTIVectorLocator makeLocator() throws BTHardwareNotFoundException
    {
        return new BTVectorLocator(); // Assume the most usual type
    }

    // Let the navigation systel know where we (the robot) are located start,
    // and the orientation of the robot (bearing). (X,Y) locations are in inches;
    // orientations (or 'bearings') are in degrees.
    // North is in the (0,1.0) direction, i.e. a bearing of 0 degrees.
    public void setPosition(BTLocation pos)
    {
        locator.setPosition(pos);
        currentLocation = pos;
        // With the next stop at the current position, the robot counts as already arrived, so the
        // first refresh advances into the route.
        ourNextStop     = pos; // No active route segment
    }

    // Set whether we are in simulation mode or not. In simulation mode,
    // we rely on our prediction of where we've moved; in real mode, we 
    // rely on the actual tracking of the robot's location as returned by
    // the vector locator.
    public void setSimulate(boolean s)
    {
        simulate = s;
    }

    // Set the "maximum desired" driving speed; robot may not reach this.
    public void setDriveSpeed(double s)
    {
        if (s > 1.0 || s <= 0.0) {
            throw new IllegalArgumentException("Speed must be in range (0, 1]");
        }
        driveSpeed   = s;
        // Floor power for short distances. Speed 0.3 gives 0.2 and speed 1.0 gives 0.25. Below 0.2
        // the floor is larger than s itself.
        minDrivePower = Math.max(0.2, s/4);
    }

    // Set-up logic for BTNavigation.
    private void initialize(BTLocation start, boolean simulate)
                    throws BTRobotNotInitializedException, BTHardwareNotFoundException
    {
        ourStops      = new BTRoute();
        ourNextStop   = start;  // We have no other destination (yet)

        driveVectors[0] = new BTVector();
        driveVectors[1] = new BTVector();

        ourWorld      = new BTMap();
        progressLog   = new ArrayList<>();

        // The locator must exist before setPosition below, which calls it. makeLocator is
        // overridable and runs inside the constructor, before subclass field initializers.
        locator = makeLocator();
        currentLocation = start;
        setPosition(start); // Sets ourNextStop as well.
        setSimulate(simulate);
    }
    
    // Return the route to follow; by default, the route as it was set.
    protected BTRoute planRoute()
    {
        return ourStops;
    }

    // Setter and getter for the route we are working on.
    public void setRoute(BTRoute r)
    {
        ourStops = r;
    }

    public BTRoute getRoute()
    {
        return ourStops;
    }

    // Estimate the robot's speed from the current drive power.
    protected double estimateCurrentSpeedInchesPerSecond(){
                    //drivetrain power level
        double motorPowerLevel= getLStickEquiv().getMagnitude();
                    //wheel size, in
        double wheelDiameterInches = 5.46;
                    //wheel perimiter, in
        double wheelCircumference = (wheelDiameterInches * Math.PI);
                    //rpm, based on what motor we're assuming, in. (Have not included multiplier for whether this is rpm or encoder ticks)
        double goBildaMotorRPMs = (motorPowerLevel * BTIDcMotor.MotorType.GOBILDA_5202_SERIES.getMaxRPM());
                    //goBildaMotorRPMs / 60
        double goBildaMotorRPSs = (goBildaMotorRPMs / 60);
                    //full output.  in/sec
        double maxRobotSpeedInchesPerSecond = (wheelCircumference * goBildaMotorRPSs);
        
        // Speed at the current stick power, not at full power. Each 60 rpm of motor speed adds
        // about 17.15 in/sec (5.46 * pi inches per turn).
        return maxRobotSpeedInchesPerSecond;
    }
    private double getCurrentSpeed() // Speed as measured by the location tracker.
    {
        return locator.getVelocity().getMagnitude();
    }
    
    public double estimateAllowableDistanceError() {
        
        
        double maxRobotSpeedInchesPerSecond;
        
         
        
        if (simulate) {
            maxRobotSpeedInchesPerSecond = estimateCurrentSpeedInchesPerSecond();
        } else  {
            maxRobotSpeedInchesPerSecond = getCurrentSpeed();
        }
        double loopCallsPerSecond = 50;

        // Tolerance is one loop's worth of travel plus 20%, at least 1.5 in. At 40 in/sec: 40/50 =
        // 0.8, then 0.96, so 1.5. At 100 in/sec: 2.0, then 2.4.
        double maxAllowableDistanceError = maxRobotSpeedInchesPerSecond / loopCallsPerSecond;
        maxAllowableDistanceError=maxAllowableDistanceError * 1.2; //allow if its overestimated by like 20%
        return Math.max(1.5, maxAllowableDistanceError);




    }

    // Indicate that we have made some kind of progress.
    // Subclasses may (re-)implement this method.
    protected void notifyProgress()
    {
        // By default, do nothing.
    }

    // Report on whether we have arrived at the end of the current segment or not.
    protected boolean haveArrivedAtEndOfSegment()
    {
        // The tolerance grows with speed, so a fast robot counts as arrived farther from the stop.
        return getCurrentLocation().isWithinDistanceOf(ourNextStop, estimateAllowableDistanceError()) ;
    }

    // Report on whether we have arrived at the end of our desired route.
    public boolean haveArrivedAtFinalDestination()
    {
        // After stop() the route is empty, so this depends only on reaching ourNextStop.
        return haveArrivedAtEndOfSegment() && !ourStops.haveMoreStops();
    }

    // Routine determines if we have arrived at the next stopping point or not.
    // Subclasses may override this shouldn't they have additional criteria.
    protected boolean arrivedAtWaypoint()
    {
        return haveArrivedAtEndOfSegment();
    }

    // Compute the drive vector from our current location to the next stop,
    // advancing to the following stop once the current one is reached.
    protected BTVector computeDriveVector()
    {
        // Ask if we have arrived at the next stop
        if (arrivedAtWaypoint()) {
            // At the final stop this returns before updateLocation, so a simulated robot stops
            // moving.
            if (haveArrivedAtFinalDestination()) {
                logProgress("Arrived at destination: " + getCurrentLocation().toString());
                return new BTVector(); // Stay where we are; zero vector.
            } else {
                // Advances the route; the new stop is used in the same call.
                ourNextStop = ourStops.getNextStop();
                logProgress("Arrived at waypoint: " + getCurrentLocation().toString());
            }
        }
        // In simulation this moves the robot using the drive vector stored on the previous
        // refresh, not the one computed here.
        updateLocation();

        // Get the difference between our current location and our next stop.
        BTVector currentLocVec = new BTVector(getCurrentLocation());
        BTVector desiredLocVec = new BTVector(ourNextStop);

        // Our desired velocity is the vector that takes us from our current
        // location to our next stop.
        return desiredLocVec.substract(currentLocVec);
    }

    // Reset velocity to zero - for example, after a waypoint is attained.
    public void resetReadings()
    {
        // modulateVelocity passes a zero vector through unchanged, so this sets the power to zero.
        setLStickEquiv(new BTVector());
    }

    // On each call to this method, we will use the results of calling
    // the drive vector and the stick equivs to set the actual stick
    // values, modulated by the max desired driving speed.
    // Steering is not modulated.
    // Details are implemented by subclasses.
    public void refreshReadings()
    {
        BTVector newDirection = computeDriveVector();
        // Every drive vector is modulated (and, in subclasses, possibly rotated) before it is
        // stored.
        setLStickEquiv(newDirection);

        notifyProgress();
        logProgress();
    }

    /////////////////////////////////////////////////////////////////////
    // Velocity modulation (inch speed) logic - relatively self-contained
    /////////////////////////////////////////////////////////////////////

    // Under very many circumstances, we need to slow the robot near its
    // destination, so it doesn't overshoot. We do this by setting the
    // drive power to be proportional to the distance we are traveling.
    public BTVector modulateVelocity(BTVector desired)
    {
        // A zero vector is a stop: it is neither ramped nor averaged with the current power.
        if (desired.isZero()) return desired;
        // Get the distance to determine the target power
        double distanceToTravel = desired.getMagnitude();

        // Some "magic number" values: movement 
        double lowerBound = 0.8;
        // Example with speed 0.3 and floor 0.2: 18.4 in is halfway between 0.8 and 36, so power is
        // halfway too, 0.25.
        double upperBound = 36;  // 3 feet; beyond that, max power.

        // Percentage drive power values
        double lowerBoundPercent = minDrivePower;
        double upperBoundPercent = driveSpeed;

        // The target power is a piecewise function with a flat bottom
        // and a straight sloped region in between.
        double targetPower;

        // Below 0.8 in the floor power is used, so the robot never drops under minDrivePower while
        // short of the stop.
        if (distanceToTravel < lowerBound) {
            targetPower = lowerBoundPercent;
        } else if (distanceToTravel > upperBound) {
            targetPower = upperBoundPercent;
        } else {
            // Compute slope of the straight line portion
            double slope = (upperBoundPercent - lowerBoundPercent)/(upperBound - lowerBound);  // Proportional analysis

            // Compute the return value as lower bound value plus percent
            double power = (slope * (distanceToTravel - lowerBound) + lowerBoundPercent);
            targetPower = power;
        }

        // Modulate the current power in the direction we want to go
        BTVector currentPower = getLStickEquiv();

        // We want a vector of magnitude targetPower in the direction of travel
        BTVector scaled = desired.scaleToMagnitude(targetPower);

        // Average of scaled movement vector and current drive vector
        // being used as input.
        return (currentPower.add(scaled)).divide(2.0);
    }

    // Current location: our own estimate when simulating, the tracker's otherwise.
    public BTLocation getCurrentLocation()
    {
        // Both branches must agree with what updateLocation writes, or arrival checks use a stale
        // position.
        if (simulate) {
            return currentLocation;   // Simulate = we are where we think we are.
        } else {
            return locator.getPosition(); // Sensors say we are where we are! ;-)
        }
    }

    // Update the location knowledge for the robot, either real or simulated.
    private void updateLocation()
    {
        if (!simulate) {
            return; // Location is updated by the location tracker automagically (?)
        }

        // Simulate the motion from the current position, as if momentum were a thing.        
        BTRobotMovementSimulator   simulator = new BTRobotMovementSimulator(0.99);

        // Stick power is applied as one step's offset in inches and degrees, with no time scaling,
        // so each call is one step.
        BTVector simulatedVelocity = simulator.simulateMovement(getVelocity());
        double simulatedX = simulatedVelocity.getX();
        double simulatedY = simulatedVelocity.getY();
        double simulatedO = simulatedVelocity.getOrient();
        
        BTLocation offsetLoc = new BTLocation(simulatedX, simulatedY, simulatedO);
        // Adds to the locator's position, which the previous call reset to currentLocation below,
        // so offsets accumulate.
        BTLocation newLocation = (locator.getPosition().add(offsetLoc));

        currentLocation = newLocation;

        try {
            // A fresh locator per step keeps its own tracking from adding to the projected move.
            // If creation fails, the old locator stays but currentLocation has already moved.
            locator = makeLocator();   //Start acting like we're starting from a new point
            locator.setPosition(currentLocation); //with our projected location
        } catch (BTHardwareNotFoundException e) {
            // Refuse to throw exception here, since outside users can't handle.
        }
    }

    // Retrieve the location for the next stop on the route.
    public BTLocation getNextLocation()
    {
        return ourNextStop;
    }

    public BTVector getVelocity()
    {
        // Get stick equivalents
        BTVector driveV = getLStickEquiv();
        BTVector rotV;

        try {
            // The rotation stick's X is read as the orientation rate.
            rotV = getRStickEquiv();
        } catch (UnsupportedOperationException e) {
            // Implicit no rotation 
            rotV = new BTVector();
        }

        // Combine to get velocity
        return (new BTVector(driveV.getX(), driveV.getY(), rotV.getX()));
    }

    // Stop driving and abandon the current route.
    public void stop()
    {
        // ourNextStop and the drive vectors are kept, so the robot still finishes the current
        // segment.
        ourStops = new BTRoute(); // No more stops -> arrive at final destination
    }

    // Retrieve the next simulated stop location; this is the location the robot is driving toward.
    // If no drive has been initiated, this will return the initial position that was set.
    public BTLocation getNextStop()
    {
        return ourNextStop;
    }

    // Retrieve the recorded log of all of our actions and successes and failures.
    public List<String> getLog()
    {
        // This is the live list, so callers see later entries and can change it.
        return progressLog;
    }

    // Retrieve our location tracker object, so that it can be used for other things.
    public BTIVectorLocator getLocator()
    {
        return locator;
    }

    public void setOrientation(BTAngle orient)
    {
        throw new UnsupportedOperationException("Unimplemented method 'setOrientation'");
    }

    public void setRotationSpeed(double s)
    {
        throw new UnsupportedOperationException("Unimplemented method 'setRotationSpeed'");
    }

    public BTVector getDriveVector()
    {
        return getLStickEquiv();
    }

    public BTVector getRotationVector()
    {
        return getRStickEquiv();
    }

    private BTVector getLStickEquiv()
    {
        return driveVectors[0];
    }

    /**
     * All writes of the drive vector pass through here, so modulation cannot be bypassed except by
     * writing driveVectors directly.
     */
    protected void setLStickEquiv(BTVector v)
    {
        // Scale according to our current need
        BTVector modulated = modulateVelocity(v);
        driveVectors[0] = modulated;
    }

    public BTVector getRStickEquiv()
    {
        // Default implementation throws exception.
        throw new UnsupportedOperationException("Unimplemented method 'getRStickEquiv'");
    }

    protected void setRStickEquiv(BTVector v)
    {
        throw new UnsupportedOperationException("Unimplemented method 'setRStickEquiv'");
    }

    //////////////////////////////////////////////////////////////////////
    // Logging logic
    //////////////////////////////////////////////////////////////////////

    protected void logProgress(String text)
    {
        progressLog.add(text);
    }

    // If no parameter, we do a "standard" report.
    // Subclasses may choose to override this method so it calls a different set of parameters,
    // thus doing a different standard report.
    protected void logProgress()
    {
        BTLocation   curr = getCurrentLocation();
        BTLocation   next = getNextStop();
        BTLocation   diff = next.substract(curr);
        double      power = getLStickEquiv().getMagnitude();
        double   distance = new BTVector(diff).getMagnitude();
        // Always taken from the locator, even when simulating.
        double      speed = getCurrentSpeed();

        String curLocStr  = curr.toString("%.1f");
        String dstLocStr  = next.toString("%.1f");
        String distStr    = String.format("%.1f", distance);
        String speedStr   = String.format("%.1f", speed);
        // For example: "<curr> -> <next> (12.3 in) @ 25% power = 8.0 in/sec".
        String logString  =    curLocStr
                         + " -> " + dstLocStr
                         + " (" + distStr + " in)"
                         + " @ " + String.format("%.0f", power * 100) + "% power"
                         + " = " + speedStr + " in/sec"
                         ;

        this.logProgress(logString);
    }
}
