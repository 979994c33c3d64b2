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
 * Steers toward ourNextStop and advances through ourStops as each stop is reached, keeping a text
 * log of every step.
 */
public class BTNavigation implements BTIAutonomousController
{


//////////////////////////////////////////////////
//                                              //
//    Section 1:  Class-scope data objects      //
//                                              //
//////////////////////////////////////////////////

  protected BTRoute ourStops;                     // where we plan to go and how
  protected BTLocation ourNextStop;               // our next stop on the way
  protected BTIVectorLocator locator;             // current location
  protected BTVector lStickEquiv;                 // which way we want to go (i.e. equivalent left-stick command)
  protected boolean simulate = false;             // set true for simulation mode (instead of live robot)
  protected BTMap ourWorld;                       // current knowledge of the world around us
  /**
   * In simulation mode getCurrentLocation reads this field. In live mode it reads the locator and
   * this field is not updated.
   */
  protected BTLocation currentLocation;           // current location (only synchronized in simulation mode!)
  protected List<String> progressLog;


/**
 * Constructs a new BTNavigation object with default parameters.
 * 
 * @throws BTRobotNotInitializedException If the robot is not properly initialized.
 * @throws BTHardwareNotFoundException If hardware required for navigation is not found.
 */
  public BTNavigation() throws BTRobotNotInitializedException, BTHardwareNotFoundException {
    // Starts at a default BTLocation with simulation mode off.
    initialize(new BTLocation(), false); 
  }


  // Factory method to make locator subsystem

  protected BTIVectorLocator makeLocator() throws BTHardwareNotFoundException
  {
    return new BTVectorLocator();
  }

/**
 * Sets the current position.

 * @param pos The new position as a BTLocation object.
 */

  @Override
  public void setPosition(BTLocation pos)
  {
    locator.setPosition(pos);
    // The next stop becomes the new position too, so the first drive takes the route's first stop
    // instead of heading back to the old start.
    currentLocation = pos;
    ourNextStop = pos;
  }



/**
 * Turns simulation mode on or off.
 * 
 * @param s Boolean value indicating whether simulation mode is enabled or not.
 * 
 */

  @Override
  public void setSimulate(boolean s)
  {
    simulate = s;
  }

/**
 * Initializes the robot system.

 * @throws BTRobotNotInitializedException If the robot is not properly initialized.
 * @throws BTHardwareNotFoundException If hardware required for navigation is not found.
 */

private void initialize(BTLocation start, boolean sim) throws BTRobotNotInitializedException, BTHardwareNotFoundException {
  ourStops = new BTRoute();
  ourNextStop = start;
  // Starts as the zero vector because modulateVelocity averages every new command with this value.
  lStickEquiv = new BTVector();
  ourWorld = new BTMap();
  progressLog = new ArrayList<String>();
  // The locator must exist before setPosition below, which delegates to it. As this runs from the
  // constructor, a subclass override of makeLocator is dispatched before the subclass constructor
  // body runs.
  locator = makeLocator();
  currentLocation = start;

  setPosition(start);
  setSimulate(sim);
}

/**
 * Plans a route.
 * 
 * @return The planned route.
 */

protected BTRoute planRoute() { return ourStops; }


/**
 * Sets the route for the drive controller.
 * 
 * @param r The route to be set.
 */

@Override
public void setRoute(BTRoute r)
{
  ourStops = r;
}

/**
 * Returns the current route for the drive controller.
 * 
 * @return The current route.
 */

@Override
public BTRoute getRoute()
{
  return ourStops;
}


/**
 * Estimates current motor speed in inches per second.

 * @return The estimated current motor speed in inches per second.
 */

private double estimateCurrentSpeedInchesPerSecond()
{
  // Get the current motor power level (between 0 and 1)
  double motorPowerLevel = getLStickEquiv().getMagnitude();

  // Define the constants
  double wheelDiameterInches = 5.46; // wheel diameter
  // 5.46 × π ≈ 17.15 inches travelled per wheel revolution.
  double wheelCircumference = Math.PI * wheelDiameterInches;

  // Calculate the maximum speed of the robot based on the motor power level, motor rpm constant and wheel circumference
  double goBildaMotorRPMs = BTIDcMotor.MotorType.GOBILDA_5202_SERIES.getMaxRPM() * motorPowerLevel;
  // Speed = max RPM × power / 60 × circumference, so it scales linearly with the commanded power.
  double goBildaMotorRPSs = goBildaMotorRPMs / 60.0;
  double maxRobotSpeedInchesPerSecond = wheelCircumference * goBildaMotorRPSs;
  return maxRobotSpeedInchesPerSecond;
}

/**
 * Estimates the allowable distance error in the robot's movement.

 * @return the estimated maximum distance in inches that the robot can be off
 * from its intended destination while still considering that it has reached it.
 */

public double estimateAllowableDistanceError()
{ 
  // The tolerance is the distance covered in one 20 ms loop, with a floor of 0.1 inch. For
  // example, 17.15 in/s gives 17.15 / 50 ≈ 0.34 inches, and zero power gives 0.1.
  double maxRobotSpeedInchesPerSecond = estimateCurrentSpeedInchesPerSecond(); 

  // Assuming that this method will be called once on each loop execution, about every 20ms.
  double loopCallsPerSecond = 50.0;

  // Calculate the maximum allowable distance error in inches
  double maxAllowableDistanceError = maxRobotSpeedInchesPerSecond / loopCallsPerSecond;

  // Never allow a tolerance below 0.1 inches.
  return Math.max(0.1, maxAllowableDistanceError);
}

/**
 * Notifies any subscribers about the robot's progress along the route.


 * This method currently does nothing.
 */

private void notifyProgress()

{

}

/**
 * Checks if the robot has arrived at the end of the current route segment.

 * @return True if the robot has arrived at the end of the current route segment, false otherwise.
 */

private boolean haveArrivedAtEndOfSegment()
{
    // The tolerance follows the current commanded power, so a faster command accepts a looser
    // arrival.
    return getCurrentLocation().isWithinDistanceOf(ourNextStop, estimateAllowableDistanceError());
}

/**
 * Checks if the robot has arrived at the final destination.

 * @return True if the robot has arrived at the final destination, false otherwise.
 */

@Override
public boolean haveArrivedAtFinalDestination()
{
    // Being near the current stop is not enough on its own; the route must also have no stops
    // left.
    return haveArrivedAtEndOfSegment() && !ourStops.haveMoreStops();
}

/**
 * Gets the vector representing the robot's movement direction.

 * @return The vector representing the robot's movement direction.
 */

protected BTVector getVector()
{
  // The stop is advanced before the direction is computed, so this call already steers toward the
  // new stop. At the final stop ourNextStop is kept, so the robot keeps holding that point.
  if (haveArrivedAtEndOfSegment())
  {
    if (haveArrivedAtFinalDestination())
    {
      logProgress("Arrived at destination: "+ getCurrentLocation().toString());
    }
    else
    {
      ourNextStop = ourStops.getNextStop();
      logProgress("Arrived at waypoint: "+ getCurrentLocation().toString());
    }
  }

  // In simulation this moves the robot by the previous command before the new one is computed. In
  // live mode it does nothing.
  updateLocation();

  BTVector currentLocVec = new BTVector(getCurrentLocation());
  BTVector desiredLocVec = new BTVector(ourNextStop);
  // Target minus current: the length is the remaining distance in inches, which modulateVelocity
  // maps to a power.
  BTVector newDirection = desiredLocVec.substract(currentLocVec);

  setLStickEquiv(newDirection);

  notifyProgress();
  logProgress();

  return lStickEquiv;
}


/**
 * Adjusts the velocity of the robot's movement.
 * 
 * @param desired The desired velocity vector of the robot.
 * @return The adjusted velocity vector.
 */

public BTVector modulateVelocity(BTVector desired) {

  double distanceToTravel = desired.getMagnitude();



  // Define the constants for the problem
  double lowerBound = 0.2;  // inches
  double upperBound = 36.0;  // inches
  double lowerBoundPercent = 0.1;  // percent
  double upperBoundPercent = 0.3;  // percent

  // Calculate the slope for the line of direct proportionality
  double slope = (upperBoundPercent - lowerBoundPercent) / (upperBound - lowerBound);

  // Define the velocity to be used for the movement
  double targetPower;

  // Check if the distance to travel is less than the lower bound
  if (distanceToTravel < lowerBound) {
    // If it is, command the lowest possible power of 10%
    targetPower = lowerBoundPercent;
  // Check if the distance to travel is greater than the upper bound
  } else if (distanceToTravel > upperBound) {
    // If it is, command the highest possible power of 30%
    targetPower = upperBoundPercent;
  } else {
    // If neither of the above conditions are met, interpolate the velocity based on the line of direct proportionality
    double power = slope * (distanceToTravel - lowerBound) + lowerBoundPercent;
    targetPower = power;
  }



  // Blend the current power with the desired power by averaging them.
  BTVector currentPower = lStickEquiv;
  // A zero desired vector scales to zero, so the result is half the current command.
  BTVector scaled = desired.scaleToMagnitude(targetPower);

  // Each call moves halfway from the previous command toward the target, e.g. from 0 toward 0.3
  // gives 0.15, then 0.225.
  return currentPower.add(scaled).divide(2);
}


/**
 * Sets the direction vector of the robot's left stick equivalent.

 * @param v The direction vector to be set.
 */

void setLStickEquiv(BTVector v)
{
  // Stores the blended, power-limited vector rather than the raw direction.
  BTVector modulated = modulateVelocity(v);
  lStickEquiv = modulated;

}

/**
 * Returns the left stick equivalent direction vector of the robot.

 * @return The left stick equivalent direction vector.
 */

private BTVector getLStickEquiv()
{
 return lStickEquiv;
}


/**
 * Returns the robot's current position.

 * @return The current position as a BTLocation object.
 */

@Override
public BTLocation getCurrentLocation()
{
  if (simulate)
  {
    return currentLocation;
  }
  
  return locator.getPosition(); // live mode
}



/**
 * Updates the current location of the robot.

 * If in simulation mode, it simulates the robot's motion with the current DriveVector.
 */

private void updateLocation()
{
  if (simulate)
  {
    // A fresh simulator with battery 0.99 is built on every step, so carried direction error and
    // battery drain do not accumulate between steps.
    BTRobotMovementSimulator simulator = new BTRobotMovementSimulator(0.99);
    // The command, a power of at most about 0.3, is applied directly as the inch offset for this
    // step.
    BTVector velocity = simulator.simulateMovement(getLStickEquiv());
    double distanceX = velocity.getX();
    double distanceY = velocity.getY();
    BTLocation offsetLoc =  new BTLocation(distanceX, distanceY);

    // in simulation mode, use the current DriveVector relative to the current position to update the location
    BTLocation newLocation = locator.getPosition().add(offsetLoc);
    currentLocation = newLocation;

    // update the locator to the new location for calculations outside tha simulation block
    try
    {
      // Rebuilding the locator makes the next getPosition return the new spot. If this fails, the
      // previous locator stays in place.
      locator = new BTVectorLocator(currentLocation);
    }
      // exceptions are ignored here
    catch (BTHardwareNotFoundException e) { }
  }
  else
  {
    // in live mode, the position will be updated by some other object
    return;
  }
}


/**
 * Returns the next location for the robot to navigate to.

 * @return The next location as a BTLocation object.
 */

@Override
public BTLocation getNextLocation()
{
  return ourNextStop;
}


/**
 * Gets the planned velocity for movement into the next stop.
 * 
 * @return The planned velocity as a BTVector.
 */
@Override
public BTVector getVelocity()
{
  return getLStickEquiv();
}


/**
 * Stops the robot's movement by clearing the route.
 */

@Override
public void stop()

{
  // Only the remaining route is cleared; ourNextStop and lStickEquiv keep their values.
  ourStops = new BTRoute();

}


/**
 * Returns the next stop location.
 * @return The next stop as a BTLocation
 */

public BTLocation getNextStop()
{
  return ourNextStop;
}



/**
 * Returns the progress log of the BTNavigation system. If there is no progress, the log will be empty.
 *
 * @return A List object containing the progress log of the BTNavigation system as a series of strings.
 *         If there is no progress, an empty List is returned.
 */
@Override
public List<String> getLog()
{
  // Returns the live list, so callers see later entries and their own changes affect the log.
  return progressLog;
}

/**
 * Appends a log entry to the progress log list with the specified text.
 * 
 * @param text The text to append as a log entry.
 */
private void logProgress(String text)
{
  progressLog.add(text);
}


/**
 * Calculates and logs the current progress of a robot navigating between two locations.
 *
 * The method outputs the distance to travel, speed in inches per second (ips) and current progress as a string to be used for debugging
 * purposes. The output string includes information about the current location, the destination location, how far the robot needs to go,
 * its speed, and how much power the robot is using as a percent.
 *
 * @see #getCurrentLocation()
 * @see #getNextStop()
 * @see #estimateCurrentSpeedInchesPerSecond()
 * @see #getLStickEquiv()
 */
private void logProgress()
{
  // Get the current location and destination location
  BTLocation curr = getCurrentLocation();
  BTLocation next = getNextStop();
  // next − curr, so the length is the remaining distance.
  BTLocation diff = next.substract(curr);

  // Current power value
  double power = getLStickEquiv().getMagnitude();

  // Distance is the magnitude of the difference vector, measured from (0,0).
  double distance = (new BTVector(diff)).getMagnitude();

  // Calculate the speed based on motor power level.
  double speed = estimateCurrentSpeedInchesPerSecond();

  String curLocStr = curr.toString("%.1f");
  String dstLocStr = next.toString("%.1f");
  String distStr = String.format("%.1f", distance);
  String speedStr = String.format("%.1f", speed);

  // Format the final log entry
  String logString = curLocStr + " -> " + dstLocStr + " (" + distStr + " in) @ " + String.format("%.0f", power * 100) + "% power = " + speedStr + " in/sec";

  logProgress(logString);
}

/**
 * Returns the vector for movement.
 */
@Override
public BTVector getDriveVector() {
  // Each call runs a full navigation step: it may advance the stop, moves the simulated robot, and
  // appends a log entry. Call it once per loop.
  return getVector();
}

@Override
public BTVector getRotationVector() {
  throw new UnsupportedOperationException("Unimplemented method 'getRotationVector'");
}

@Override
public void setOrientation(BTAngle orient) {
  throw new UnsupportedOperationException("Unimplemented method 'setOrientation'");
}

}
