// Stand-in of the FTC SDK (a host that is not rebuilt here): only the members this project calls.
package org.firstinspires.ftc.robotcore.external;

import java.util.ArrayList;
import java.util.List;

/**
 * Lines for the driver station: added lines are shown once update() sends them.
 */
public class Telemetry {
    private final List<String> pending = new ArrayList<>();
    private List<String> shown = new ArrayList<>();

    public void addData(String caption, Object value) {
        pending.add(caption + ": " + value);
    }

    public void update() {
        shown = new ArrayList<>(pending);
        pending.clear();
    }

    /** Host side: the lines the last update() sent. */
    public List<String> getShown() {
        return shown;
    }
}
