package org.firstinspires.ftc.teamcode.libs.subsystems.control;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTControllerInitializationException;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTNavigationV2;

public class BTAutonomousControlModule extends BTControlModule {
    protected int step = 0;
    protected int stepModeSteps = 0;
    protected int stepModeSleep = 0;
    private boolean pausePending = false;

    public BTAutonomousControlModule() throws BTControllerInitializationException {
    }

    @Override
    public void initialize() throws BTControllerInitializationException {
        // TODO possibly take in the controller as a param
        try {
            BTNavigationV2 navigation = new BTNavigationV2();
            controller = navigation;
        } catch (Exception e) {
            throw new BTControllerInitializationException("Control Module: Failed to initialize autonomous controller: " + e);
        }
    }

    @Override
    public BTVector[] readControlSignals() throws InterruptedException {
        if (stepModeSteps > 0) {
            // In step mode the sticks are zeroed and returned whenever the count hits a multiple
            // of stepModeSteps, the first call included; the thread pauses at the next call, while
            // the robot stands. For example, steps=5 stops at counts 0, 5 and 10.
            if (pausePending) {
                pausePending = false;
                Thread.sleep(stepModeSleep);
            } else if (step++ % stepModeSteps == 0) {
                ((BTNavigationV2) controller).resetReadings();
                pausePending = true;
                return super.readControlSignals();
            }
        }
        ((BTNavigationV2) controller).refreshReadings();
        return super.readControlSignals();
    }

    /**
     * A steps value of 0 or less turns step mode off. The sleep is in milliseconds.
     */
    public void setStepMode(int steps, int sleepMilis) {
        stepModeSteps = steps;
        stepModeSleep = sleepMilis;
    }
}
