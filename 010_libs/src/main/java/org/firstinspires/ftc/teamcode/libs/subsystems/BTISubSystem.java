/*
 * Base for subsystems: each one must provide a stop method.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems;

public abstract class BTISubSystem {

    public abstract void stop();
}
