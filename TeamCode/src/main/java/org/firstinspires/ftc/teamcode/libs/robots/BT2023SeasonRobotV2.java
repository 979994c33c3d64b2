/*
 * Drives the season robot from an autonomous navigation controller instead of direct input. Each
 * constructor runs init, which builds the controller through the overridable makeNav and then sets
 * its start position, simulation flag and route through getNavigation. On each drive cycle,
 * runDriveTrain stops once the final destination is reached; otherwise it refreshes sensor
 * readings, asks for a drive vector and passes it to the drivetrain with zero rotation. Route,
 * location, velocity and log queries all delegate to the same controller.
 */
package org.firstinspires.ftc.teamcode.libs.robots;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTIAutonomousController;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTNavigation;
import org.firstinspires.ftc.teamcode.libs.subsystems.planning.BTRoute;

public class BT2023SeasonRobotV2 extends BT2023SeasonRobotV1
{
    /**
     * Set once in init; getNavigation casts this field to BTNavigation, so it must hold a
     * BTNavigation.
     */
    protected BTIAutonomousController navSystem;

    public BT2023SeasonRobotV2() throws BTRobotNotInitializedException, BTRobotInitializationException, BTHardwareNotFoundException
    {
        // Start is half the robot's width and half its length, e.g. width 18 and length 16 give
        // (9.0, 8.0); the route is empty and simulation is off.
        BTLocation startLoc = new BTLocation(getDimensions().getWidth() / 2.0, getDimensions().getLength() / 2.0);
        init(startLoc, new BTRoute(), false);
    }

    public BT2023SeasonRobotV2(BTLocation start, BTRoute r) throws BTRobotNotInitializedException, BTRobotInitializationException, BTHardwareNotFoundException
    {
        init(start, r, false);
    }

    public BT2023SeasonRobotV2(BTLocation start, BTRoute r, boolean simulate) throws BTRobotNotInitializedException, BTRobotInitializationException, BTHardwareNotFoundException
    {
        init(start, r, simulate);
    }

    /**
     * Overrides must return a BTNavigation or a subclass of it, because init and getNavigation
     * cast the result.
     */
    protected BTIAutonomousController makeNav() throws BTRobotNotInitializedException, BTHardwareNotFoundException
    {
        return new BTNavigation();
    }

    private void init(BTLocation start, BTRoute r, boolean simulate) throws BTRobotNotInitializedException, BTHardwareNotFoundException
    {
        // Must come first: getNavigation on the next line casts this field, and it would be null
        // before this assignment.
        this.navSystem = makeNav();

        BTNavigation n = getNavigation();
        n.setPosition(start);
        n.setSimulate(simulate);
        n.setRoute(r);
    }

    public BTRoute getRoute()
    {
        return this.navSystem.getRoute();
    }

    public String getNavLogs()
    {
        StringBuilder logString = new StringBuilder();
        // Each entry is followed by a newline, so ["a", "b"] gives "a\nb\n" and an empty log gives
        // "".
        for (String entry : this.navSystem.getLog())
        {
            logString.append(entry);
            logString.append("\n");
        }

        return logString.toString();
    }

    @Override
    public BTNavigation getNavigation()
    {
        return (BTNavigation)this.navSystem;
    }

    public BTLocation getCurrentLocation()
    {
        return this.navSystem.getCurrentLocation(); // Get the estimates from Navigation.
    }

    public BTLocation getNextLocation()
    {
        return this.navSystem.getNextLocation();
    }

    public BTVector getVelocity()
    {
        return getNavigation().getVelocity();
    }

    @Override
    protected void runDriveTrain()
    {
        // After arrival, readings are not refreshed and drivetrain.move is not called during this
        // cycle.
        if (this.navSystem.haveArrivedAtFinalDestination())
        {
            // Perform nothing now since we already finished.
            return;
        }

        // Poll for sensor readings.
        getNavigation().refreshReadings();

        // Drive movement vector.
        BTVector g1MovementVector = this.navSystem.getDriveVector();

        // No rotation: pass a zero vector.
        BTVector g1RotationVector = new BTVector();

        drivetrain.move(g1MovementVector, g1RotationVector);
    }

    @Override
    public void stop()
    {
        // The parent's stop runs before the navigation controller is stopped.
        super.stop();

        getNavigation().stop();
    }
}
