/*
 * Base for control modules: a subclass's initialize() supplies the controller, and
 * readControlSignals() takes its drive vector and passes x, y and heading through three separate
 * power controllers, returning a translation vector and a rotation vector. Each BTPowerControl
 * keeps its own PID state and timing, so every call advances that state.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.control;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTControllerInitializationException;
import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIController;

public abstract class BTControlModule {
    protected BTIController controller;
    protected BTPowerControl pwrCtrlrX = new BTPowerControl(0.3);
    protected BTPowerControl pwrCtrlrY = new BTPowerControl(0.3);
    protected BTPowerControl pwrCtrlrTheta = new BTPowerControl(0.3);
    /**
     * initialize() runs from this constructor before subclass field initializers, so an override
     * can rely only on this class's fields, such as the power controllers, which are already set.
     */
    protected BTControlModule() throws BTControllerInitializationException {
        initialize();
    }
    protected abstract void initialize() throws BTControllerInitializationException;


    protected double convertAngleToRemoteEquivRotation(double angle) {
        double rotationAsRatio = new BTAngle(angle).asRatio();
        double directionOfRotation = rotationAsRatio < 0.5 ? 1 : -1;
        if (directionOfRotation == -1) {
            rotationAsRatio = 1 - rotationAsRatio;
        }
        // With a ratio of 0.25 the result is -0.25; with 0.75 the ratio is folded to 0.25 and the
        // result is also -0.25.
        return -rotationAsRatio;
    }

    protected BTVector[] applyPwrControl(BTVector driveVec){
        final BTVector[] signals = new BTVector[2];

        final double pwrCtrldX = pwrCtrlrX.getPower(driveVec.getX());
        final double pwrCtrldY = pwrCtrlrY.getPower(driveVec.getY());
        signals[0] = new BTVector(pwrCtrldX, pwrCtrldY, 0);

        // Heading in degrees over 180, so 90 degrees becomes 0.5 before reaching the turn power
        // controller.
        final double turnNormalized = driveVec.getOrientation().getDegreesNormalized() / 180;
        final double pwrCtrldTheta = pwrCtrlrTheta.getPower(turnNormalized);
        // Rotation power is negated and carried in the x component of the second vector; its y and
        // orientation are zero.
        signals[1] = new BTVector(-pwrCtrldTheta, 0,0);
        return signals;
    }

    public BTVector[] readControlSignals(){
      BTVector driveVec = controller.getDriveVector();
      return applyPwrControl(driveVec);
    }

    public BTIController getController() {
        return controller;
    }
}
