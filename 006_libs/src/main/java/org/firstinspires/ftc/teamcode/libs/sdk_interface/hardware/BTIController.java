/*
 * Contract for any input source that supplies a drive vector and a rotation vector.
 */
package org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware;

import org.firstinspires.ftc.teamcode.libs.math.BTVector;

public interface BTIController {
    BTVector getDriveVector();
    BTVector getRotationVector();
}
