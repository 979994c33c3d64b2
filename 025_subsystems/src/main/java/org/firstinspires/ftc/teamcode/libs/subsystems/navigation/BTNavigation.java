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

public class BTNavigation implements BTIAutonomousController {

    protected BTRoute           ourStops;      //waypoints where we are planning to stop for now
    protected BTLocation        ourNextStop;
    protected BTMap             ourWorld;      //map of the world around us
    protected BTIVectorLocator  locator;       //way to determine our current location
    protected BTVector          lStickEquiv;   //direction vector in controller lStick equivalent form
    protected boolean           simulate = false;
    protected BTLocation        currentLocation;
    protected List<String>      progressLog;

    // ****** Instance methods *******
    public BTNavigation() throws BTRobotNotInitializedException, BTHardwareNotFoundException {
        initialize(new BTLocation(), false);
    }

    protected BTIVectorLocator makeLocator() throws BTHardwareNotFoundException {
        return new BTVectorLocator();
    }

    @Override
    public void setPosition( BTLocation pos ) {
        //we CAN set our robot's location, but we wouldn't normally need to, since
        //current location gets set automatically by odometers
        locator.setPosition( pos );
        this.currentLocation = pos;
        this.ourNextStop = pos;
        
        return;
    }

    @Override
    public void setSimulate( boolean yesNo ) { this.simulate = yesNo; }

    // called from the constructor
    private void initialize( BTLocation start, boolean simulate ) throws BTRobotNotInitializedException, BTHardwareNotFoundException { 
        this.ourStops     = new BTRoute();
        this.ourNextStop  = start;  //we're already at the end of our "route"

        this.lStickEquiv = new BTVector();  //zero vector
        this.ourWorld = new BTMap();
        this.progressLog = new ArrayList<>();

        // makeLocator can be overridden and runs during construction, so an override can't rely on
        // subclass fields; they aren't initialized yet.
        locator = makeLocator();

        this.currentLocation = start;

        // setPosition needs the locator made above. It sets ourNextStop to start as well, so there
        // is no pending segment at first.
        this.setPosition( start );

        this.setSimulate( simulate );
        
    }

    protected BTRoute planRoute() {
        //the route is already planned
        return  ourStops;
    }

    //default route is empty unless we set this
    @Override
    public void setRoute( BTRoute r ) { ourStops = r; }
    @Override
    public BTRoute getRoute() { return ourStops; }


    private double estimateCurrentSpeedInchesPerSecond() {
        // This uses the magnitude of the last stick output, so it estimates the speed of the
        // previous command, not the next one.
        double targetSpeedPercent = this.getLStickEquiv().getMagnitude();

        double dDiameterInch = 5.46;
        double dCircumferenceInch = Math.PI * dDiameterInch;

        /* calculate speed:
         *   targetSpeedPercent - % of maximum motor power we're going to use
         *	 RPMs	- revolutions per minute of the wheel drive motor
         *	 RPSs   - revolutions per second
         *	 result	- inches per second
         */
    
        double RPMs = BTIDcMotor.MotorType.GOBILDA_5202_SERIES.getMaxRPM() * targetSpeedPercent;
        double RPSs = RPMs/60;
        double dMaxSpeedInchesPerSecond = dCircumferenceInch * RPSs;

        return dMaxSpeedInchesPerSecond;
    }


    /**
     * Compute how close to the stop we have to be to consider reaching it.
     * This depends on how frequently we adjust the robot's direction 
     * and how quickly we're going, so the faster you go, 
     * the more likely you are to overshoot the stop.  
     */
    
    public double estimateAllowableDistanceError() {

        //figure out how fast we're going to travel:
        double dMaxSpeedInchesPerSecond = estimateCurrentSpeedInchesPerSecond();

        //assume we call our routine compute vectors every xx times a sec
        double dUpdatesFrequencyPerSecond = 50;  //50 Hz, a.k.a. once every 20 milliseconds
        //distance traveled in one update cycle
        double dMaxAllowableDistanceError = dMaxSpeedInchesPerSecond / dUpdatesFrequencyPerSecond;

        // The 0.1 inch floor keeps the tolerance above zero when the stick output is zero.
        // Otherwise the tolerance is distance per 20 ms cycle: a 5.46-inch wheel travels about
        // 17.15 inches per revolution, times revolutions per second.
        return Math.max( 0.1, dMaxAllowableDistanceError );
    }

    //we don't have a GUI or test runner for this yet, so being informed of progress is not all that useful
    private void notifyProgress() {  }

    protected boolean haveArrivedAtEndOfSegment() {
        return getCurrentLocation().isWithinDistanceOf( ourNextStop, estimateAllowableDistanceError() );
    }

    @Override
    public boolean haveArrivedAtFinalDestination() {

        // Final arrival also needs the route to have no stops left.
        return haveArrivedAtEndOfSegment() && !ourStops.haveMoreStops();
    }

    /**
     * used to calculate the left and right joysticks movement vectors at any time
     */
    protected void computeVectors() {

        // Arrival is checked against the location from before this cycle's updateLocation.
        if( haveArrivedAtEndOfSegment() ) {

            if( haveArrivedAtFinalDestination() ) {                
                logProgress( "Arrived at destination: " + this.getCurrentLocation().toString() );
            } else {
                
                //shift target location to the next stop
                ourNextStop = ourStops.getNextStop();
                logProgress( "Arrived at waypoint: " + getCurrentLocation().toString() );
            }
        }

        //default implementation tries to get from current point to the next stop
        updateLocation();

        //get the difference between current and desired position:
        BTVector currentLocVec = new BTVector( getCurrentLocation() );
        BTVector desiredLocVec = new BTVector( ourNextStop );

        BTVector newDirection = desiredLocVec.substract( currentLocVec );
        
        //we're using this now just to know what direction we want to go
        setLStickEquiv( newDirection );

        // The base class throws here, so catching lets the base class work without rotation
        // control.
        try {
            setRStickEquiv( newDirection );
        } catch ( UnsupportedOperationException e ) {
            //do nothing - some subsystems implement this, others don't.  
        }
        
        //check how we're doing:
        this.notifyProgress();

        //gotta log something
        this.logProgress();

    }

    /** Modulates velocity.
     * <p> Right now we have no controller feedback to tell us a good change to make to our velocity.
     *     Also, we don't have a theoretical model that concretely predicts how far we're going to travel at a given power level,
     *     so the target power is estimated from the distance still to travel.
     * <p> The magnitude of the desired vector is the distance to travel in inches;
     *     the returned vector is a power level, where 0 means no power and 1 means full power.
     * @param desired the desired pre-modulated velocity
     */
    public BTVector modulateVelocity( BTVector desired ) {
        
        /*
         * Scale the desired vector to a power that reflects our distance to the desired position:
         * scaleToMagnitude keeps the direction and sets the new magnitude.
         */
        
        double distanceToTravel = desired.getMagnitude();  //in inches

        double lowerBound = 0.2;     //inches
        double upperBound = 36;      //inches
        double lowerBoundPercent = 0.1; //minimum to make it move
        double upperBoundPercent = 0.3; //maximum power used
        
        //round as necessary to the bounds:
        double targetPower;

        if ( distanceToTravel < lowerBound) {
            targetPower = lowerBoundPercent;
        } else
        if ( distanceToTravel > upperBound ) {
            targetPower = upperBoundPercent;
        } else {
            //we're in between, interpolate linearly
            double slope = (upperBoundPercent - lowerBoundPercent) / (upperBound - lowerBound);
            //y = mx + b:
            double powerY = slope * (distanceToTravel - lowerBound) + lowerBoundPercent; 
            targetPower = powerY;
        }

        BTVector currentPower = this.lStickEquiv;

        // Only the direction of desired survives; its length in inches just chooses the power
        // between 0.1 and 0.3.
        BTVector desiredPower = desired.scaleToMagnitude(targetPower);

        //average the current movement with the desired one.
        //if the current vector is opposite X and Y, this will essentially lead to a zero vector
        BTVector newPower = currentPower.add(desiredPower).divide(2);

        return newPower;
        
    }

    private BTVector getLStickEquiv() {  return lStickEquiv; }
    
    protected void setLStickEquiv( BTVector v ) {
        BTVector scaledVector = modulateVelocity( v );
        lStickEquiv = scaledVector;
    }

    public BTVector getRStickEquiv() {
        //by default, we can't change stick rotation
        throw new UnsupportedOperationException("Unimplemented method 'getRStickEquiv'");
    }

    protected void setRStickEquiv( BTVector v ) {
        //we can do several things depending on the desired robot final orientation:
        //  1. Do nothing (this is the default behavior)
        //  2. Point the direction of travel
        //  3. Point some other direction

        throw new UnsupportedOperationException("Unimplemented method 'setRStickEquiv'" );
    }

    @Override
    public BTLocation getCurrentLocation() {

        // In simulation the stored location is used instead of the locator.
        if( simulate ) {
            return currentLocation;
        }

        return locator.getPosition();
    }

    private void updateLocation() {

        //simulate last move:
        if( !simulate ) return;

        BTRobotMovementSimulator simi = new BTRobotMovementSimulator( 0.99 );
        BTVector vel = simi.simulateMovement( this.getVelocity() );
       
        double dX = vel.getX();
        double dY = vel.getY();
        double dO = vel.getOrient();
      
        BTLocation offsetLoc = new BTLocation(dX, dY, dO);

        BTLocation newLocation = locator.getPosition().add( offsetLoc );

        currentLocation = newLocation;
        
        //recreate the locator at the simulated position
        try {
            // Each simulated step builds a new locator placed at the simulated position, so the
            // next step adds to it. If construction fails, the old locator stays, and the next
            // step starts from that locator's position.
            locator = makeLocator();
            locator.setPosition( currentLocation );
        } catch (BTHardwareNotFoundException e) {
            //no locator available; keep the simulated location
        }


    }

    @Override
    public BTLocation getNextLocation() { return ourNextStop; }
    
    @Override
    public BTVector getVelocity() {
        
        BTVector driveV = this.getLStickEquiv();
        BTVector rotV;  

        try {
            rotV = this.getRStickEquiv();
        } catch ( UnsupportedOperationException e ) {
            rotV = new BTVector();
        }

        //drive X and Y, rotation from the right stick's X:
        return new BTVector( driveV.getX(), driveV.getY(), rotV.getX() );
    }

    @Override
    public void stop() { 
        //a stop doesn't immediately stop the robot, it clears the remaining stops

        ourStops = new BTRoute();  //no more stops
    }

    public BTLocation getNextStop() {
        return ourNextStop;
    }

    @Override
    public List<String> getLog() { return progressLog; }
    private void logProgress( String text ) { progressLog.add(text); }
    private void logProgress() {
        
        //should print something like this:
        //    currentLoc -> nextStop (distance in) @ power% power = speed in/sec

        BTLocation curr = this.getCurrentLocation();
        BTLocation next = this.getNextStop();

        BTLocation diff = next.substract( curr );
        double power = this.getLStickEquiv().getMagnitude();

        double distance = new BTVector( diff ).getMagnitude();

        double speed = this.estimateCurrentSpeedInchesPerSecond();

        //round locations to the tenth place:
        String curLocStr = curr.toString("%.1f" );
        String dstLocStr = next.toString( "%.1f" );

        String distStr    = String.format( "%.1f", distance ); 
        String speedStr   = String.format( "%.1f", speed );
        
        String logString = curLocStr + " -> " + dstLocStr + " (" + distStr +" in) @ " + String.format( "%.0f", power*100 ) + "% power = " + speedStr + " in/sec";
        
        logProgress( logString );
    }

    @Override
    public BTVector getDriveVector() {
        //on-demand position updating
        computeVectors();
        // Each call runs computeVectors, which may advance the stop. Calling both getDriveVector
        // and getRotationVector in one cycle computes twice.
        return this.getLStickEquiv();
    }

    @Override
    public BTVector getRotationVector() {
        //on-demand position updating
        computeVectors(); 
        return this.getRStickEquiv();
    }

    //by default, we can't do much about the orientation
    @Override
    public void setOrientation(BTAngle orient) {
        throw new UnsupportedOperationException( "Unimplemented method 'setOrientation'" ); 
    }

}
