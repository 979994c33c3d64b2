package org.firstinspires.ftc.teamcode.libs.subsystems.navigation;

import java.util.ArrayList;
import java.util.List;

import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;

public abstract class BTNavigation
{
    protected BTRoute ourStops;
    private BTLocation ourNextStop;
    private BTLocation ourCurrentLoc;
    private BTVector lStickEquiv;

    private long ourLastTimestamp;

    protected BTMap ourWorld;

    protected List<String> progressLog;


    protected BTNavigation(BTLocation start)
    {
        initialize( start);
    }

    private void initialize(BTLocation start)
    {
        ourStops = new BTRoute();
        ourNextStop = new BTLocation();
        ourCurrentLoc = start;
        lStickEquiv = new BTVector();
        ourLastTimestamp = 0;
        ourWorld = new BTMap();

        progressLog = new ArrayList<>();

        // planRoute runs from the base constructor, before subclass field initializers and before
        // any addStop call; its returned route is discarded.
        planRoute();
    }

    protected abstract BTRoute planRoute();

    public String getRoute()
    {
        return ourStops.getRoute();
    }


    /**
     * Scales linearly with the power magnitude. At full power, a 15.71 in circumference times 3.72
     * rev/s gives about 58.4 in/s; at half power it is about 29.2 in/s.
     */
    public double estimateSpeedInchesPerSecond()
    {
        //Speed is estimated from the motor power level rather than measured with encoders

        double motorPowerLevel=getLStickEquiv().getMagnitude();// robot motor power level - [0..1] normalized

        double wheelDiameterInches = 5.0; //diameter of the wheel, inches
        double wheelCircumference = 3.14159 * wheelDiameterInches;

        double goBildaMotorRPMs = 223.0 * motorPowerLevel; //RPMs of a 223 RPM motor scaled by the percent power level it's driven at
        double goBildaMotorRPSs = goBildaMotorRPMs /60.0; //RPS of the motor

        double maxRobotSpeedInchesPerSecond = wheelCircumference * goBildaMotorRPSs;
        return  maxRobotSpeedInchesPerSecond;
    }

    /**
     * Tolerance shrinks with power: about 1.17 in at full power and 0 at zero power, assuming 50
     * loop calls a second.
     */
    public double estimateAllowableDistanceError()
    {
        //the distance the robot covers in one loop call is used as the estimate of
        //how close we could be to the target

        double maxRobotSpeedInchesPerSecond = estimateSpeedInchesPerSecond();
        double loopCallsPerSecond = 50.0;
        double maxAllowableDistanceError = maxRobotSpeedInchesPerSecond / loopCallsPerSecond;

        return maxAllowableDistanceError;
    }

    private void updateEstimatedCurrentLocation()
    {
        // This is the vector set by the previous getVector call, so the estimate moves along the
        // direction the robot was actually driven.
        BTVector leftStickEquiv = getLStickEquiv();

        double deltaTimeSeconds = getTimeStampDeltaInSeconds();
        double speedInchesPerSecond = estimateSpeedInchesPerSecond();// this should call with each loop iteration to give us more accurate results

        double deltaDistanceInches= deltaTimeSeconds *speedInchesPerSecond;

        logProgress("Curr speed " + String.format("%.2f",  speedInchesPerSecond) + " in/sec" );

        BTVector distTraveled = leftStickEquiv.scaleToMagnitude(deltaDistanceInches);
        BTVector currLocVec=new BTVector(ourCurrentLoc);

        ourCurrentLoc = currLocVec.add(distTraveled).getLocation();

        // Reset after moving so the next delta covers only the following loop.
        ourLastTimestamp = System.currentTimeMillis();
    }

    private double getTimeStampDeltaInSeconds()
    {
        // Zero means no update has happened yet. The first call therefore returns a delta of about
        // 0, and the first update leaves the estimate in place.
        if (ourLastTimestamp == 0)
        {
            ourLastTimestamp = System.currentTimeMillis();
        }

        double deltaTimeSeconds = ( System.currentTimeMillis() - ourLastTimestamp )/1000.0;

        return deltaTimeSeconds;
    }


    private boolean haveArrivedAtEndOfSegment(BTLocation currentLoc)
    {
        double ourMaxAllowableMeasurementError = estimateAllowableDistanceError();
        return currentLoc.isWithinDistanceOf(ourNextStop, ourMaxAllowableMeasurementError);
    }

    public boolean haveArrivedAtFinalDestination()
    {
        return !ourStops.haveMoreStops();
    }

    public BTVector getVector()
    {
        // The location must advance before the arrival check, or arrival would be tested against
        // the previous loop's position.
        updateEstimatedCurrentLocation();
        BTVector newDirection;
        if (!haveArrivedAtEndOfSegment(ourCurrentLoc))
        {
            //head to the next stop
            BTVector currentLocVec = new BTVector(ourCurrentLoc);
            BTVector desiredLocVec = new BTVector(ourNextStop);

            newDirection = desiredLocVec.substract(currentLocVec);
        }
        else
        {
            if (haveArrivedAtFinalDestination())
            {
                //stop the robot, return a zero vector
                newDirection = new BTVector();

                logProgress("Arrived at destination");
            }
            else
            {
                //load next destination
                ourNextStop = ourStops.getNextStop();
                newDirection = new BTVector(ourNextStop).substract(new BTVector(ourCurrentLoc));

                logProgress("Arrived at endpoint");
            }
        }

        setLStickEquiv(newDirection);

        //testing
        logProgress();

        return lStickEquiv;
    }


    public BTVector modulateVelocity(BTVector desired)
    {
        // A zero vector is a stop: it is neither ramped nor averaged with the current power.
        if (desired.isZero()) return desired;
        double distanceToTravel = desired.getMagnitude();

        // consider 2 points [desDist, desSpeed]:
        // we're bounded by a bottom point and a top point

        //[ 0.4, 0.10], [12, 0.7]
        // we'll consider distances under 0.4 inches as too small to make any adjustments.
        // They are tiny anyway

        // Additionally, distances over 12" will not drive the robot any faster

        double topPoint = 12.0;
        double bottomPoint = 0.4;

        double topSpeed = 0.7;
        double bottomSpeed = 0.1;

        double targetSpeed;
        if (distanceToTravel < bottomPoint)
        {
            targetSpeed = bottomSpeed;
        }
        else if (distanceToTravel > topPoint)
        {
            targetSpeed = topSpeed;
        }
        else
        {
            // Slope is 0.6/11.6, about 0.052 per inch. For example, 6.2 in gives 0.052 x 5.8 +
            // 0.1, about 0.40.
            double slope = (topSpeed-bottomSpeed)/(topPoint-bottomPoint);
            double linenarSpeedModulation = slope * (distanceToTravel - bottomPoint) + bottomSpeed;
            targetSpeed = linenarSpeedModulation;
        }

        // We want a smooth transition from the current speed to the target one - let's not stop and go
        BTVector currentPower = this.lStickEquiv;
        BTVector scaled = desired.scaleToMagnitude(targetSpeed);
        // Averaging with the current power halves the gap on each call: from 0 toward 0.7 gives
        // 0.35, then 0.525.
        BTVector smoothPower = currentPower.add(scaled).divide(2.0);

        return smoothPower;
    }



    /**
     * Every stored vector passes through modulateVelocity, so lStickEquiv holds a power vector,
     * not a distance.
     */
    void setLStickEquiv(BTVector v)
    {
        //let's inject a middleman
        BTVector modulated = this.modulateVelocity(v);

        this.lStickEquiv = modulated;
    }

    BTVector getLStickEquiv()
    {
        return this.lStickEquiv;
    }

    public BTLocation getCurrentLocation()
    {
        return this.ourCurrentLoc;
    }

    public void stop()
    {
        // Only queued stops are dropped. ourNextStop is kept, so getVector still steers to it and
        // reports final arrival only once it is reached.
        ourStops=new BTRoute();
    }

    public BTLocation getNextStop()
    {
        return ourNextStop;
    }

    public void addStop(BTLocation stop)
    {
        ourStops.addStop(stop);
    }

    private void logProgress(String text)
    {
        progressLog.add(text);
    }

    private void logProgress()
    {
        BTLocation curLoc = getCurrentLocation();

        double cur_x=curLoc.getX();
        double cur_y=curLoc.getY();
        String cur_loc_str = "( " + String.format("%.1f", cur_x) + " , " + String.format("%.1f", cur_y) + " )";

        BTVector lStickEquiv = getLStickEquiv();
        double power=lStickEquiv.getMagnitude();

        BTLocation nextStop=getNextStop();

        double x_dst=nextStop.getX();
        double y_dst=nextStop.getY();
        String dst_loc_str = "( " + String.format("%.1f", x_dst) + " , " + String.format("%.1f", y_dst) + " )";

        String logString = "From: " + cur_loc_str + " to: " + dst_loc_str + " power " + String.format("%.2f", power);

        logProgress(logString);
    }

}
