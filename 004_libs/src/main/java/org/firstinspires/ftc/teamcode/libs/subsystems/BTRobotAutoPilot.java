/*
 * Sets up a robot that follows a pre-planned route. The constructor builds the navigation system
 * first and then the four-motor drive train, and turns any failure into a
 * BTRobotInitializationException. Each loop() asks the navigation system for a movement vector and
 * passes it to the drive train. Subclasses change the route by overriding initNavigationSystem();
 * it runs inside this constructor, before any field initializers of the subclass.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTDriveTrainInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.drive_train.BTDriveTrain;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTPrePlannedNavigation;

public class BTRobotAutoPilot extends BTIRobot {

    protected BTDriveTrain drivetrain;
    /**
     * Holds the start point and the ordered stops; it is replaced whenever initNavigationSystem()
     * runs.
     */
    protected BTPrePlannedNavigation navSystem;

    public BTRobotAutoPilot() throws BTRobotInitializationException {
        init();
    }

    protected void initNavigationSystem() {
        this.navSystem = new BTPrePlannedNavigation(new BTLocation(0, 0));

        // These are going to be the locations in reference to our position on the field
        // You need to know where you're starting on the field and where you want to go in
        // inches.
        this.navSystem.addStop(new BTLocation(12, 15));
        // The route starts at the origin, goes out to (12, 15), in to (4, 3), back to (12, 15),
        // and ends at the start point.
        this.navSystem.addStop(new BTLocation(4, 3));
        this.navSystem.addStop(new BTLocation(12, 15));
        this.navSystem.addStop(new BTLocation(0, 0));

    }

    // initialization sequence
    private void init() throws BTRobotInitializationException {
        try {
            // Any exception here is wrapped, so callers only have to handle
            // BTRobotInitializationException.
            this.initNavigationSystem();
        } catch (Exception e) {
            throw new BTRobotInitializationException("Unknown error during nav system initialization.", e);
        }

        try {
            // A missing motor gets its own message; every other failure falls through to the
            // generic catch.
            this.drivetrain = new BTDriveTrain();
        } catch (BTDriveTrainInitializationException e) {
            throw new BTRobotInitializationException("Failed to instantiate robot drivetrain.", e);
        } catch (Exception e) {
            throw new BTRobotInitializationException("Unknown error during initialization of robot mechanisms.", e);
        }
    }

    private void runDriveTrain() {
        // Rotation is always zero, so the robot translates toward its stops without turning.
        BTVector rotationVector = new BTVector(0, 0);
        BTVector navVector = this.navSystem.getVector();
        this.drivetrain.move(navVector, rotationVector);
    }

    @Override
    public void loop() {
        this.runDriveTrain();
    }

    @Override
    public void stop() {
        // Stopping goes through the drive train, which sends zero power to all four motors.
        this.drivetrain.stop();
    }
}
