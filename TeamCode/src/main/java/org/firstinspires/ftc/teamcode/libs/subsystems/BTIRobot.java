package org.firstinspires.ftc.teamcode.libs.subsystems;

/*
 *  ========================================================================================
 *
 *  Interface for all robots, should only be implemented by the actual robot and not its
 *  mechanisms.
 *
 *  ========================================================================================
 */

public abstract class BTIRobot {

    /**
     * Does nothing; each subclass sets up its hardware in its own constructor, and that
     * constructor may throw.
     */
    public BTIRobot ()
    {

    }

    /*
     *  Runs and stops the robot's subsystems.
     */
    public abstract void loop ();
    public abstract void stop ();
}
