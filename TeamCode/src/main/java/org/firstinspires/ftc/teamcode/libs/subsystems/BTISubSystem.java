/*
 * Lifecycle contract for subsystems: initialize, start, loop, stop, and a telemetry string.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTSubsystemInitializationException;

public interface BTISubSystem {
    void initialize() throws BTSubsystemInitializationException;

    void start();

    void loop() throws InterruptedException;

    void stop();

    String readTelemetry();
}
