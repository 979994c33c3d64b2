/*
 * Writes annotated source strings into a temporary directory, compiles them with the system Java
 * compiler and the Processor attached, and reports which op-mode sources the Processor wrote.
 * Class files land in that same directory, so load can build a class loader over it and run a
 * generated op mode's init and loop, then read back the telemetry lines it showed. The first test
 * checks that a Disabled assembly is kept out of MainRobotOp and gets no op mode of its own. The
 * second checks that a Competition class leaves MainRobotOp as the only generated file.
 */
package org.firstinspires.ftc.teamcode.RobotProcessor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualcomm.robotcore.eventloop.opmode.OpMode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
 * Compiles @Assembly classes with the Processor, against TeamCode and the SDK stand-in, and runs
 * the op modes it generates.
 */
class ProcessorTest {
    /**
     * Every source is put in the teleop package, which load relies on when it builds the full
     * class name.
     */
    private static final String PKG = "package org.firstinspires.ftc.teamcode.teleop;\n"
            + "import com.qualcomm.robotcore.hardware.*;\n"
            + "import org.firstinspires.ftc.robotcore.external.Telemetry;\n"
            + "import org.firstinspires.ftc.teamcode.RobotAnnotations.*;\n";
    /**
     * init writes "Lift: init" and loop writes gamepad1's right trigger, so the telemetry shows
     * which gamepad value the generated op mode passed in.
     */
    private static final String LIFT = PKG + "@Assembly public class Lift {\n"
            + "  private Telemetry telemetry;\n"
            + "  public void init(Telemetry telemetry, HardwareMap hardwareMap) { this.telemetry = telemetry; telemetry.addData(\"Lift\", \"init\"); }\n"
            + "  public void loop(double time, Gamepad gamepad1, Gamepad gamepad2) { telemetry.addData(\"Lift\", gamepad1.right_trigger); }\n"
            + "}\n";
    /**
     * Claw's init would add a Claw line, so the telemetry check in the first test also shows that
     * Claw was never run.
     */
    private static final String CLAW = PKG + "@Assembly @Disabled public class Claw {\n"
            + "  public void init(Telemetry telemetry, HardwareMap hardwareMap) { telemetry.addData(\"Claw\", \"init\"); }\n"
            + "}\n";

    /**
     * JUnit gives each test a fresh directory in this field.
     */
    @TempDir
    Path dir;

    /** Compiles the sources with the Processor and gives the names of the generated files. */
    private Set<String> compile(String... sources) throws IOException {
        List<Path> files = new ArrayList<>();
        for (String source : sources) {
            // The file name must match the public class, so the regex replaces the whole source,
            // newlines included, with the word after "public class".
            String name = source.replaceAll("(?s).*public class (\\w+).*", "$1");
            files.add(Files.writeString(dir.resolve(name + ".java"), source));
        }
        // -s keeps generated sources apart from the inputs, so the listing below holds only what
        // the Processor wrote; -d puts class files directly in dir.
        Path generated = Files.createDirectories(dir.resolve("generated"));
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fileManager = javac.getStandardFileManager(null, null, null)) {
            JavaCompiler.CompilationTask task = javac.getTask(null, fileManager, null,
                    List.of("-d", dir.toString(), "-s", generated.toString()),
                    null, fileManager.getJavaFileObjectsFromPaths(files));
            task.setProcessors(List.of(new Processor()));
            // call returns false if the inputs or any generated op mode fail to compile.
            assertTrue(task.call(), "generated op modes must compile");
        }
        try (Stream<Path> list = Files.list(generated)) {
            // Only file names are returned, so the tests compare sets and ignore order.
            return list.map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        }
    }

    private OpMode load(String className) throws Exception {
        // The test's class loader is the parent, so classes loaded from dir resolve OpMode and the
        // teamcode types through it.
        URLClassLoader loader = new URLClassLoader(new URL[]{dir.toUri().toURL()}, getClass().getClassLoader());
        return (OpMode) loader.loadClass("org.firstinspires.ftc.teamcode.teleop." + className)
                .getDeclaredConstructor().newInstance();
    }

    @Test
    void mainRobotOpRunsTheAssemblyClassesAndLeavesOutDisabledOnes() throws Exception {
        Set<String> generated = compile(LIFT, CLAW);
        assertEquals(Set.of("MainRobotOp.java", "LiftOp.java"), generated);
        assertFalse(Files.readString(dir.resolve("generated/MainRobotOp.java")).contains("Claw"));

        OpMode op = load("MainRobotOp");
        // This is set on the op mode's own gamepad1. LiftOp below gets no trigger and shows 0.0,
        // so the value reaches Lift through the generated loop.
        op.gamepad1.right_trigger = 0.5f;
        op.init();
        op.loop();
        // Lines come back in the order they were added: first init's line, then loop's.
        assertEquals(List.of("Lift: init", "Lift: 0.5"), op.telemetry.getShown());

        OpMode liftOp = load("LiftOp");
        liftOp.init();
        liftOp.loop();
        assertEquals(List.of("Lift: init", "Lift: 0.0"), liftOp.telemetry.getShown());
    }

    @Test
    void aCompetitionClassLeavesOnlyMainRobotOp() throws Exception {
        String match = PKG + "@Competition public class Match {}\n";
        // Unlike the first test, Lift now gets no LiftOp.
        assertEquals(Set.of("MainRobotOp.java"), compile(LIFT, match));
    }
}
