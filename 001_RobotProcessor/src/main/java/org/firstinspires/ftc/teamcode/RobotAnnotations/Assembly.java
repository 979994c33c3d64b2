package org.firstinspires.ftc.teamcode.RobotAnnotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a class whose init, start, loop and stop the generated op modes call
 */
@Target(ElementType.TYPE)
public @interface Assembly {
}
