package org.firstinspires.ftc.teamcode.RobotAnnotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Leaves an @Assembly class out of the generated op modes
 */
@Target(ElementType.TYPE)
public @interface Disabled {
}
