/*
 * Wraps a BTIController and turns its readings into a two-entry array, with the drive vector at
 * index 0 and the rotation vector at index 1. Subclasses supply the controller in initialize(),
 * which the constructor calls.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.control;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTControllerInitializationException;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIController;

public abstract class BTControlModule {
    protected BTIController controller;

    /**
     * initialize() runs here, before any subclass field initializers, so an override must not rely
     * on subclass fields already holding their values.
     */
    protected BTControlModule() throws BTControllerInitializationException {
        initialize();
    }

    protected abstract void initialize() throws BTControllerInitializationException;

    /**
     * The order of the outputted vectors is defined.
     * @return the joystick equivalent values.
     * 0 -> movement vector
     * 1 -> rotation v
     * @throws InterruptedException
     */
    public BTVector[] readControlSignals() throws InterruptedException {
        BTVector[] signals = new BTVector[2];
        signals[0] = this.controller.getDriveVector();
        try {
            signals[1] = this.controller.getRotationVector();
        }
        catch (UnsupportedOperationException e) {
            // A controller without rotation support still yields a non-null zero rotation, so
            // callers can read both entries.
            signals[1] = new BTVector();
        }
        return signals;
    }

    public BTIController getController() {
        return controller;
    }
}
