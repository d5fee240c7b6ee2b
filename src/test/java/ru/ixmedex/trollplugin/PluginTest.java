package ru.ixmedex.trollplugin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Enables the plug-in from its plugin.yml in the stand-in server and reads what the server prints. */
abstract class PluginTest {

    @TempDir
    File root;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final PrintStream systemOut = System.out;

    @BeforeEach
    void enable() throws Exception {
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        StandInServer.start(root);
    }

    @AfterEach
    void disable() {
        StandInServer.stop();
        System.setOut(systemOut);
    }

    /** What the console lines print. */
    String run(String... lines) {
        printed.reset();
        for (String line : lines) StandInServer.console(line);
        return printed.toString(StandardCharsets.UTF_8);
    }

    File dataFile(String name) {
        return new File(root, "plugins/TrollXest/" + name);
    }

    /** The x y z printed after each "what", rounded to 0.01, so distances from them may be off by that much. */
    static List<double[]> positions(String printed, String what) {
        Matcher m = Pattern.compile(Pattern.quote(what) + " (\\S+) (\\S+) (\\S+)").matcher(printed);
        List<double[]> found = new ArrayList<>();
        while (m.find()) {
            found.add(new double[]{Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)), Double.parseDouble(m.group(3))});
        }
        return found;
    }

    static double fromSpawn(double[] position) {
        return Math.hypot(position[0] - 0.5, position[2] - 0.5);
    }
}
