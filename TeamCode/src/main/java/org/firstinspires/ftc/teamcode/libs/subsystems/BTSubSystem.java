/*
 * Abstract base for subsystems, each owning a separate black-box log and supplying lifecycle and
 * telemetry methods.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTSubsystemInitializationException;

public abstract class BTSubSystem {
    protected BTBlackBox blackBox = new BTBlackBox();

    protected BTSubSystem() {
    }

    /**
     * Callers must catch or propagate the checked initialization exception.
     */
    public abstract void initialize() throws BTSubsystemInitializationException;

    public abstract void start();

    public abstract void loop();

    public abstract void stop();

    public abstract String readTelemetry();
}
