/*
 * A plain holder of gamepad state whose button flags, stick and trigger values and time are public
 * fields that callers write directly. reset returns every field to false or 0.0, the same values a
 * new instance starts with. update does nothing, so fields change only through direct assignment
 * or reset.
 */
package org.firstinspires.ftc.teamcode.libs.sdk_interface;

public class BTDcGamepadStub {

    public boolean a, b, x, y;
    public boolean left_bumper, right_bumper;
    public boolean back, start, guide;
    public boolean dpad_up, dpad_down, dpad_left, dpad_right;
    /**
     * Stick and trigger values are plain doubles with no range check, so any assigned value is
     * kept as is.
     */
    public double left_stick_x, left_stick_y, right_stick_x, right_stick_y;
    public boolean left_stick_button, right_stick_button;
    public double left_trigger, right_trigger;
    public double time;
    
    /**
     * Resets all the fields to their default values.
     */
    public void reset() {
        this.a = false;
        this.b = false;
        this.x = false;
        this.y = false;
        this.left_bumper = false;
        this.right_bumper = false;
        this.back = false;
        this.start = false;
        this.guide = false;
        this.dpad_up = false;
        this.dpad_down = false;
        this.dpad_left = false;
        this.dpad_right = false;
        this.left_stick_x = 0.0;
        this.left_stick_y = 0.0;
        this.right_stick_x = 0.0;
        this.right_stick_y = 0.0;
        this.left_stick_button = false;
        this.right_stick_button = false;
        this.left_trigger = 0.0;
        this.right_trigger = 0.0;
        
        this.time = 0.0;
    }
    
    /**
     * Performs a basic update of the internal state, currently a no-op.
     */
    public void update() {
    }

}
