/*
 * Supplies the autonomous control module: the base constructor calls initialize(), which installs
 * a BTNavigationV3 as the controller, and any exception there is rethrown as
 * BTControllerInitializationException, so construction of the module fails too.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.control;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTControllerInitializationException;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTNavigationV3;

/**
 * Control Module object for autonomous navigation
 * */
public class BTAutonomousControlModule extends BTControlModule {
    public BTAutonomousControlModule() throws BTControllerInitializationException {
    }

    @Override
    public void initialize() throws BTControllerInitializationException{
        try {
            this.controller = new BTNavigationV3();
        } catch (Exception e){
            throw new BTControllerInitializationException("Control Module: Failed to initialize autonomous controller: " + e);
        }
    }
}
