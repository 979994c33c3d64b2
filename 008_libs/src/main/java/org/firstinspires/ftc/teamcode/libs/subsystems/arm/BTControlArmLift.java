package org.firstinspires.ftc.teamcode.libs.subsystems.arm;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTControlArmLiftInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIDcMotor;

/**
 * Drives two motors with the same power. Height is the average of the two encoders converted to
 * inches, and motion past either end is refused.
 */
public class BTControlArmLift
{

// Classwide objects

    private BTIDcMotor armL;                // one of two motors powering the lift
    private BTIDcMotor armR;                // the other
    private double liftPosition;            // arm lift position (inches)
    private double liftVelocity;            // arm lift velocity (can be +/-)
    private double maxLiftHeight = 22;      // inches; max height arm can lift

    private double inchesPerTick;

// Constructor

  public BTControlArmLift() throws BTControlArmLiftInitializationException
  {
    // Any failure while looking up the motors, not only missing hardware, surfaces as
    // BTControlArmLiftInitializationException.
    try
    {
      initializeMotors();
    }
    catch (BTHardwareNotFoundException e)
    {
      throw new BTControlArmLiftInitializationException("Failed to instantiate lift motors.", e);
    }
    catch (Exception e)
    {
      throw new BTControlArmLiftInitializationException("Unknown error during intialization of lift motors.", e);
    }
    // Runs only after both motors are assigned, because setPower touches both of them.
    initializeVectors();
  }

    private void initializeMotors()
            throws BTHardwareNotFoundException
    {
        final BTHardwareFactory factory = BTHardwareFactory.getInstance();
        armL = factory.getMotor("armL");
        armR = factory.getMotor("armR");

        // Must run before any height check. Until inchesPerTick is set it is 0, so every position
        // reads as 0 inches.
        initializeInchesPerTickGoBildaMotor();
    }

    private void initializeVectors()
    {
        setPower(0);
    }

/*
 *  End class constructor, begin methods
 */

    public void stop()
    {
      setPower(0);
    }

    public boolean liftAtMinHeight()
    {
        // Inclusive, so a reading of exactly 0 already counts as the bottom.
        return (getCurrentPosition() <= 0);
    }

    private boolean liftAtMaxHeight()
    {
        return (getCurrentPosition() >= maxLiftHeight);
    }


    private void initializeInchesPerTickGoBildaMotor()
    {
        // Define the number of ticks per revolution for the encoder
        double encoderTicksPerRevolution = 537.7;

        // Calculate the number of revolutions per tick
        double revolutionsPerTick = 1 / encoderTicksPerRevolution;

        // Define the diameter of the odometry wheel in inches
        double odometryWheelDiameterInches = 1.5;

        // Calculate the circumference of the odometry wheel
        double inchesPerRevolution = Math.PI * odometryWheelDiameterInches;

        // Calculate the inches per tick
        double inPerTick = inchesPerRevolution * revolutionsPerTick;
        // With 537.7 ticks per revolution and a 1.5 inch wheel, π × 1.5 ≈ 4.712 inches per
        // revolution, which is ≈ 0.00876 inches per tick.
        inchesPerTick = inPerTick;
    }

    private double getCurrentPosition()
    {
        int ticksL = armL.getCurrentPosition();
        int ticksR = armR.getCurrentPosition();
        // Dividing by 2.0 keeps half ticks, e.g. 100 and 101 give 100.5.
        double avgTicks = (ticksL + ticksR) / 2.0;
        double positionInches = avgTicks * inchesPerTick;
        return positionInches;
    }

    private void setPower(double pwr) {
        armL.setPower(pwr);
        armR.setPower(pwr);
    }

    public void lift(double v)
    {
        // Only motion further past a limit is blocked; moving back into range is still allowed. A
        // blocked call stops both motors and leaves liftVelocity at its previous value.
        if (liftAtMaxHeight() && v > 0) {
            setPower(0);
            return;
        }
        if (liftAtMinHeight() && v < 0) {
            setPower(0);
            return;
        }
        
        liftVelocity = v;
        setPower(v);
    }
    
}
