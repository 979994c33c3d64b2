/*
 * A robot variant that swaps in BTNavigationV2 as its controller and drives by passing both the
 * drive vector and the rotation vector from that controller to the drivetrain on each call of
 * runDriveTrain, unless the final destination has been reached.
 */
package org.firstinspires.ftc.teamcode.libs.robots;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTIAutonomousController;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTNavigationV2;
import org.firstinspires.ftc.teamcode.libs.subsystems.planning.BTRoute;

public class BT2023SeasonRobotV4 extends BT2023SeasonRobotV2 {

    // BT2023 Robot with navigation v2, which also supplies the rotation vector

    // Constructors
    public BT2023SeasonRobotV4() throws BTRobotNotInitializedException, BTRobotInitializationException, BTHardwareNotFoundException {
    }
    /**
     * Hands the start location, route and simulate flag to the parent constructor unchanged.
     */
    public BT2023SeasonRobotV4(BTLocation start, BTRoute r, boolean simulate) throws BTRobotNotInitializedException, BTRobotInitializationException, BTHardwareNotFoundException {
        super(start, r, simulate);
    }

    @Override
    protected BTIAutonomousController makeNav() throws BTRobotNotInitializedException, BTHardwareNotFoundException {
        return new BTNavigationV2();
    }

    @Override
    protected void runDriveTrain() {
        // Once the final destination is reached, readings are not refreshed and drivetrain.move is
        // not called here.
        if (this.navSystem.haveArrivedAtFinalDestination()) return;
        // Refresh first so both vectors below come from the same readings.
        this.navSystem.refreshReadings();
        BTVector g1MovementVector = this.navSystem.getDriveVector();
        BTVector g1RotationVector = this.navSystem.getRotationVector();

        drivetrain.move(g1MovementVector, g1RotationVector);
    }

}
