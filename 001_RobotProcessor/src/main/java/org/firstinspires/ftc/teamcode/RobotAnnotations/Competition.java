package org.firstinspires.ftc.teamcode.RobotAnnotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a competition build: no per-class op mode is generated, only MainRobotOp
 */
@Target(ElementType.TYPE)
public @interface Competition {
}
