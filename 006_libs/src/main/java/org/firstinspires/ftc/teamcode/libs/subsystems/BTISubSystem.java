/*
 * Declares the lifecycle a subsystem exposes; only initialize may throw a checked initialization
 * exception.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTSubsystemInitializationException;

public interface BTISubSystem {
  void initialize() throws BTSubsystemInitializationException;

  void start();

  void loop();

  void stop();
}
