package org.firstinspires.ftc.teamcode.libs.subsystems.control;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTControllerInitializationException;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTNavigationV2;

/**
 * This class is the Autonomous implementation of the Control module system
 */
public class BTAutonomousControlModule extends BTControlModule {
    /**
     * step++ runs only in step mode; read 0 pauses, so with 3 steps reads 0, 3 and 6 pause.
     */
    protected int step = 0;
    protected int stepModeSteps = 0;
    protected int stepModeSleep = 0;

    /**
     * Creates a new instance of the Autonomous Control Module
     */
    public BTAutonomousControlModule() throws BTControllerInitializationException {
    }

    @Override
    public void initialize() throws BTControllerInitializationException {
        try {
            // readControlSignals casts controller to BTNavigationV2, so it must stay that type.
            controller = new BTNavigationV2();
        } catch (Exception e) {
            throw new BTControllerInitializationException("Control Module: Failed to initialize autonomous controller: " + e);
        }
    }

    @Override
    public BTVector[] readControlSignals() {
        try {
            // In step mode, every stepModeSteps reads the readings are reset and the module pauses
            if(stepModeSteps > 0 && (step++ % stepModeSteps == 0)) {
                ((BTNavigationV2)controller).resetReadings();
                Thread.sleep(stepModeSleep);
            }
        } catch (InterruptedException e) {
            // Kept set, so the op mode's stop request still ends the loop.
            Thread.currentThread().interrupt();
        }

        ((BTNavigationV2)controller).refreshReadings();
        return super.readControlSignals();
    }

    /**
     * Steps of 0 or less turn step mode off; a negative sleep makes Thread.sleep throw an
     * IllegalArgumentException that is not caught.
     */
    public void setStepMode(int steps, int sleepMilis) {
        this.stepModeSteps = steps;
        this.stepModeSleep = sleepMilis;
    }
}
