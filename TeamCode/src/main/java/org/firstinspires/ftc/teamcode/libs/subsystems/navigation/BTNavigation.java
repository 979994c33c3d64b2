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
 * Drives toward one stop at a time, stored in ourNextStop, and takes the following stop from
 * ourStops on arrival. Each new drive vector passes through modulateVelocity before it is stored,
 * and every step is written to progressLog.
 */
public class BTNavigation implements BTIAutonomousController {
    // Route
    protected BTRoute ourStops;
    protected BTLocation ourNextStop;
    protected BTIVectorLocator locator;

    // World Description
    protected BTMap ourWorld;

    // Switch between simulation and real robot behavior. For simulation, the
    // current location and velocity are computed based on the movement of the
    // robot, not read from the inertial measurement units
    protected boolean simulate = false;

    // Maximum speed to use when driving between stops. If estimated remaining
    // distance to travel is above 6 inches, then drive at this maximum speed.
    // From 6 inches to 0.6 inches away, reduce power to the minimum speed.
    protected double driveSpeed = .3; // <= 30%

    // Need to track the current and estimated locations. Current is set
    // according to observed position of robot and estiated is the position
    // based on the previous computation and velocity
    protected BTLocation currentLocation;

    // Drive (index 0) and rotation (index 1) vectors, as a fraction of the
    // maximum power for each motor
    protected BTVector[] driveVectors;

    protected List<String> progressLog;

    // Minimum power to be delivered to drive wheels when final location is
    // close by
    protected double minDrivePower;

    /**
     * Starts at a default location with simulation off, so the route is empty and the first stop
     * is the start itself.
     */
    public BTNavigation() throws BTRobotNotInitializedException, BTHardwareNotFoundException {
        // Initialization
        this.initialize(new BTLocation(), false);
    }

    /**
     * Factory for the locator. Subclasses can override it to supply other sensors. In simulation
     * it is called again on every location update.
     */
    protected BTIVectorLocator makeLocator() throws BTHardwareNotFoundException {
        return new BTVectorLocator();
    }

    /**
     * Setting the next stop to the new position makes the arrival test pass right away, so the
     * next computeDriveVector call pulls the first real stop from the route.
     */
    public void setPosition(BTLocation pos) {
        this.locator.setPosition(pos);
        this.currentLocation = pos;
        this.ourNextStop = pos;
    }

    public void setSimulate(boolean s) {
        this.simulate = s;
    }

    public void setDriveSpeed(double s) {
        // Zero is rejected as well as negatives; 1 is allowed.
        if (s > 1 || s <= 0) {
            throw new IllegalArgumentException("Speed must be in range (0, 1]");
        }
        this.driveSpeed = s;

        // Floor of 0.2, otherwise a quarter of the maximum, never above the maximum: s = 1 gives
        // 0.25, s = 0.3 gives 0.2 and s = 0.1 gives 0.1. Until this runs, minDrivePower keeps
        // Java's default of 0.
        this.minDrivePower = Math.min(s, Math.max(0.2, s / 4));
    }

    ////////////////////////////////////////////////////////////////////////////
    // Navigation Subsystems
    ////////////////////////////////////////////////////////////////////////////

    private void initialize(BTLocation start, boolean simulate)
            throws BTRobotNotInitializedException, BTHardwareNotFoundException {
        this.ourStops = new BTRoute();
        this.ourNextStop = start;
        // Both slots must be non-null before anything reads the drive vector. modulateVelocity
        // averages with slot 0.
        this.driveVectors = new BTVector[2];
        this.driveVectors[0] = new BTVector();
        this.driveVectors[1] = new BTVector();
        this.ourWorld = new BTMap();
        this.progressLog = new ArrayList<String>();
        // The locator must exist before setPosition below, which writes through to it.
        this.locator = this.makeLocator();

        this.currentLocation = start;

        this.setPosition(start);

        this.setSimulate(simulate);
    }

    // Description:
    // Construct a route to the next series of movements.
    //
    // NOTE: delegated to external route manager
    protected BTRoute planRoute() {
        // Returns the stored route unchanged.
        return this.ourStops;
    }

    // Description:
    // Update set of route to take. Does nothing other than gets a pointer to the
    // route.
    //
    // Preconditions:
    // r is not null
    public void setRoute(BTRoute r) {
        // Keeps the caller's object, so stops the caller removes or adds later are seen here.
        this.ourStops = r;
    }

    // Description:
    // Get the set of stops currently planned
    public BTRoute getRoute() {
        return this.ourStops;
    }

    // Description:
    // Estimate the current speeds based on motor's direction and speeds, and wheel
    // configuration
    protected double estimateCurrentSpeedInchesPerSecond() {
        // ASSUMPTION: robot is moving as estimated from the current L Stick
        // based on the drivePower indicated (percent) and the maximum speed of
        // the type of motor as indicated in its data sheet.

        double motorPowerLevel = this.getLStickEquiv().getMagnitude();
        // A 5.46 in wheel travels about 17.15 in per revolution. Each revolution per second
        // therefore adds about 17.15 in/s.
        double wheelDiameterInches = 5.46;

        double wheelCircumference = Math.PI * wheelDiameterInches;

        // Estimated maximum speeds based on drive power, taking into account the
        // type of motor (calculate max revolutions per minute along with max
        // revolutions per second)
        double goBildaMotorRPMs = (motorPowerLevel * BTIDcMotor.MotorType.GOBILDA_5202_SERIES.getMaxRPM());
        double goBildaMotorRPSs = goBildaMotorRPMs / 60;
        double maxRobotSpeedInchesPerSecond = wheelCircumference * goBildaMotorRPSs;

        return maxRobotSpeedInchesPerSecond;
    }

    /**
     * Measured speed from the locator. logProgress uses it even when simulating.
     */
    private double getCurrentSpeed() {
        return this.locator.getVelocity().getMagnitude();
    }

    // Allow the robot's position to deviate from our planned position by this
    // much, based on the robot's maximum speed as configured
    public double estimateAllowableDistanceError() {
        // ASSUMPTION: robot is moving as estimated from the current L Stick
        // based on the motor power % and the maximum speed of the motor (per
        // the data sheet)
        double maxRobotSpeedInchesPerSecond;

        if (this.simulate) {
            // In simulation mode the speed is estimated from the drive power
            maxRobotSpeedInchesPerSecond = this.estimateCurrentSpeedInchesPerSecond();
        } else {
            // Not simulating! Get speed from measurement
            maxRobotSpeedInchesPerSecond = this.getCurrentSpeed();
        }

        // ASSUMPTION: robot is moving in direction of L Stick
        double loopCallsPerSecond = 50; // Estimated number of loop() repetitions per second
        // At 30 in/s this gives 30 / 50 = 0.6 in, and 0.72 in after the 1.2 overshoot factor. That
        // is below the 1.5 in floor, so the floor applies until speed exceeds 62.5 in/s.
        double maxAllowableDistanceError = maxRobotSpeedInchesPerSecond / loopCallsPerSecond; // error allowed for
                                                                                              // accuracy-based
                                                                                              // decisions

        // Add a factor based on overshoot
        maxAllowableDistanceError *= 1.2;

        // The floor also covers zero speed, so a stopped robot still counts as arrived within 1.5
        // in.
        return Math.max(1.5, maxAllowableDistanceError); // minimum error if all settings are of minimum value or get
                                                         // method fails
    }

    protected void notifyProgress() {
        // NOTE: virtual
        // Subsystems client may want to track each step toward debugging programs or
        // behavior. If so, then override this method in the subclass.
        //
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Derivative methods
    ///////////////////////////////////////////////////////////////////////////////
    protected boolean haveArrivedAtEndOfSegment() {
        // Description:
        // Identify when the current difference between our location and
        // ourNextStop is less than specified deviation from current stop. Then
        // we've arrived at a stop and can start heading to the next point.
        // Accounts for necessary slop in arrival vs. destination at a set distance.
        return this.getCurrentLocation().isWithinDistanceOf(this.ourNextStop, this.estimateAllowableDistanceError());
    }

    /**
     * Both parts are needed: being within tolerance of a stop is not enough while more stops
     * remain.
     */
    public boolean haveArrivedAtFinalDestination() {
        // Description:
        // Have we arrived at final destination, and do we have any more stops to
        // worry about? This is the ending condition when we are finished driving
        // for this instance of the game.
        return this.haveArrivedAtEndOfSegment() && !this.ourStops.haveMoreStops();
    }

    protected boolean arrivedAtWaypoint() {
        // Waypoint means point along the path drawn between starting point and
        // eventual destination. A waypoint is reached when we're within the
        // distance deviation from the endpoint of a segment along that path
        // (line between A and B).
        return this.haveArrivedAtEndOfSegment();
    }

    ///////////////////////////////////////////////////////////////////////////////
    // From Autonomous
    // Description:
    // Compute the movement from the current location toward the next of the
    // stored stops.
    //
    // Postcondition:
    // Return the vector from the current location to the next stop, or an empty
    // vector once the final destination has been reached.
    //
    // What will our algorithm look like?
    // Given:
    //  origin: current location
    // .getNextPt() -> [*]: list of stops in order to process
    // Current.x > next.x => left, current.x = next.x => straight, current.x < next.x => right
    // current.y > next.y => reverse, current.y = next.y => halt, current.y < next.y => forward
    // current.orient > next.orient => turn right, current.orient = next.orient => face north,
    // current.orient < next.orient => turn left
    //
    ///////////////////////////////////////////////////////////////////////////////
    protected BTVector computeDriveVector() {
        // Are we there yet?
        if (this.arrivedAtWaypoint()) {
            // We've arrived at our next location
            // Are we at the very last location yet?
            if (this.haveArrivedAtFinalDestination()) {
                // Yes! We're at our final destination
                // No changes in speed to the motors since we are completing the
                // autonomous period
                // We're done! Can complete this instance of running through
                // the autonomous program.
                this.logProgress("Arrived at destination: " + this.getCurrentLocation().toString());
                // The route is finished. The caller still passes this zero vector through
                // modulateVelocity.
                return new BTVector(); // Empty
            }

            // If not at last location, then get the next... will be a new
            // position to drive to, and a diff from our current location and
            // orientation.
            //
            // Assert: current location is not yet at the next location, so must
            // drive to that next location.
            this.ourNextStop = this.ourStops.getNextStop();

            // Logged after advancing, so the message reports where the previous stop was reached.
            this.logProgress("Arrived at waypoint: " + this.getCurrentLocation().toString());
        }

        // Get the simulated location if simulating
        //
        // Assert: we have not quite yet arrived at the next stop.
        this.updateLocation();

        // Create vector from current location
        BTVector currentLocVec = new BTVector(this.getCurrentLocation());

        // Create vector from next location
        BTVector desiredLocVec = new BTVector(this.ourNextStop);

        // The difference between current and desired is what we compute right now
        // to instruct the hardware on next steps until the next loop iteration.
        BTVector diff = desiredLocVec.substract(currentLocVec);

        // We've computed the difference to travel. The caller smooths the
        // change from the current power to the new power.
        return diff;
    }

    ///////////////////////////////////////////////////////////////////////////////
    // From Drive
    ///////////////////////////////////////////////////////////////////////////////
    public void resetReadings() {
        // Goes through modulateVelocity like any other setting, so the result is averaged with the
        // previous drive vector rather than set outright.
        this.setLStickEquiv(new BTVector());
    }

    /**
     * Order matters: computeDriveVector may advance the stop and, in simulation, move the robot.
     * The stick is set next, then the hook runs, and the log records the power just stored.
     */
    public void refreshReadings() {
        // Method:
        // Use computed difference (desired direction of movement) to
        // adjust or amend drive power in the LStick reading.
        //
        // LStick: forward/reverse, strafe left/strafe right
        // RStick: turn left/turn right
        //
        // Signal movement as necessary and continue on.
        //

        BTVector newDirection = this.computeDriveVector();

        // 1. Set the heading to be the resulting vector from diff
        // IMPROVE: get the modified vector and apply it to the drive base (mecanum
        // wheels)
        this.setLStickEquiv(newDirection);

        // Runs after the new drive vector is stored, so overrides see this step's values.
        this.notifyProgress(); // info capture

        // Record actual movement
        this.logProgress();
    }

    /**
     * Worked example with driveSpeed 0.3 and minDrivePower 0.2: slope = 0.1 / 5.4 ≈ 0.0185 per
     * inch. At 3.3 in the target is 0.2 + 0.0185 * 2.7 = 0.25. If the previous power was 0.3 in
     * the same direction, the result is (0.3 + 0.25) / 2 = 0.275.
     */
    public BTVector modulateVelocity(BTVector desired) {
        // Description:
        // Figure out the remaining distance toward destination and assume that the
        // robot's location is sampled very quickly so that the distance *should* be the
        // best estimate (prediction) of the next move as the next best estimation
        // is refreshed in a few milliseconds.
        //
        // More distance, more power. Less distance, less power.
        //
        // Distance in inches -> robot power as fraction
        // (minDrivePower <= power <= driveSpeed)
        //
        // Below 0.6 inches the minimum power is used, above 6 inches the
        // maximum power, and in between the power is interpolated linearly.
        //
        // NOTE that errors will be corrected on the next iteration.
        double distanceToTravel = desired.getMagnitude();
        

        // In Inches
        double lowerBound = 0.6;
        double upperBound = 6.00;

        // Drive power percentage
        double lowerBoundPercent = this.minDrivePower;
        // Upper power comes from setDriveSpeed, which keeps the floor at or below it.
        double upperBoundPercent = this.driveSpeed;

        double targetPower;

        // Apply to next move...
        // What is missing here is something is that when the difference between newDirection and the
        // existing direction is NOT continuous, then we should plan on a near halt and then resume
        // at the faster speed.
        //
        // What I have right now is not quite smooth enough and so don't think stops around corners are 
        // [well] planned.
        //
        // Example:
        //
        //  S      W   
        //   o    o
        //    o  o
        //     OO
        //     EE
        //     EE
        //     DO
        //     TD
        //        E S
        //         T
        //
        //  S = start, W = waypoint, E = endpoint of route around a gate or obstacle;
        //  capital O = current location (and robot), small o = previous location
        //  (between S and here), and capital D = desired location (desired
        //  heading).
        
        if (distanceToTravel < lowerBound)
        {
            targetPower = lowerBoundPercent;
        }
        else if (distanceToTravel > upperBound)
        {
            targetPower = upperBoundPercent;
        }
        else
        {
            // "Pin-down" the two y-points of the lower (0) and upper (1) bounds 
            //
            // Travel +x from lower bound before testing distance. Then map continuously to the travel 
            // between the lower and higher slopes: 
            //
            //    ....................__upper %__ *upper bound
            //    ..................../.
            //    ................../....
            //    .............__lower %__ *lower bound 
            //    ............../.
            //    ................../....
            //    ................./......
            //
            double slope = (upperBoundPercent - lowerBoundPercent)/(upperBound - lowerBound);

            // Resulting scaled power will be a fraction of the slope given the 
            // distance's offset from the lower bound
            double power = slope * (distanceToTravel - lowerBound) + lowerBoundPercent;

            // Equals lowerBoundPercent at 0.6 in and upperBoundPercent at 6 in, so the curve has
            // no jump at either bound.
            targetPower = power;
          }

        // Execute the drive vector across motors 1 and 2 by scaling the latest
        // available power levels in the vectors by the difference desired.

        BTVector currentPower = this.getLStickEquiv();
        // Keeps the desired direction but replaces its length with the target power.
        BTVector scaled = desired.scaleToMagnitude(targetPower);

        // The result is the average of the current power and the desired
        // power, so the power moves halfway toward the target each call.

        return currentPower.add(scaled).divide(2.0);
    }

    // Expose robot location
    public BTLocation getCurrentLocation() {
        // In simulation the stored field is authoritative, since updateLocation writes it.
        // Otherwise the locator is read fresh on every call.
        if (this.simulate) {
            // When simulating, the current location equals the observed
            return this.currentLocation;
        } else {
            // When not simulating, read the position from the locator
            return this.locator.getPosition();
        }
    }

    // Update the current and destination locations under simulation (recompute the
    // current location / direction before planning movement)
    private void updateLocation() {
        // On the real robot the locator already tracks position, so nothing is recomputed.
        if (!this.simulate) {
            return;
        }

        BTRobotMovementSimulator simulator = new BTRobotMovementSimulator(.99);
        // The stick power fractions are used directly as the position offset for this one step.
        BTVector velocity = simulator.simulateMovement(this.getVelocity());

        double distanceX = velocity.getX();
        double distanceY = velocity.getY();
        double distanceO = velocity.getOrient();

        BTLocation offsetLoc = new BTLocation(distanceX, distanceY, distanceO);

        // Offsets from the locator's position, not currentLocation. The two agree only because the
        // locator is re-seeded below.
        BTLocation newLocation = this.locator.getPosition().add(offsetLoc);

        this.currentLocation = newLocation;

        // A fresh locator is built and seeded with the new position each step. If construction
        // throws, the old locator keeps its earlier position, and the next step offsets from
        // there.
        try {
            this.locator = this.makeLocator();
            this.locator.setPosition(this.currentLocation);
        } catch (BTHardwareNotFoundException e) {
            // do nothing
        }
    }

    // Expose destination location to allow for calculations outside of this class
    public BTLocation getNextLocation() {
        return this.ourNextStop;
    }

    // Get current speed described by a vector with x, y, and orientation
    // components
    public BTVector getVelocity() {
        BTVector driveV = this.getLStickEquiv();
        BTVector rotV;

        // getRStickEquiv in this class always throws, so the rotation part is 0 unless a subclass
        // overrides it.
        try {
            rotV = this.getRStickEquiv();
        } catch (UnsupportedOperationException e) {
            rotV = new BTVector();
        }

        // Orientation rate is taken from the rotation vector's x component.
        return new BTVector(driveV.getX(), driveV.getY(), rotV.getX());
    }

    // Method for Drive
    public void stop() {
        // Description:
        // Clear the list of stops, will disallow further progress but will not fail
        // immediately on next invocation (since our current destination is being
        // accomplished and we haven't yet arrived).
        this.ourStops = new BTRoute();
    }

    /**
     * Same value as getNextLocation.
     */
    public BTLocation getNextStop() {
        return this.ourNextStop;
    }

    // Get navigation progress so far
    public List<String> getLog() {
        // Returns the live list, so callers see later entries and their changes affect this log.
        return this.progressLog;
    }

    @Override
    public BTIVectorLocator getLocator() {
        return this.locator;
    }

    ///////////////////////////////////////////////////////////////////////
    // Non Navigation can be public through interface type BTIController
    ///////////////////////////////////////////////
    public void setOrientation(BTAngle orient) {
        // Always throws in this class.
        throw new UnsupportedOperationException("Unimplemented method 'setOrientation'");
    }

    /**
     * Always throws in this class.
     */
    public void setRotationSpeed(double s) {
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

    /**
     * Every write is modulated, so slot 0 never holds the raw vector passed in.
     */
    protected void setLStickEquiv(BTVector v) {
        BTVector modulated = this.modulateVelocity(v);
        this.driveVectors[0] = modulated;
    }

    public BTVector getRStickEquiv() {
        throw new UnsupportedOperationException("Unimplemented method 'getRStickEquiv'");
    }

    /**
     * Always throws in this class. Subclasses with a rotation control must override it.
     */
    protected void setRStickEquiv(BTVector v) {
        // Will throw if no rstick equivalent (e.g. four wheels versus mecanum wheels)
        throw new UnsupportedOperationException("Unimplemented method 'setRStickEquiv'");
    }

    protected void logProgress(String text) {
        this.progressLog.add(text);
    }

    protected void logProgress() {
        BTLocation curr = this.getCurrentLocation();
        BTLocation next = this.getNextStop();
        BTLocation diff = next.substract(curr); // => direction
        // Printed with %.0f after multiplying by 100, so 0.275 is shown as 28%.
        double power = this.getLStickEquiv().getMagnitude(); //  this would be a percentage (e.g. 0.15, 0.22, or 0.28)
        double distance = new BTVector(diff).getMagnitude();
        double speed = this.getCurrentSpeed();

        String curLocStr = curr.toString("%.1f");
        String dstLocStr = next.toString("%.1f");
        String distStr = String.format("%.1f", distance);
        String speedStr = String.format("%.1f", speed);

        String logString = curLocStr + " -> " + dstLocStr + " (" + distStr + " in) @ "
                + String.format("%.0f", power * 100) + "% power = " + speedStr + " in/sec";

        this.logProgress(logString);
    }
}
