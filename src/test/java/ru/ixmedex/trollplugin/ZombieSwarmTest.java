package ru.ixmedex.trollplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class ZombieSwarmTest extends PluginTest {

    @Test
    void swarmRingsThePlayerAndGoesWhenTheyComeClose() {
        run("join Steve");
        List<double[]> zombies = positions(run("zombieswarm Steve", "tick 50"), "zombie spawned at");
        assertTrue(zombies.size() >= 8 && zombies.size() <= 12, "size " + zombies.size());
        for (double[] zombie : zombies) {
            assertTrue(fromSpawn(zombie) >= 4.59 && fromSpawn(zombie) <= 5.41, "ring");
        }
        assertEquals("На Steve уже что-то действует, подожди.\n", run("zombieswarm Steve"));

        double[] first = zombies.get(0);
        // Steps to one block beside the first zombie; within 5 ticks every zombie must go, not
        // only the near one.
        String approach = run("move Steve " + (first[0] + 1) + " 65 " + first[2], "tick 5");
        assertEquals(zombies.size(), positions(approach, "zombie removed at").size());
        assertTrue(run("zombieswarm Steve").startsWith("Зомби окружают Steve."));
    }

    @Test
    void swarmGoesAfter200TicksOrWhenThePlayerLeaves() {
        // Both players get a swarm; Alex quits at tick 50, and by tick 52 exactly Alex's zombies
        // have been removed.
        String spawned = run("join Steve", "join Alex", "zombieswarm Steve", "zombieswarm Alex", "tick 50", "quit Alex", "tick 2");
        int count = positions(spawned, "zombie spawned at").size();
        int alexCount = positions(spawned, "zombie removed at").size();
        assertTrue(alexCount >= 8);
        // Ticks 53 to 199 remove nothing, and tick 200 removes the rest, so the 200-tick lifetime
        // counts from the command.
        assertEquals(0, positions(run("tick 147"), "zombie removed at").size());
        assertEquals(count - alexCount, positions(run("tick 1"), "zombie removed at").size());
    }

    @Test
    void onlyTaggedZombiesTakeNoDamageAndDoNotBurn() {
        // summon adds an untagged zombie at 10 65 10; damage and ignite remove every zombie whose
        // event is not cancelled, so only that one goes.
        run("join Steve", "zombieswarm Steve", "tick 50", "summon 10 65 10");
        assertEquals("zombie removed at 10.00 65.00 10.00\n", run("damage"));
        run("summon 10 65 10");
        assertEquals("zombie removed at 10.00 65.00 10.00\n", run("ignite"));
    }

    @Test
    void randomtpBurstStaysWithinItsRadiusAndKeepsTheTargetBusy() {
        run("join Steve");
        // The swarm in the same run is refused because randomtp marks the player busy at once.
        String burst = run("randomtp Steve", "zombieswarm Steve", "tick 40");
        assertTrue(burst.contains("На Steve уже что-то действует, подожди.\n"));
        List<double[]> teleports = positions(burst, "[Steve] teleported to");
        assertEquals(5, teleports.size());
        for (double[] to : teleports) {
            assertTrue(fromSpawn(to) <= 20.01, "within the radius");
        }
        // After 40 ticks the last teleport has cleared the mark, so a new swarm is accepted.
        assertTrue(run("zombieswarm Steve").startsWith("Зомби окружают Steve."));
    }
}
