// Stand-in of the Robot Controller app (a host that is not rebuilt here): runs one op mode.
package org.firstinspires.ftc.robotcontroller;

import com.qualcomm.robotcore.eventloop.opmode.OpMode;
import com.qualcomm.robotcore.hardware.DcMotor;
import com.qualcomm.robotcore.hardware.Gamepad;
import com.qualcomm.robotcore.hardware.HardwareMap;
import com.qualcomm.robotcore.hardware.Servo;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

/**
 * Plays the Robot Controller: builds the hardware map from a robot configuration file, then runs
 * the op mode with init and start, one loop per script line (20 ms apart, after setting the values
 * the line names) and stop, printing every device and the telemetry after each step.
 *
 * Usage: OpModeRunner CONFIG_FILE OP_MODE_CLASS SCRIPT_FILE
 * CONFIG_FILE: one "motor NAME" or "servo NAME" a line.
 * SCRIPT_FILE: a loop a line of "TARGET.FIELD=VALUE" words, where TARGET is gamepad1, gamepad2 or a
 * device name (a motor's or servo's "position"); blank and '#' lines are skipped.
 */
public class OpModeRunner {
    private final OpMode opMode;
    private final long startNanos = System.nanoTime();

    public OpModeRunner(OpMode opMode, List<String> configuration) {
        this.opMode = opMode;
        for (String line : configuration) {
            String[] words = line.trim().split("\\s+");
            if (words.length != 2 || words[0].startsWith("#")) continue;
            opMode.hardwareMap.put(words[1], words[0].equals("servo") ? new Servo() : new DcMotor());
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            System.err.println("usage: OpModeRunner CONFIG_FILE OP_MODE_CLASS SCRIPT_FILE");
            System.exit(2);
        }
        OpMode opMode = (OpMode) Class.forName(args[1]).getDeclaredConstructor().newInstance();
        OpModeRunner runner = new OpModeRunner(opMode, Files.readAllLines(Path.of(args[0])));
        try {
            runner.init();
            for (String line : Files.readAllLines(Path.of(args[2]))) {
                if (line.isBlank() || line.trim().startsWith("#")) continue;
                runner.loop(line);
            }
            runner.stop();
        } catch (RuntimeException e) {
            System.out.println("op mode failed: " + e.getMessage());
            for (Throwable c = e.getCause(); c != null; c = c.getCause()) System.out.println("  caused by: " + c);
            System.exit(1);
        }
    }

    public void init() {
        opMode.init();
        opMode.start();
        print("init");
    }

    /** Waits about 20 ms as the Robot Controller does between loops, sets the values the script
     * line names, then runs one loop. */
    public void loop(String scriptLine) throws InterruptedException {
        Thread.sleep(20);
        for (String assignment : scriptLine.trim().split("\\s+")) set(assignment);
        opMode.time = (System.nanoTime() - startNanos) / 1e9;
        opMode.loop();
        print(scriptLine.trim());
    }

    public void stop() {
        opMode.stop();
        print("stop");
    }

    private void set(String assignment) {
        String[] parts = assignment.split("[.=]", 3);
        if (parts.length != 3) throw new IllegalArgumentException("not TARGET.FIELD=VALUE: " + assignment);
        try {
            if (parts[0].equals("gamepad1") || parts[0].equals("gamepad2")) {
                Gamepad gamepad = parts[0].equals("gamepad1") ? opMode.gamepad1 : opMode.gamepad2;
                java.lang.reflect.Field field = Gamepad.class.getField(parts[1]);
                if (field.getType() == boolean.class) field.setBoolean(gamepad, parts[2].equals("1") || parts[2].equals("true"));
                else field.setFloat(gamepad, Float.parseFloat(parts[2]));
            } else if (parts[1].equals("position")) {
                Object device = opMode.hardwareMap.getAll().get(parts[0]);
                if (device instanceof DcMotor) ((DcMotor) device).setCurrentPosition(Integer.parseInt(parts[2]));
                else if (device instanceof Servo) ((Servo) device).setPosition(Double.parseDouble(parts[2]));
                else throw new IllegalArgumentException("no device named " + parts[0]);
            } else {
                throw new IllegalArgumentException("unknown field " + parts[1]);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("unknown gamepad field: " + assignment, e);
        }
    }

    private void print(String step) {
        StringBuilder out = new StringBuilder("[" + step + "]\n ");
        for (Map.Entry<String, Object> device : opMode.hardwareMap.getAll().entrySet()) {
            Object d = device.getValue();
            out.append(String.format(" %s %s %.3f", device.getKey(), d instanceof Servo ? "position" : "power",
                    d instanceof Servo ? ((Servo) d).getPosition() : ((DcMotor) d).getPower()));
        }
        for (String line : opMode.telemetry.getShown()) out.append("\n  | ").append(line);
        System.out.println(out);
    }
}
