/*
 * Holds a pre-planned navigation built from the start location given to the protected constructor.
 * stop forwards to that navigation, which clears its queued stops.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.navigation;

import org.firstinspires.ftc.teamcode.libs.math.BTLocation;

public abstract class BTAutoPilot {
    private BTPrePlannedNavigation ourNav;

    private BTAutoPilot() {

        initialize(new BTLocation());
    }

    protected BTAutoPilot(BTLocation start) {
        initialize(start);
    }

    private void initialize(BTLocation start) {

        ourNav = new BTPrePlannedNavigation(start);

    }

    public void loop() {

    }

    public void stop() {
        ourNav.stop();
    }
}
