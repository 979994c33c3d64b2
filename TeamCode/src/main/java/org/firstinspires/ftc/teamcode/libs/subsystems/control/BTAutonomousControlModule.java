package org.firstinspires.ftc.teamcode.libs.subsystems.control;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTControllerInitializationException;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTNavigationV3;

/***
 * Simple class that switches to autonomous drive
 * and scales the first two control-vectors down to a fixed magnitude
 */
public class BTAutonomousControlModule extends BTControlModule
{
    /***
     * Constructs the control module (the controller will be initialized here)
     * @throws BTControllerInitializationException throws an exception if the controller can not be initialized
     */
    public BTAutonomousControlModule() throws BTControllerInitializationException
    {
        super();
    }


    /***
     * Method to initialize the controller
     * @throws BTControllerInitializationException throws an exception if the controller can not be initialized
     */
    @Override
    public void initialize() throws BTControllerInitializationException
    {
        try
        {
            controller=new BTNavigationV3();
        }
        catch (Exception e)
        {
            // Any failure while building the navigator is rethrown as the module's initialization
            // exception.
            throw new BTControllerInitializationException("Control Module: Failed to initialize autonomous controller: " +  e);
        }
    }


    /***
     * Method to read all control-signals and scale the first two to a magnitude of 0.3
     * @return the control-vectors; direction represents the direction the robot wants to go and magnitude the speed
     */
    @Override
    public BTVector[] readControlSignals()
    {
        // Only the first two vectors are rescaled, and the array must hold at least two; any
        // further vectors pass through unchanged.
        BTVector[] cs=super.readControlSignals();
        for (int i=0; i<2; i++)
        {
            // Every scaled vector leaves with magnitude 0.3 whatever its input size, so the
            // direction is kept but the speed is fixed.
            cs[i]=cs[i].scaleToMagnitude(0.3);
        }
        return cs;
    }
}
