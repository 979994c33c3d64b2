/*
 * Keeps an append-only, in-memory list of progress messages, returned whole or as the newest few.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems;

import java.util.ArrayList;
import java.util.List;

public class BTBlackBox {
    protected List<String> progressLog = new ArrayList<>();

    public void write(String s) {
        progressLog.add(s);
    }

    public List<String> getLog() {
        return progressLog;
    }

    public List<String> getLog(int lines) {
        final List<String> logs = getLog();
        // Clamps the request to the log size, so asking for 10 lines from 4 entries returns all 4.
        final int count = Math.min(lines, logs.size());
        return logs.subList(logs.size() - count, logs.size());
    }
}
