/*
 * Drives a two-motor lift with wrist, elbow and door servos. The constructor fetches all five
 * devices and computes inches per encoder tick, then zeroes motor power. A missing device and any
 * other exception are both wrapped in the lift initialization exception. lift() takes a signed
 * power and stops at soft limits, judged from the averaged encoder height. Depending on height and
 * direction it also steps the servos relative to their current positions, so repeated calls keep
 * adding up.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.arm;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTControlArmLiftInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIDcMotor;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIServo;

public class BTControlArmLift 
{

    private double liftVelocity;
    private double liftPosition;

    /**
     * Both limits are in inches and are compared against getCurrentPosition(), which converts
     * encoder ticks to inches.
     */
    private double maxLiftHeight = 22; //in inches
    private double minArmClearance = 8; //in inches

    private BTIDcMotor armL;
    private BTIDcMotor armR;
    private BTIServo wrist;
    private BTIServo elbow;
    private BTIServo door; 

    private double inchesPerTick;

    public BTControlArmLift() throws BTControlArmLiftInitializationException
    {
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

        initializeVectors();
    }

    private void initializeMotors() throws BTHardwareNotFoundException {
        BTHardwareFactory factory = BTHardwareFactory.getInstance();

        this.armL = factory.getMotor("armL");
        this.armR = factory.getMotor("armR");
        this.wrist = factory.getServo("armWrist");
        this.elbow = factory.getServo("armElbow");
        this.door = factory.getServo("armDoor");

        initializeInchesPerTickGoBildaMotor();
    }
    

    private void initializeVectors()
    {
        setPower(0);
    }

    public void stop()
    {
        setPower(0);
    }

    public boolean liftAtMinHeight()
    {
        // Height is measured from the encoder zero, so any reading at or below zero counts as the
        // bottom.
        return (getCurrentPosition() <= 0);
    }

    private boolean liftAtMaxHeight()
    {
        return (getCurrentPosition() >= maxLiftHeight);
    }

    private boolean liftAtArmOperatingClearance()
    {
        return (getCurrentPosition() >= minArmClearance);
    }

    private void initializeInchesPerTickGoBildaMotor()
    {
        // Worked numbers: pi times 1.5 gives about 4.712 inches per revolution, and 4.712 / 537.7
        // gives about 0.00876 inches per tick. At that rate 22 inches is about 2510 ticks and 8
        // inches about 913 ticks.
        double encoderTicksPerRevolution  = 537.7; // encoder on back of motor
        double revolutionsPerTick         = 1d/encoderTicksPerRevolution;
        double odometryWheelDiameterInches = 1.5;
        double inchesPerRevolution        = Math.PI*odometryWheelDiameterInches;
        double inPerTick                  = inchesPerRevolution*revolutionsPerTick;

        inchesPerTick = inPerTick;
    }



    private double getCurrentPosition()
    {
        int ticksL    = armL.getCurrentPosition();
        int ticksR    = armR.getCurrentPosition();
        // Dividing by 2.0 keeps half ticks, so readings of 1001 and 1002 average to 1001.5 rather
        // than 1001.
        double avgTicks = (ticksL + ticksR)/2.0;
        double positionInches = avgTicks*inchesPerTick;

        return positionInches;
    }

    private void setPower(double pwr)
    {
        armL.setPower(pwr);
        armR.setPower(pwr);
    }

    /**
     * The two limit checks return early, so at a limit no servo moves in the blocked direction.
     * With velocity 0, no branch moves a servo and power is set to 0.
     */
    public void lift(double velocity)
    {
        if(liftAtMaxHeight() && velocity > 0)
        {
            setPower(0);
            return;
        }

        if(liftAtMinHeight() && velocity < 0)
        {
            setPower(0);
            return;
        }

        // Only one of this branch and the next can run on a call, because a height of 0 or less
        // can't also be at least 8.
        if(liftAtMinHeight() && velocity > 0)
        {
            moveWrist(-0.05);
            setDoorOpen(false);
        }

        if(liftAtArmOperatingClearance() && velocity > 0)
        {
            moveElbow(-0.05);
        }

        // Every call below 8 inches with a downward velocity steps the elbow and wrist again and
        // shifts the door again, so holding the stick keeps moving them.
        if(!liftAtArmOperatingClearance() && velocity < 0) // move elbow and wrist, open door
        {
            moveElbow(0.05);
            moveWrist(0.05);
            setDoorOpen(true);
        }

        liftVelocity = velocity;
        setPower(velocity);
    }


    private void moveElbow(double position)
    {   
        double currPos = elbow.getPosition();
        elbow.setPosition(currPos + position);
    }

    private void moveWrist(double position)
    {
        double currPos = wrist.getPosition();
        wrist.setPosition(currPos + position);
    }

    private void setDoorOpen(boolean open)
    {
        // The door moves 0.25 relative to where it is, so two calls in the same direction shift it
        // 0.5 in total.
        double currPos = door.getPosition();
        if(open)
        {
            door.setPosition(currPos + -0.25);
        }
        else
        {
            door.setPosition(currPos + 0.25);
        }
        
    }

}
