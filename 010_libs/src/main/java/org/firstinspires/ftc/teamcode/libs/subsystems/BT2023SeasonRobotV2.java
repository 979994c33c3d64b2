/*
 * Drives the V1 robot along a preset route instead of from the gamepad sticks. The superclass
 * constructor first builds the drivetrain and gamepad, then init creates a pre-planned navigation
 * system at the start location with the given route. Each loop call inherited from V1 reaches the
 * overridden runDriveTrain, which feeds the navigation vector to the drivetrain with zero rotation
 * and sends zero vectors once the final destination is reached. The string getters expose
 * navigation state for display.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTNavigation;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTPrePlannedNavigation;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTRoute;

public class BT2023SeasonRobotV2 extends BT2023SeasonRobotV1 {

    protected BTPrePlannedNavigation navSystem;

    private BT2023SeasonRobotV2() throws BTRobotNotInitializedException, BTRobotInitializationException {

        this.init(new BTLocation(), new BTRoute());

    }

    public BT2023SeasonRobotV2(BTLocation start, BTRoute r) throws BTRobotNotInitializedException, BTRobotInitializationException {
        this.init(start, r);
    }

    private void init(BTLocation start, BTRoute r) throws BTRobotNotInitializedException {

        // The route is set only after the navigation object exists; every other method here reads
        // navSystem, so it must be non-null before loop is called.
        this.navSystem = new BTPrePlannedNavigation(start);
        this.navSystem.setRoute(r);

        }




    public String getRoute(){
        return this.navSystem.getRoute();
    }

    public BTNavigation getNavigation(){
        return this.navSystem;
    }

    public String getCurrentLocation(){
        BTLocation cL = this.navSystem.getCurrentLocation();
        return cL.toString();
    }

    public String getNextLocation(){
        BTLocation nL = this.navSystem.getNextLocation();
        return nL.toString();
    }

    public String getVelocity(){
        BTVector v = this.navSystem.getVelocity();
        return v.toString();
    }

    @Override
    protected void runDriveTrain() {
        /**
         * The navigation system decides the immediate movement of the robot;
         * its vector is handed to the drivetrain until the final destination is reached.
         */
        if (this.navSystem.haveArrivedAtFinalDestination()) {
            // Once the final destination is reached, the drivetrain is stopped.
            this.drivetrain.move(new BTVector(), new BTVector());
            return;
        }
        // Only the translation comes from navigation; rotation is always the zero vector.
        BTVector g1MovementVector = this.navSystem.getVector();
        BTVector g1RotationVector = new BTVector();
                // Keeping this empty is intentional to ensure we don't get any weird movements.
        this.drivetrain.move(g1MovementVector, g1RotationVector);
    }

    @Override
    public void stop(){
        // The drivetrain is stopped first through V1, then navigation.
        super.stop();
        this.navSystem.stop();
    }

}
