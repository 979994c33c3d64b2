/*
 * Annotation processor that, at compile time, turns each class marked @Assembly (minus those also
 * marked @Disabled) into generated FTC TeleOp source. process gathers the classes and writes one
 * combined MainRobotOp. That op mode holds an instance of each class and forwards the OpMode
 * lifecycle (constructor, init, start, loop, stop) to them. Unless some element is marked
 * @Competition, process then writes a separate op mode per class. Both generators fill the same
 * positional String.format template, and a lifecycle call appears only if the class has a member
 * with that name, found through Elements.getAllMembers.
 */
package org.firstinspires.ftc.teamcode.RobotProcessor;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

import org.firstinspires.ftc.teamcode.RobotAnnotations.Assembly;
import org.firstinspires.ftc.teamcode.RobotAnnotations.Competition;
import org.firstinspires.ftc.teamcode.RobotAnnotations.Disabled;

/**
 * In charge of automatically generating teleop objects to call the methods of other classes
 */
@SupportedAnnotationTypes("org.firstinspires.ftc.teamcode.RobotAnnotations.Assembly")
public final class Processor extends AbstractProcessor {

    /**
     *
     * @param fmt The format for a specific implementation
     * @param classes The classes with the @Assembly annotation
     * @param methodName The method name you want, or empty for every class
     * @return iterated list of implementations based on provided format
     */
    private String iterateLines(String fmt, Set<? extends Element> classes, String methodName) {
        // Builds one line per qualifying class by applying fmt to its simple name, so the result
        // is empty when no class qualifies and that template slot stays blank.
        String out = "";
        for (Element element : classes) {
            // Interfaces, enums and other annotated kinds are skipped, because the generated code
            // instantiates the type and the cast below needs a type element.
            if (element.getKind() != ElementKind.CLASS) continue;
            // getAllMembers includes inherited members, so a lifecycle method declared only in a
            // superclass still produces a call.
            List<? extends Element> members = processingEnv.getElementUtils().getAllMembers((TypeElement) element);
            boolean hasMethod = false;
            for (Element member : members) {
                // Skip members that don't match the requested method name
                if (!methodName.isEmpty() && !member.getSimpleName().contentEquals(methodName)) continue;
                // With an empty methodName, any member qualifies, and every class inherits members
                // from Object, so an empty name selects every class. Matching is by name only, so
                // a field or an overload with other parameters also counts.
                hasMethod = true;
            }
            // fmt receives one argument, and both %s and %1$s refer to it. For example, fmt "
            // %sImpl = new %1$s();" with class Arm gives "        ArmImpl = new Arm();" plus a
            // newline.
            if (hasMethod)
                out += String.format(fmt+"\n", element.getSimpleName().toString());
        }
        return out;
    }

    private String[] elementsThatContain(Set<? extends Element> classes, String method) {
        ArrayList<String> elements = new ArrayList<>();
        for (Element element : classes) {
            if (element.getKind() != ElementKind.CLASS) continue;
            List<? extends Element> members = processingEnv.getElementUtils().getAllMembers((TypeElement) element);
            for (Element member : members) {
                if (!member.getSimpleName().contentEquals(method)) continue;
                elements.add(element.getSimpleName().toString());
            }
        }

        return elements.toArray(new String[0]);
    }

    /**
     * Slot %5$s declares a field per class, and %6$s creates each instance in the constructor.
     * Slots %7$s to %10$s forward init, start, loop and stop only to classes with a member of that
     * name. Line order follows iteration of the given set, which for the HashSet built in process
     * is not declaration order. telemetry.update() runs after all forwarded loop calls in each
     * cycle.
     */
    private String createTeleOpClass(String pkg, String dispName, String groupName, String className, Set<? extends Element> elements) {
        return String.format("package %1$s;\n" +
                        "\n" +
                        "import com.qualcomm.robotcore.eventloop.opmode.OpMode;\n" +
                        "import com.qualcomm.robotcore.eventloop.opmode.TeleOp;\n" +
                        "\n" +
                        "import %1$s.CrossCommunicator;\n" +
                        "import %1$s.*;\n" +
                        "@TeleOp(name = \"%2$s\", group = \"%3$s\")\n" +
                        "public class %4$sOp extends OpMode {\n" +
                        "        \n" +
                        "%5$s\n" +
                        "    public %4$sOp() {\n" +
                        "        super();\n" +
                        "%6$s" +
                        "    }\n" +
                        "\n" +
                        "    @Override\n" +
                        "    public void init() {\n" +
                        "%7$s" +
                        "    }\n" +
                        "\n" +
                        "    @Override\n" +
                        "    public void start() {\n" +
                        "%8$s" +
                        "    }\n" +
                        "\n" +
                        "    @Override\n" +
                        "    public void loop() {\n" +
                        "%9$s\n" +
                        "        telemetry.update();\n" +
                        "    }\n" +
                        "\n" +
                        "    @Override\n" +
                        "    public void stop() {\n" +
                        "%10$s" +
                        "    }\n" +
                        "}",
                pkg,
                dispName,
                groupName,
                className,
                iterateLines("    private %1$s %1$sImpl;", elements, ""),
                iterateLines("        %sImpl = new %1$s();", elements, ""),
                iterateLines("        %sImpl.init(telemetry, hardwareMap);", elements, "init"),
                iterateLines("        %sImpl.start();", elements, "start"),
                iterateLines("        %sImpl.loop(time, gamepad1, gamepad2);", elements, "loop"),
                iterateLines("        %sImpl.stop();", elements, "stop")
        );
    }

    /**
     * Single-class variant used for the per-subsystem op modes. It casts without a kind check,
     * relying on process to pass only classes.
     */
    private String createTeleOpClass(String pkg, String dispName, String groupName, String className, Element element) {
        ArrayList<String> methods = new ArrayList<>();
        // Only simple names are kept, so the contains checks below match any member, inherited or
        // not, whose name equals the lifecycle method.
        for (Element method : processingEnv.getElementUtils().getAllMembers((TypeElement) element))
            methods.add(method.getSimpleName().toString());
        // Unlike the lines from iterateLines, the lifecycle lines here carry their own trailing
        // newline. A missing method leaves its slot empty, so that overridden method gets an empty
        // body.
        return String.format("package %1$s;\n" +
                        "\n" +
                        "import com.qualcomm.robotcore.eventloop.opmode.OpMode;\n" +
                        "import com.qualcomm.robotcore.eventloop.opmode.TeleOp;\n" +
                        "\n" +
                        "import %1$s.CrossCommunicator;\n" +
                        "import %1$s.*;\n" +
                        "\n" +
                        "@TeleOp(name = \"%2$s\", group = \"%3$s\")\n" +
                        "public class %4$sOp extends OpMode {\n" +
                        "        \n" +
                        "%5$s\n" +
                        "    public %4$sOp() {\n" +
                        "        super();\n" +
                        "%6$s" +
                        "    }\n" +
                        "\n" +
                        "    @Override\n" +
                        "    public void init() {\n" +
                        "%7$s" +
                        "    }\n" +
                        "\n" +
                        "    @Override\n" +
                        "    public void start() {\n" +
                        "%8$s" +
                        "    }\n" +
                        "\n" +
                        "    @Override\n" +
                        "    public void loop() {\n" +
                        "%9$s\n" +
                        "        telemetry.update();\n" +
                        "    }\n" +
                        "\n" +
                        "    @Override\n" +
                        "    public void stop() {\n" +
                        "%10$s" +
                        "    }\n" +
                        "}",
                pkg,
                dispName,
                groupName,
                className,
                String.format("    private %1$s %1$sImpl;", element.getSimpleName().toString()),
                String.format("        %sImpl = new %1$s();", element.getSimpleName().toString()),
                (methods.contains("init") ? String.format("        %sImpl.init(telemetry, hardwareMap);\n", element.getSimpleName().toString()) : ""),
                (methods.contains("start") ? String.format("        %sImpl.start();\n", element.getSimpleName().toString()): ""),
                (methods.contains("loop") ? String.format("        %sImpl.loop(time, gamepad1, gamepad2);\n", element.getSimpleName().toString()): ""),
                (methods.contains("stop") ? String.format("        %sImpl.stop();\n", element.getSimpleName().toString()): "")
                );
    }

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
        // Copying into a HashSet lets removeAll drop the @Disabled classes without modifying the
        // set the round environment returned.
        Set<Element> classes = new HashSet<>(roundEnvironment.getElementsAnnotatedWith(Assembly.class));
        // remove disabled classes if any
        classes.removeAll(roundEnvironment.getElementsAnnotatedWith(Disabled.class));
        // With nothing left, returning false leaves the annotation unclaimed. This also happens in
        // later rounds, since the generated op modes carry no @Assembly.
        if (classes.isEmpty()) return false;

        // Any IOException, including the Filer refusing a file name it has already created in this
        // run, ends generation and is reported as a compile error; remaining sub op modes are not
        // written.
        try {
            JavaFileObject main = processingEnv.getFiler().createSourceFile("MainRobotOp");
            Writer mainWriter = main.openWriter();
            
            // The main op mode gets every enabled class at once, under display name "Main Robot"
            // in group "Main".
            mainWriter.write(createTeleOpClass("org.firstinspires.ftc.teamcode.teleop", "Main Robot", "Main", "MainRobot", classes));
            mainWriter.close();

            // Add subsystem specific op modes if not in competition
            if (roundEnvironment.getElementsAnnotatedWith(Competition.class).isEmpty())
            for (Element element : classes) {
                // Reached only when no element in the round carries @Competition. Each per-class
                // op mode uses the class name for its display name and group, and appends Op to
                // form the generated class name, so Arm becomes ArmOp.
                if (element.getKind() != ElementKind.CLASS) continue;
                JavaFileObject subOp = processingEnv.getFiler().createSourceFile(element.getSimpleName() + "Op");
                Writer subOpWriter = subOp.openWriter();
                subOpWriter.write(createTeleOpClass(
                        "org.firstinspires.ftc.teamcode.teleop",
                        element.getSimpleName().toString(),
                        element.getSimpleName().toString(),
                        element.getSimpleName().toString(),
                        element));
                subOpWriter.close();
            }
        } catch (IOException e) {
            // An ERROR diagnostic fails the compilation. The message includes the exception text
            // so the rejected file or I/O cause is visible.
            processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, "Op mode not generated: " + e.getMessage());
        }
        // Returning true claims @Assembly for this round, even when an error was reported above.
        return true;
    }
}
