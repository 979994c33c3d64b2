package org.firstinspires.ftc.teamcode.libs.subsystems.control;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTControllerInitializationException;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIController;

// Wrapper class for controller object
// Responsible for holding data from the gamepad
public abstract class BTControlModule {
    protected BTControlModule() throws BTControllerInitializationException {
        // Runs before subclass field initializers, so initialize must assign controller; subclass
        // fields it sets would be reset by their own initializers afterwards.
        initialize();
    }


    protected abstract void initialize() throws BTControllerInitializationException;
    protected BTIController controller;

    // read drive and rotation signals from the controller
    public BTVector[] readControlSignals() {
        // Index 0 holds the drive vector, index 1 the rotation vector.
        BTVector[] signalVectors = new BTVector[2];
        signalVectors[0] = controller.getDriveVector();
        signalVectors[1] = controller.getRotationVector();
        return signalVectors;
    }

    protected BTIController getController() {
        return controller;
    }
}
