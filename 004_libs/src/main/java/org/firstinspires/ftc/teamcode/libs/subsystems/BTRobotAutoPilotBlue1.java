package org.firstinspires.ftc.teamcode.libs.subsystems;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotInitializationException;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTPrePlannedNavigation;

public class BTRobotAutoPilotBlue1 extends BTRobotAutoPilot {

    /**
     * The implicit super() call runs init(), which dispatches to the override below. This route
     * replaces the base route.
     */
    public BTRobotAutoPilotBlue1() throws BTRobotInitializationException {
        // Overridden method, code in super class initNavigationSystem() method will not be called. It is used as-is.
    }

    @Override
    protected void initNavigationSystem() {
        this.navSystem = new BTPrePlannedNavigation(new BTLocation(59.5, 7.125));

        // These are going to be the locations in reference to our position on the field
        // You need to know where you're starting on the field and where you want to go in
        // inches.
        this.navSystem.addStop(new BTLocation(59.5, 39.375));
        // The first leg moves +32.25 inches in y (39.375 - 7.125). This stop returns to the start,
        // and the next one moves 51.5 inches in -x.
        this.navSystem.addStop(new BTLocation(59.5, 7.125));
        this.navSystem.addStop(new BTLocation(8, 7.125));
    }
}
