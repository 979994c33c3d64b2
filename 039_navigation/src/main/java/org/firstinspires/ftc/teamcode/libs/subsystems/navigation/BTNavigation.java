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
 * Drives toward the stops of a BTRoute by turning the remaining offset into a power vector kept as
 * a left-stick equivalent. In simulation, currentLocation is the position of record; otherwise the
 * locator is.
 */
public class BTNavigation implements BTIAutonomousController {
    // position stuff
    protected BTRoute ourStops;
    protected BTLocation ourNextStop;
    
    protected BTIVectorLocator locator;
    protected BTMap ourWorld; 
    
    protected boolean simulate = false;
    protected double driveSpeed = .3;

    protected BTLocation currentLocation;
    protected BTVector[] driveVectors = new BTVector[2];
    
    protected List<String> progressLog;
    
    protected double minDrivePower;
    
    /**
     * initialize calls the overridable makeLocator, so a subclass override runs before that
     * subclass's own field initializers.
     */
    public BTNavigation() throws BTRobotNotInitializedException, BTHardwareNotFoundException {
        this.initialize(new BTLocation(), false);
    }
    
    protected BTIVectorLocator makeLocator() throws BTHardwareNotFoundException {
        return new BTVectorLocator();
    }
    
    public void setPosition(BTLocation pos) {
        locator.setPosition(pos);
        currentLocation = pos;
        ourNextStop = pos;
    }
    
    public void setSimulate(boolean simulating) {
        simulate = simulating;
    }
    
    public void setDriveSpeed(double speed) {
        // Both fast and slow limits are enforced: 0 and negatives are rejected, 1 is allowed.
        if((speed > 1) || (speed <= 0)) {
            throw new IllegalArgumentException("Speed must be in range (0, 1]");
        }
        driveSpeed = speed;
        // Floor of .2: speed 1 gives .25, speed .3 gives .2. Until this is first called,
        // minDrivePower is 0.
        minDrivePower = Math.max(.2, speed / 4);
    }
    
    //Initializer function
    private void initialize(BTLocation start, boolean simulate) throws BTRobotNotInitializedException, BTHardwareNotFoundException {
        ourStops = new BTRoute();
        ourNextStop = start;
        driveVectors[0] = new BTVector();
        driveVectors[1] = new BTVector();
        ourWorld = new BTMap();
        progressLog = new ArrayList<>();

        // The locator must exist before setPosition, which writes into it.
        locator = this.makeLocator();
        currentLocation = start;
        
        // Also makes start the next stop, so a new navigator counts as already arrived.
        this.setPosition(start);
        this.setSimulate(simulate);
    }
    
    protected BTRoute planRoute() {
        return ourStops;
    }
    
    public void setRoute(BTRoute route) {
        ourStops = route;
    }
    
    
    public BTRoute getRoute() {
        return ourStops;
    }

    /**
     * Speed = π·5.46 · maxRPM · power / 60. At full power, each 60 RPM of motor maximum gives
     * about 17.2 in/s.
     */
    protected double estimateCurrentSpeedInchesPerSecond() {
        //Get left stick equivalent vector magnitude, representing percentage of maximum motor spin rate
        double motorPowerLevel = this.getLStickEquiv().getMagnitude();

        //Calculate wheels' circumference
        double 
            wheelDiameterInches = 5.46, //Get Wheels Diameter
            wheelCircumference = Math.PI * wheelDiameterInches
        ;
        double 
            goBildaMotorRPMs = BTIDcMotor.MotorType.GOBILDA_5202_SERIES.getMaxRPM() * motorPowerLevel,//Get speed in RPMs and multiply for dc motor power level
            goBildaMotorRPSs = goBildaMotorRPMs/60 //Correct speed to RPS
        ;
        //Calculate max speed within a second or use displacement formula
        //distance (or displacement) = radius * angle
        double maxRobotSpeedInchesPerSecond = wheelCircumference * goBildaMotorRPSs; // angle of rotation is divided by the period of time
        
        return maxRobotSpeedInchesPerSecond;
    }

    private double getCurrentSpeed() {
        return this.locator.getVelocity().getMagnitude();
    }
    
    /**
     * Tolerance = speed / 50 loops · 1.2, never below 0.8 in. 40 in/s gives 0.96 in; 20 in/s gives
     * 0.48, raised to 0.8. Simulation uses the commanded power; otherwise it uses the locator's
     * measured velocity.
     */
    public double estimateAllowableDistanceError() {
        double maxRobotSpeedInchesPerSecond;
        if(simulate) {
            maxRobotSpeedInchesPerSecond = this.estimateCurrentSpeedInchesPerSecond();
        } else {
            maxRobotSpeedInchesPerSecond = this.getCurrentSpeed();
        }
    
        //Calculate approximating delta distance given a robot's loop returns
        //FIXME: get a better estimate of loops per second
        double 
            loopCallsPerSecond = 50, //FIXME use something other than blind number: rule of thumb of 50 loop calls a second 
            //delta displacement (or approx. change in distance) = within a second / loop returns in one second = smaller value than a second (or change of time)
            maxAllowableDistanceError =  maxRobotSpeedInchesPerSecond / loopCallsPerSecond,
            robotSlopOver = 1.2 // leeway factor
        ;
        maxAllowableDistanceError *= robotSlopOver; //Add some leeway for robots that are having a bad day/month/year/lifetime
        
        return Math.max(.8, maxAllowableDistanceError); //Ensure min value of 0.8 inches
    }

    protected void notifyProgress() {
        // base class does nothing
        return;
    }
    
    // return true if we are "on course"
    // default behavior is to return true if we are within calculated allowable 
    // distance from the current waypoint
    protected boolean haveArrivedAtEndOfSegment() {
        return this.getCurrentLocation().isWithinDistanceOf(this.ourNextStop, this.estimateAllowableDistanceError());
    }
    
    // true when the current segment is done and no stops remain on the route
    public boolean haveArrivedAtFinalDestination() {
        return this.haveArrivedAtEndOfSegment() && !ourStops.haveMoreStops();
    }
    
    // returns true if while moving to final destination, we have arrived at an intermediate stop
    protected boolean arrivedAtWaypoint() {
        return this.haveArrivedAtEndOfSegment();
    }
    
    protected BTVector computeDriveVector() {
        // On reaching an intermediate stop, the next stop is taken, and the vector below already
        // points at it in the same call.
        if(this.arrivedAtWaypoint()) {
            if(this.haveArrivedAtFinalDestination()) {
                // we have arrived at destination        
                logProgress("Arrived at destination: " + this.getCurrentLocation().toString());
                return new BTVector(); // zero vector
            } else {
                // we are at next waypoint
                this.ourNextStop = this.ourStops.getNextStop();
                logProgress("Arrived at waypoint: " + this.getCurrentLocation().toString());    
            }
        }
        
        // Does nothing unless simulating.
        this.updateLocation(); // debug code - for testing without robot

        // we're somewhere along path
        BTVector currentLocVec = new BTVector(this.getCurrentLocation());
        BTVector desiredLocVec = new BTVector(this.ourNextStop);
        // This is an offset in inches, not a power; setLStickEquiv turns it into power via
        // modulateVelocity.
        return desiredLocVec.substract(currentLocVec);
    }
    
    public void refreshReadings() {
        BTVector newDirection;
        
        // Must run first: it may advance the stop and move the simulated position that the log
        // then reports.
        newDirection = this.computeDriveVector();
        this.setLStickEquiv(newDirection);
        
        this.notifyProgress(); // call any overrides.
        this.logProgress();
        return;
    }
    
    /**
     * Target power ramps linearly from .2 at minDrivePower inches to driveSpeed at 36 in. With
     * driveSpeed .3 and minDrivePower .2, 18 in gives about .25.
     */
    public BTVector modulateVelocity(BTVector desired) {
        // ramp up or down drive power according to remaining distance
        // A zero vector is a stop: it is neither ramped nor averaged with the current power.
        if (desired.isZero()) return desired;
        
        double distanceToTravel = desired.getMagnitude();
        double targetPower;
        double lowerBound = minDrivePower;
        double upperBound = 36 /* in */;
        double lowerBoundPercent =.2 /* 20% power */, upperBoundPercent = this.driveSpeed;
        double slope;
        if (distanceToTravel < lowerBound) {
            // we are within a very small distance of destination. output lowest
            // acceptable power level
            targetPower = lowerBoundPercent;
        } else if (distanceToTravel > upperBound) {
            // we are far from destination. scale power to maximum sustainable
            targetPower = upperBoundPercent;
        } else {
          // we are somewhere in the middle. scale power linearly
          slope = (upperBoundPercent - lowerBoundPercent)
              / (upperBound - lowerBound);
          double power =
              (slope * (distanceToTravel - lowerBound)) + lowerBoundPercent;
          targetPower = power;
        }
          
        BTVector currentPower = this.getLStickEquiv();
        BTVector scaled = desired.scaleToMagnitude(targetPower);
        // Averages with the previous power, so each call closes half the gap: from .2 toward .3
        // gives .25.
        return currentPower.add(scaled).divide(2);
    }

    public BTLocation getCurrentLocation(){
        //If simulating, use the simulated location
        if(simulate) {
            return currentLocation;
        }
        //Otherwise, get more accurate location from the robot's locating system
        return locator.getPosition(); /* need sensors. 
            look at this.updateLocation() for car sim */
    }

    /**
     * A new simulator is built on every call. The locator is replaced and re-seeded so that its
     * position stays equal to currentLocation.
     */
    private void updateLocation() {
        if(!simulate) { return; }
        
        BTRobotMovementSimulator simulator = new BTRobotMovementSimulator(.99);
        BTVector velocity = simulator.simulateMovement(this.getVelocity());
        double distanceX = velocity.getX();
        double distanceY = velocity.getY();
        double distanceO = velocity.getOrient();
        BTLocation offsetLoc = new BTLocation(distanceX, distanceY, distanceO);
        
        // Adds to the locator position, which equals currentLocation after each step and after
        // setPosition.
        BTLocation newLocation = this.locator.getPosition().add(offsetLoc);
        
        this.currentLocation = newLocation;
        try {
            this.locator = this.makeLocator();
            this.locator.setPosition(this.currentLocation);
        } catch (BTHardwareNotFoundException e) {
            // If makeLocator throws, the old locator stays, and only currentLocation holds the new
            // position.
            ;
        }
    }

    public BTLocation getNextLocation() {
        return this.ourNextStop;
    }
    
    /**
     * Rotation comes from the right stick's X. The base class throws for it, so the rotation is
     * zero there.
     */
    public BTVector getVelocity() {
        BTVector driveV = this.getLStickEquiv();
        BTVector rotV = null;
        try {
            rotV = this.getRStickEquiv();
        } catch (UnsupportedOperationException e) {
            rotV = new BTVector();
        }
        return new BTVector(driveV.getX(), driveV.getY(), rotV.getX());
    }
    
    /**
     * Clears only the remaining stops. ourNextStop is kept, so the current segment still finishes,
     * and then the final destination is reached.
     */
    public void stop() {
        ourStops = new BTRoute();
    }

    public BTLocation getNextStop() {
        return ourNextStop;
    }
    
    /**
     * Returns the live list; callers see later entries.
     */
    public List<String> getLog() {
        return progressLog;
    }
    
    public BTIVectorLocator getLocator() {
        return locator;
    }
    
    public void setOrientation(BTAngle orient) {
        throw new UnsupportedOperationException("Unimplemented method 'setOrientation'");
    }

    public void setRotationSpeed(double speed) {
        throw new UnsupportedOperationException("Unimplemented method 'setRotationSpeed'");
    }

    public BTVector getDriveVector() {
        return this.getLStickEquiv();
    }

    public BTVector getRotationVector() {
        return this.getRStickEquiv();
    }

    private BTVector getLStickEquiv() {
        return this.driveVectors[0];
    }
    
    protected void setLStickEquiv(BTVector vector) {
        // Every stored drive vector goes through modulateVelocity, so driveVectors[0] holds power,
        // not distance.
        BTVector modulated = this.modulateVelocity(vector);
        this.driveVectors[0] = modulated;
        return;
    }

    public BTVector getRStickEquiv() {
        throw new UnsupportedOperationException("Unimplemented method 'getRStickEquiv'");
    }

    protected void setRStickEquiv(BTVector vector) {
        throw new UnsupportedOperationException("Unimplemented method 'setRStickEquiv'");
    }
    
    protected void logProgress(String text) {
        this.progressLog.add(text);
    }

    /**
     * Produces e.g. "… -> … (12.3 in) @ 25% power = 4.0 in/sec". Speed always comes from the
     * locator, even when simulating.
     */
    protected void logProgress() {
        BTLocation curr = this.getCurrentLocation();
        BTLocation next = this.getNextStop();
        BTLocation diff = next.substract(curr);
        double power = this.getLStickEquiv().getMagnitude();
        double distance = new BTVector(diff).getMagnitude();
        double speed = this.getCurrentSpeed();
        String
            curLocStr = curr.toString("%.1f"),
            dstLocStr = next.toString("%.1f"),
            distStr = String.format("%.1f", distance),
            speedStr = String.format("%.1f", speed)
        ;

        String logString = 
            curLocStr + " -> " + 
            dstLocStr + 
            " (" + distStr + " in) @ " +
            String.format("%.0f", power * 100) + "% power = " +
            speedStr + " in/sec";
        this.logProgress(logString);
        return;
    }
}
