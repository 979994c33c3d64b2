/*
 * Drives the robot along a fixed, pre-planned list of stops. Construction builds the navigation
 * system first, starting at the origin with four stops, and then the drivetrain. Any failure in
 * either step is rethrown as a BTRobotInitializationException that keeps the cause. Each loop call
 * asks the navigation system for a movement vector and hands it, with a zero rotation vector, to
 * the drivetrain, and stop halts the drivetrain.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTDriveTrainInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.drive_train.BTDriveTrain;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTPrePlannedNavigation;

public class BTRobotAutoPilot extends BTIRobot
{

    protected BTDriveTrain drivetrain;

    protected BTPrePlannedNavigation navSystem;


    protected void initNavigationSystem()
    {
        navSystem = new BTPrePlannedNavigation(new BTLocation(0.0,0.0));
        // Stops are added in this order: out to (12, 15), to (4, 3), back to (12, 15), then to the
        // origin where the route began.
        navSystem.addStop(new BTLocation(12.0,15.0));
        navSystem.addStop(new BTLocation(4.0,3.0));
        navSystem.addStop(new BTLocation(12.0,15.0));
        navSystem.addStop(new BTLocation(0.0,0.0));

    }

    public String getRoute()
    {
        return navSystem.getRoute();
    }




    public BTRobotAutoPilot() throws BTRobotInitializationException
    {
        init();
    }

    private void init() throws BTRobotInitializationException
    {
        // Navigation is set up first, so if it fails no drivetrain is created.
        try{
            initNavigationSystem();
        } catch(Exception ex){
            throw new BTRobotInitializationException("Unknown error during nav system initialization.",ex);
        }


        try{
            drivetrain = new BTDriveTrain();
        }catch(BTDriveTrainInitializationException btdtex){
            throw new BTRobotInitializationException("Failed to instantiate robot drivetrain.",btdtex);
        }catch(Exception ex) {
            throw new BTRobotInitializationException("Unknown error during initialization of robot mechanisms.",ex);
        }

    }

    private void runDriveTrain()
    {
        // Rotation stays zero, so the robot only translates and never turns on its own.
        BTVector rotationVector = new BTVector(0.0,0.0);

        //get updated vector from the nav system
        BTVector navVector = navSystem.getVector();

        //move the drive mechanism
        drivetrain.move( navVector, rotationVector);
    }

    @Override
    public void loop()
    {
        runDriveTrain();
    }

    @Override
    public void stop()
    {
        drivetrain.stop();

    }
}
