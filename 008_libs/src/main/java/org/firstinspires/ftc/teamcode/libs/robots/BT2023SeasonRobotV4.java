/*
 * Robot variant that keeps the BT2023SeasonRobotV2 setup but supplies BTNavigationV2 as its
 * autonomous controller through the makeNav factory override, and passes orientation settings on
 * to the navigation system.
 */
package org.firstinspires.ftc.teamcode.libs.robots;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTIAutonomousController;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTNavigationV2;

public class BT2023SeasonRobotV4 extends BT2023SeasonRobotV2
{

// Constructor    

    public BT2023SeasonRobotV4()
        throws BTRobotNotInitializedException, BTRobotInitializationException, BTHardwareNotFoundException {
        super(); // init parent class
    }


// Method override

    @Override
    protected BTIAutonomousController makeNav() throws BTRobotNotInitializedException, BTHardwareNotFoundException
    {
        return new BTNavigationV2();
    }

// Patch through orientation

    public void setOrientation(BTAngle orient)
    {
        // A BTNavigationV2 controller stores the angle itself in simulation mode and otherwise
        // hands it to its locator; the base BTNavigation throws UnsupportedOperationException
        // here.
        navSystem.setOrientation(orient);
    }

}
