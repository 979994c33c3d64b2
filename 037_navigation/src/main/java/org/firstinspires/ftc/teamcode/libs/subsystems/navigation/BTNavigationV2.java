package org.firstinspires.ftc.teamcode.libs.subsystems.navigation;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTIVectorLocator;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTVectorLocatorV2;

/**
 * Adds rotation control. A waypoint counts as reached only when both position and orientation are
 * within tolerance.
 */
public class BTNavigationV2 extends BTNavigation 
{
	BTVector rStickEquiv = new BTVector();
	
	double rotationalSpeed = 0.5;

	public BTNavigationV2() 
		throws BTRobotNotInitializedException, BTHardwareNotFoundException {
		// Field initializers of this class run only after super() returns, so overrides invoked
		// from the base constructor must not depend on them.
		super();
		this.locator = this.makeLocator();
	}
	
	@Override
	protected BTIVectorLocator makeLocator() throws BTHardwareNotFoundException
	{
		return new BTVectorLocatorV2();
	}
	
	/** Sets orientation to a specific value, regardless of current orientation.
	 * This is a discrete change in orientation and should never be made while
	 * the robot is moving, as it will interfere with our ability to
	 * measure distance traveled and make inferences based on that.
	 */
	@Override
	public void setOrientation(BTAngle a) {
		this.getCurrentLocation().setOrient(a.getDegrees());
	}
	
	/**
	 * Returns the current known orientation of the robot.
	 */
	private BTAngle getOrientation() {
		BTAngle theta = new BTAngle(this.getCurrentLocation().getOrient());
		return theta;
	}

	/** Rotates the given desired drive Vector by minus the robot's heading,
	 * into the robot's frame, and drops its orientation component.
	 * 
	 * This is a method that applies changes to the outbound L-Stick
	 * Vector instructions.
	 */
	private BTVector rotateDriveVectorBasedOnOrientation(BTVector v)
	{
				BTAngle desiredAngleWithoutRotation = new BTAngle(-this.getOrientation().getDegrees());
				
				BTVector rotated = v.rotate(desiredAngleWithoutRotation);
				
				// Drop the rotation component
				return new BTVector(rotated.getX(), rotated.getY(), 0);
	}
	
	private double getCurrentAngularSpeed()
	{
		return this.locator.getVelocity().getOrient();
	}
	
	public double estimateAllowableAngleError()
	{
		
		   double maxRobotSpeedDegreesPerSecond;
		   // With a fixed 20 deg/s in simulation the estimate is 0.4, so the 2 degree floor always
		   // applies. At 150 deg/s the tolerance is 3 degrees.
		   if (this.simulate) maxRobotSpeedDegreesPerSecond = 20;
		   else maxRobotSpeedDegreesPerSecond = Math.abs(getCurrentAngularSpeed());
		   
		   double loopCallsPerSecond = 50.0d; // TODO: depends on hardware
		   double maxAllowableDistanceError = maxRobotSpeedDegreesPerSecond / loopCallsPerSecond;
		   
		   // Always give at least 2 degrees of buffer
		   return Math.max(2.0, maxAllowableDistanceError);
	}
	
	protected boolean haveArrivedAtDesiredOrientation()
	{
		BTAngle nextStopAngle = new BTAngle(this.ourNextStop.getOrient());
		double maxAllowableError = this.estimateAllowableAngleError();
		return (this.getOrientation().isWithinErrorOf(nextStopAngle, maxAllowableError));
	}
	
	protected BTVector computeRotationVector()
	{
		// Rotation stops only once both position and orientation are reached.
		if (this.arrivedAtWaypoint())
		{
			this.logProgress("Arrived at desired angle: " + this.getCurrentLocation().toString());
			return new BTVector();
		}
		BTVector waypoint = new BTVector(this.ourNextStop),
				 location = new BTVector(this.getCurrentLocation());
		return waypoint.substract(location);
	}
	
	/* Inherit computeDriveVector() and haveArrivedAtEndOfSegment() */
	
	@Override
	protected boolean arrivedAtWaypoint() 
	{
		return super.arrivedAtWaypoint() && haveArrivedAtDesiredOrientation();
	}
	
	@Override
	protected void computeVectors()
	{
		// The drive update runs first and may advance ourNextStop, so the rotation targets the
		// same stop in the same step.
		super.computeVectors();
	    BTVector newDirection = computeRotationVector();
	    this.setRStickEquiv(newDirection); // ToDo: slow down rotation based on proximity?
	}
	
	/* We override the protected setLStickEquiv so that the drive
	 * vector is rotated before the parent stores it.
	 */
	@Override
	protected void setLStickEquiv(BTVector v)
	{
		BTVector rotated = this.rotateDriveVectorBasedOnOrientation(v);
		super.setLStickEquiv(rotated);
	}
	
	@Override
	public BTVector getRStickEquiv() {
      return rStickEquiv;
	}

	@Override
	protected void setRStickEquiv(BTVector v) {
		if (v.getOrientation().getDegrees() == 0) {
			// No turn: the position part of v is no rotation.
			rStickEquiv = new BTVector();
			return;
		}
		else {
			// Orientation needs to be modified.
			double rotationAsRatio = new BTAngle(v.getOrient()).asRatio();
			double directionOfRotation = rotationAsRatio < 0.5? 1 : -1;
			if (directionOfRotation == -1) {
				rotationAsRatio = 1 - rotationAsRatio;
			}
			
			// Ratio 0.25 gives sqrt(0.25) * 0.5 = 0.25. Ratio 0.01 gives 0.05, which is raised to
			// the 0.08 minimum so small errors still close.
			double rotationSpeed = Math.sqrt(rotationAsRatio) * this.rotationalSpeed;
			double minBand = 0.08;
			rotationSpeed = Math.max(minBand, rotationSpeed) ;
			double rotationVelocity = directionOfRotation * rotationSpeed;   
			// The sign is negated on output, so direction +1 yields a negative x.
			rStickEquiv = new BTVector(-rotationVelocity, 0.0);
		}
	}
	
	@Override
	public BTVector getRotationVector() { return rStickEquiv; }
	
	@Override
	public void setRotationSpeed(double s) 
	{
		if ((s > 1.0) || (s <= 0.0)) throw new IllegalArgumentException("Speed must be in range (0, 1]");
		this.rotationalSpeed = s;
	}

}
