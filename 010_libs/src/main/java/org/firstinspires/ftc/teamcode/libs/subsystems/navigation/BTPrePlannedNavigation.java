/*
 * Navigation that follows a route handed in from outside through setRoute, now public. Planning
 * just returns whatever route was last stored.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.navigation;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;

public class BTPrePlannedNavigation extends BTNavigation {

    public BTPrePlannedNavigation (
            final BTLocation start
    ) throws BTRobotNotInitializedException {

        super(start);
    }

    @Override
    public void setRoute (final BTRoute route) {

        super.setRoute(route);
    }

    @Override
    protected BTRoute planRoute (){

        return ourStops;
    }
}
