/*
 * Navigation whose plan is simply the stops queued with addStop; planRoute returns that queue
 * unchanged.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.navigation;

import org.firstinspires.ftc.teamcode.libs.math.BTLocation;

public class BTPrePlannedNavigation extends BTNavigation {


    public BTPrePlannedNavigation(BTLocation start) {

        super(start);
    }

    @Override
    protected BTRoute planRoute() {

        return ourStops;
    }


}
