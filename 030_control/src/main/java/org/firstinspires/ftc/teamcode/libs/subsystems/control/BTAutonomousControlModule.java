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
        // Scale down the first two signals and add a constant offset
        for (int i = 0; i < 2; i++) {
            // Each component becomes v/10 + 0.13, so 1.0 gives 0.23 and 0 gives 0.13; fewer than
            // two signals throws an index error.
            motors[i] = motors[i].divide(10.0)
                    .add(new BTVector(0.13, 0.13, 0.13));
        }
        return motors;
    }

}
