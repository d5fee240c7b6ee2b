package ru.ixmedex.trollplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class HuntedTest extends PluginTest {

    @Test
    void huntedPlayerIsFrozenAndTeleportedUntilTheEnd() {
        run("join Steve");
        // Start, one tick, an attempted move, then 299 more ticks: 300 ticks in all.
        String session = run("hunted Steve", "tick 1", "move Steve 3 65 3", "tick 299");
        assertTrue(session.contains("Steve cannot move\n"));
        List<double[]> teleports = positions(session, "[Steve] teleported to");
        assertEquals(15, teleports.size());
        for (double[] to : teleports) {
            // The 0.01 slack covers the rounding of printed coordinates around a radius of 30
            // blocks.
            assertTrue(fromSpawn(to) <= 30.01, "within the radius");
            assertEquals(65, to[1]);
        }
        // The reset comes on tick 301, the one right after the 300 ticks run above.
        assertEquals("[Steve] title reset\n", run("tick 1"));
        assertEquals("Steve moved to 3.00 65.00 3.00\n", run("move Steve 3 65 3"));
    }

    @Test
    void secondHuntedStopsTheSessionAndUnfreezes() {
        run("join Steve", "hunted Steve", "tick 1");
        assertTrue(run("hunted Steve").endsWith("Охота остановлена: Steve.\n"));
        assertEquals("Steve moved to 1.00 65.00 1.00\n", run("move Steve 1 65 1"));
    }

    @Test
    void teleportsLandOnSolidGroundBesideWaterAndLava() throws Exception {
        Path hunted = dataFile("hunted.yml").toPath();
        // Radius 3 around x 0.5 keeps candidates between x -2.5 and 3.5; every column below x 0
        // then has water or lava on top, so only x of 0 or more can be chosen.
        Files.writeString(hunted, Files.readString(hunted).replace("teleport-radius-blocks: 30", "teleport-radius-blocks: 3"));
        assertEquals("hunted.yml перезагружен.\n", run("hunted reload"));
        // Columns x < 0: water on top of the ground at x -4..-2, lava in place of it at x = -1.
        for (int z = -4; z <= 4; z++) {
            run("setblock -4 65 " + z + " water", "setblock -3 65 " + z + " water", "setblock -2 65 " + z + " water",
                    "setblock -1 64 " + z + " lava");
        }
        run("join Steve");
        List<double[]> teleports = positions(run("hunted Steve", "tick 300"), "[Steve] teleported to");
        assertEquals(15, teleports.size());
        for (double[] to : teleports) {
            assertTrue(to[0] >= 0 && fromSpawn(to) <= 3.01, to[0] + " " + to[2]);
            assertEquals(65, to[1]);
        }
    }
}
