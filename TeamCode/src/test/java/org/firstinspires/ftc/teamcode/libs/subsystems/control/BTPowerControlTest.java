/*
 * Checks that the power controller, built with 0.3, returns a finite power on each of a thousand
 * back-to-back getPower calls made with no wait.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.control;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BTPowerControlTest {

    @Test
    void callsWithinTheSameMillisecondGiveAFinitePower() {
        BTPowerControl control = new BTPowerControl(0.3);
        for (int i = 0; i < 1000; i++) assertTrue(Double.isFinite(control.getPower(0.5)), "call " + i);
    }
}
