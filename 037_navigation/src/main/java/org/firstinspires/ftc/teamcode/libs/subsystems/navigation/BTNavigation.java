/*
 * Steers the robot through a route of stops. Each getDriveVector call checks whether it has
 * reached the current target, within a tolerance based on speed. It moves to the next stop when
 * more remain, then points a vector from the current location to the target. That vector is scaled
 * by distance and averaged into a smoothed left-stick command. Location comes from a vector
 * locator, or in simulation mode from a cached location that the previous stick command advances
 * each loop. Every loop adds a status line to an in-memory progress log.
 */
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

public class BTNavigation implements BTIAutonomousController 
{
   
   /**
    * Remaining stops; ourNextStop is the target currently being driven to, taken from this route
    * once the previous target is reached.
    */
   protected BTRoute ourStops;
   protected BTLocation ourNextStop;
   protected BTMap ourWorld;
   protected BTIVectorLocator locator;
   /**
    * Smoothed drive command, holding the average of the last command and the newly scaled one; its
    * magnitude is the power fraction used for logging and speed estimates.
    */
   protected BTVector lStickEquiv;
   protected boolean simulate = false;
   /**
    * Read by getCurrentLocation only in simulation mode; otherwise the locator's position is used.
    */
   protected BTLocation currentLocation;
   protected double driveSpeed = 0.3;
   protected List<String> progressLog;

   public BTNavigation() throws BTRobotNotInitializedException, BTHardwareNotFoundException {
      // Starts at a default location with simulation off.
      this.initialize(new BTLocation(), false);
   }
   
   /**
    * Factory hook called during construction and again on every simulated location update, so an
    * override runs before subclass fields are initialized.
    */
   protected BTIVectorLocator makeLocator() throws BTHardwareNotFoundException 
   {
	   return new BTVectorLocator();
   }

   public void setPosition(BTLocation pos)
   {
	   this.locator.setPosition(pos);
	   this.currentLocation = pos;
	   // Setting the target to the new position makes the next arrival check succeed at once, so
	   // driving resumes from the route's next stop.
	   this.ourNextStop = pos;
   }
   
   @Override
   public void setSimulate(boolean s) { simulate = s; }
   
   @Override
   public void setDriveSpeed(double s) 
   {
	   // The range is (0, 1]: 0 and negatives throw, 1.0 is accepted.
	   if ((s > 1.0) || (s <= 0.0)) throw new IllegalArgumentException("Speed must be in range (0, 1]");
	   driveSpeed = s;
   }

   private void initialize(BTLocation start, boolean simulate) throws BTRobotNotInitializedException, BTHardwareNotFoundException
   {
	   this.ourStops = new BTRoute();
	   this.ourNextStop = start;
	   this.lStickEquiv = new BTVector();
	   this.ourWorld = new BTMap();
	   this.progressLog = new ArrayList<String>();
	   // The locator must exist before setPosition below, which writes to it.
	   this.locator = makeLocator();
	   this.currentLocation = start;
	   this.setPosition(start);
	   this.setSimulate(simulate);
   }

   /* TODO: define the coordinate system on field (with alliance, orientation) */

   protected BTRoute planRoute()
   {
      return this.ourStops;
   }
   
   public void setRoute(BTRoute r) { this.ourStops = r; }
   public BTRoute getRoute() { return this.ourStops; }
   
   protected double estimateCurrentSpeedInchesPerSecond()
   {
	   double motorPowerLevel = this.getLStickEquiv().getMagnitude();
	   double wheelDiameterInches = 5.46;
	   double wheelCircumference = wheelDiameterInches * Math.PI;
	   // Motor revolutions per minute scale linearly with the left-stick magnitude, e.g. half
	   // power gives half the motor type's maximum RPM.
	   double goBildaMotorRPMs = BTIDcMotor.MotorType.GOBILDA_5202_SERIES.getMaxRPM() * motorPowerLevel;
	   double goBildaMotorRPSs = goBildaMotorRPMs / 60;
	   // One wheel revolution moves the robot one circumference, about 17.15 inches for a
	   // 5.46-inch wheel.
	   double maxRobotSpeedInchesPerSecond = wheelCircumference * goBildaMotorRPSs;
	   return maxRobotSpeedInchesPerSecond;
   }
   
   private double getCurrentSpeed()
   {
	   return this.locator.getVelocity().getMagnitude();
   }

   /** Returns the maximum allowable distance, in inches, between
    * where we think we are and where we actually are, so that
    * we can take this into account when deciding if we have arrived
    * at a destination.
    */
   public double estimateAllowableDistanceError()
   {
	   double maxRobotSpeedInchesPerSecond;
	   // Simulation has no measured velocity, so speed is derived from the commanded power
	   // instead.
	   if (this.simulate) maxRobotSpeedInchesPerSecond = this.estimateCurrentSpeedInchesPerSecond();
	   else maxRobotSpeedInchesPerSecond = getCurrentSpeed();
	   
	   double loopCallsPerSecond = 50.0d; // TODO: depends on hardware
	   // Distance covered in one loop: at 30 in/s this is 0.6 in, times 1.2 gives 0.72, which the
	   // 0.8 floor raises to 0.8; at 50 in/s it gives 1.2 in.
	   double maxAllowableDistanceError = maxRobotSpeedInchesPerSecond / loopCallsPerSecond;
	   
	   // Ensure we always give a tiny bit of extra buffer, 20% more than the time interval.
	   maxAllowableDistanceError *= 1.2;
	   
	   // Always give at least 0.8 inches of buffer
	   return Math.max(0.8, maxAllowableDistanceError);
   }

   private void notifyProgress()
   {
	   // TODO report progress via telemetry or Dashboard
   }

   protected boolean haveArrivedAtEndOfSegment()
   {
      // Uses getCurrentLocation, so the check follows the cached simulated location or the locator
      // depending on mode.
      return (this.getCurrentLocation().isWithinDistanceOf(this.ourNextStop, this.estimateAllowableDistanceError()));
   }

   @Override
   public boolean haveArrivedAtFinalDestination() {
      // An emptied route, as after stop(), makes this true as soon as the current target is
      // reached.
      return (haveArrivedAtEndOfSegment() && !ourStops.haveMoreStops());
   }

   /** Templated method that can be used to customize the notion of what it
    * means to "arrive" at a waypoint. Probably should be "haveArrived..."
    * but for now, left as "arrived". */
   protected boolean arrivedAtWaypoint() { return haveArrivedAtEndOfSegment(); }
   
   protected BTVector computeDriveVector()
   {
	   if (this.arrivedAtWaypoint())
	   {
		   if (haveArrivedAtFinalDestination())
		   {
			   this.logProgress("Arrived at destination: " + this.getCurrentLocation().toString());
		   }
		   else
		   {
			   // Only advances when more stops remain, so at the final destination the target
			   // stays put and the vector shrinks toward zero.
			   this.ourNextStop = ourStops.getNextStop();
			   this.logProgress("Arrived at waypoint: " + this.getCurrentLocation().toString());
		   }
	   }
	   
	   // In simulation this moves the cached location by the command from the previous loop before
	   // the new vector is measured.
	   this.updateLocation();
       BTVector currentLocVec = new BTVector(this.getCurrentLocation());
       BTVector desiredLocVec = new BTVector(this.ourNextStop);
       // Field-frame offset from current location to target, including the orientation difference.
       return desiredLocVec.substract(currentLocVec);
   }
   
   protected void computeVectors()
   {
	   BTVector newDirection = computeDriveVector();
       // Goes through setLStickEquiv, so modulation (and any subclass transform) applies before
       // the value is stored.
       this.setLStickEquiv(newDirection);
       notifyProgress();
       this.logProgress();
   }

   public BTVector modulateVelocity(BTVector desired)
   {
	   double distanceToTravel = desired.getMagnitude();
	   final double lowerBound = 0.2;
	   final double upperBound = 36;
	   final double lowerBoundPercent = 0.13;
	   final double upperBoundPercent = this.driveSpeed;
	   double targetPower;
	   // Power ramps with distance, e.g. driveSpeed 0.3 gives slope 0.17/35.8 ≈ 0.00475, so 18 in
	   // yields about 0.215 power; below 0.2 in it is 0.13, beyond 36 in it is driveSpeed.
	   if (distanceToTravel < lowerBound) targetPower = lowerBoundPercent;
	   else if (distanceToTravel > upperBound) targetPower = upperBoundPercent;
	   else
	   {
		   // linearly interpolate!
		   double slope = (upperBoundPercent - lowerBoundPercent) / (upperBound - lowerBound);
		   double power = slope * (distanceToTravel - lowerBound) + lowerBoundPercent;
		   targetPower = power;
	   }
	   BTVector currentPower = this.lStickEquiv;
	   BTVector scaled = desired.scaleToMagnitude(targetPower);
	   // Averages with the previous command, so each call moves halfway toward the target; from a
	   // zero vector, a target of 0.215 gives 0.107.
	   return currentPower.add(scaled).divide(2);
   }
   
   private BTVector getLStickEquiv() {
	  return lStickEquiv;
   }

   protected void setLStickEquiv(BTVector v) {
	   BTVector modulated = modulateVelocity(v);
	  lStickEquiv = modulated;
   }
   
   public BTVector getRStickEquiv() {throw new UnsupportedOperationException("Unimplemented method 'getRStickEquiv'");}
   protected void setRStickEquiv(BTVector v) {throw new UnsupportedOperationException("Unimplemented method 'setRStickEquiv'");}
   
   public BTLocation getCurrentLocation()
   {
	   // Cached value, advanced only by updateLocation.
	   if (this.simulate) return this.currentLocation;
	   return this.locator.getPosition();
   }
   
   private void updateLocation()
   {
	   if (!this.simulate) return;
	   
	   // Otherwise, we record the movement as if it was already complete

	   BTRobotMovementSimulator simulator = new BTRobotMovementSimulator(0.99);
	   // Treats the current stick command as this loop's displacement, passed through the
	   // simulator with factor 0.99.
	   BTVector velocity = simulator.simulateMovement(this.getVelocity());
	   
	   double distanceX = velocity.getX();
	   double distanceY = velocity.getY();
	   double distanceO = velocity.getOrient();
	   
	   BTLocation offsetLoc = new BTLocation(distanceX, distanceY, distanceO);
	   BTLocation newLocation = this.locator.getPosition().add(offsetLoc);
	   this.currentLocation = newLocation;
	   try {
		// A fresh locator is placed at the simulated position so that later locator reads start
		// from it.
		this.locator = this.makeLocator();
		this.locator.setPosition(this.currentLocation);
	} catch (BTHardwareNotFoundException e) {
	}
   }

   public BTLocation getNextLocation() {
      return this.ourNextStop;
   }

   public BTVector getVelocity()
   {
	  BTVector driveV = this.getLStickEquiv();
	  BTVector rotV;
	  try {
		  rotV = this.getRStickEquiv();
	  } catch (UnsupportedOperationException e) {
		  rotV = new BTVector();
	  }
      // Rotation uses the right stick's x as the orientation component; here getRStickEquiv
      // throws, so rotation is zero.
      return new BTVector(driveV.getX(), driveV.getY(), rotV.getX());
   } 
   
   @Override
   public void stop() { this.ourStops = new BTRoute(); }
   
   public BTLocation getNextStop() {
	   return this.ourNextStop;
   }

   /**
    * Returns the live list, so callers see later entries and can modify it.
    */
   public List<String> getLog() { return this.progressLog; }
   
   @Override
   public BTIVectorLocator getLocator() { return this.locator; }
   
   protected void logProgress(String text)
   {
	   this.progressLog.add(text);
   }
   
   private void logProgress()
   {
	   BTLocation curr = this.getCurrentLocation();
	   BTLocation next = this.getNextStop();
	   BTLocation diff = next.substract(curr);
	  
	   double power = getLStickEquiv().getMagnitude();
	   double distance = new BTVector(diff).getMagnitude();
	   double speed = getCurrentSpeed();

	   String curLocStr = curr.toString("%.1f");
	   String dstLocStr = next.toString("%.1f");
	   String distStr = String.format("%.1f", distance);
	   String speedStr = String.format("%.1f", speed);
	   // Produces e.g. "(1.0, 2.0, 0.0) -> (10.0, 2.0, 0.0) (9.0 in) @ 21% power = 12.3 in/sec",
	   // using the measured locator speed even in simulation.
	   String logString = curLocStr + " -> " + dstLocStr + " (" + distStr + " in) @ " + String.format("%.0f", power * 100) + "% power" + " = " + speedStr + " in/sec";

	   this.logProgress(logString);
   }
   
   @Override
   public BTVector getDriveVector()
   {
	   // Each call advances navigation state, including waypoint progression, smoothing and the
	   // log, so it should be called once per loop.
	   this.computeVectors();
	   return this.getLStickEquiv();
   }
   
   @Override
   public BTVector getRotationVector()
   {
      // Recomputes drive state before reading the rotation command, which throws
      // UnsupportedOperationException in this class.
      this.computeVectors();
      return this.getRStickEquiv();
   }

   @Override
   public void setOrientation(BTAngle orient) { throw new UnsupportedOperationException("Unimplemented method 'setOrientation'"); }
   
   @Override
   public void setRotationSpeed(double s) { throw new UnsupportedOperationException("Unimplemented method 'setRotationSpeed'"); }

}
