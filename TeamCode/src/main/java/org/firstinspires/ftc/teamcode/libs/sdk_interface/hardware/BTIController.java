/*
 * A single contract: turn an input source into a drive vector.
 */
package org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware;

import org.firstinspires.ftc.teamcode.libs.math.BTVector;

public interface BTIController
{
    BTVector getDriveVector();
}
