package org.firstinspires.ftc.teamcode.libs.subsystems.control;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTControllerInitializationException;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTNavigationV3;

public class BTAutonomousControlModule extends BTControlModule {

    public BTAutonomousControlModule() throws BTControllerInitializationException {
        super();
    }

    @Override
    public void initialize() throws BTControllerInitializationException {
        try {
            controller = new BTNavigationV3();
        } catch (Exception e) {
            // Any failure building the navigator becomes this checked exception, with the cause in
            // the message.
            throw new BTControllerInitializationException(
                    "Control Module: Failed to initialize autonomous controller: " + e
            );
        }
    }

    @Override
    public BTVector[] readControlSignals() {
        BTVector[] motors = super.readControlSignals();
        // Scale down the first two signals and add a constant offset in each component's direction
        for (int i = 0; i < 2; i++) {
            // Each component becomes v/10 plus 0.13 of its sign, so 1.0 gives 0.23, -1.0 gives -0.23
            // and 0 stays 0; fewer than two signals throws an index error.
            BTVector scaled = motors[i].divide(10.0);
            motors[i] = scaled.add(new BTVector(0.13 * Math.signum(scaled.getX()),
                    0.13 * Math.signum(scaled.getY()), 0.13 * Math.signum(scaled.getOrient())));
        }
        return motors;
    }

}
