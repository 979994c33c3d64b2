// Stand-in of the FTC SDK (a host that is not rebuilt here): only the members this project calls.
package com.qualcomm.robotcore.hardware;

/**
 * A gamepad's state: sticks and triggers from -1 to 1 (triggers 0 to 1), buttons pressed or not.
 */
public class Gamepad {
    public float left_stick_x;
    public float left_stick_y;
    public float right_stick_x;
    public float right_stick_y;
    public float left_trigger;
    public float right_trigger;
    public boolean a;
    public boolean b;
    public boolean x;
    public boolean y;
    public boolean left_bumper;
    public boolean right_bumper;
    public boolean left_stick_button;
    public boolean right_stick_button;
    public boolean dpad_up;
    public boolean dpad_down;
    public boolean dpad_left;
    public boolean dpad_right;
    public boolean back;
    public boolean start;
    public boolean guide;
}
