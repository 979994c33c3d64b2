// Stand-in of the FTC SDK (a host that is not rebuilt here): only the members this project calls.
package com.qualcomm.robotcore.eventloop.opmode;

import com.qualcomm.robotcore.hardware.Gamepad;
import com.qualcomm.robotcore.hardware.HardwareMap;

import org.firstinspires.ftc.robotcore.external.Telemetry;

/**
 * An op mode: the host sets the fields, calls init and start once, loop repeatedly, then stop.
 */
public abstract class OpMode {
    public Telemetry telemetry = new Telemetry();
    public HardwareMap hardwareMap = new HardwareMap();
    public Gamepad gamepad1 = new Gamepad();
    public Gamepad gamepad2 = new Gamepad();
    /** Seconds since the op mode started. */
    public double time = 0.0;

    public abstract void init();

    public void start() {
    }

    public abstract void loop();

    public void stop() {
    }
}
