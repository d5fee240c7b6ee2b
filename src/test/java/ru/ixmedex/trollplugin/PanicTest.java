package ru.ixmedex.trollplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class PanicTest extends PluginTest {

    @Test
    void sessionScaresInThePlayersLanguageAndEndsOnTime() {
        run("join Ivan ru_ru");
        String session = run("panic Ivan", "tick 300");
        for (String effect : new String[]{"BLINDNESS 300 0", "SLOWNESS 300 1", "HUNGER 300 1"}) {
            assertTrue(session.contains("[Ivan] effect " + effect), effect);
        }
        assertTrue(session.contains("[Ivan] title: §4ОН ЗА ТОБОЙ\n"));
        assertTrue(session.contains("[Ivan] chat: §7Рядом кто-то дышит...\n"));
        assertTrue(session.contains("[Ivan] sound ENTITY_"));
        // The session used 300 ticks, so the reset shows on the next one, and 100 further ticks
        // print nothing.
        assertEquals("[Ivan] title reset\n", run("tick 1"));
        assertEquals("", run("tick 100"));
    }

    @Test
    void secondPanicStopsTheSessionAndUnknownLanguageFallsBackToEnglish() {
        run("join Hans de_de");
        // The de_de client resolves to de; the English title here is the fallback under test.
        assertTrue(run("panic Hans", "tick 1").contains("[Hans] title: §4BEHIND YOU\n"));
        assertTrue(run("panic Hans").endsWith("Скример остановлен: Hans.\n"));
        // After the stop, no further output appears in 100 ticks.
        assertEquals("", run("tick 100"));
    }

    @Test
    void configuredLanguageServesEveryPlayer() throws Exception {
        // language: ru replaces auto, so Steve's default en_us client still gets the Russian
        // title.
        Files.writeString(dataFile("config.yml").toPath(), "language: ru\n");
        run("join Steve");
        assertTrue(run("panic Steve", "tick 1").contains("[Steve] title: §4ОН ЗА ТОБОЙ\n"));
    }

    @Test
    void reloadReadsTheEditedFile() throws Exception {
        Path screamer = dataFile("screamer.yml").toPath();
        // Changes the title on disk; the new text only appears after panic reload.
        Files.writeString(screamer, Files.readString(screamer).replace("ОН ЗА ТОБОЙ", "СЗАДИ"));
        assertEquals("screamer.yml перезагружен.\n", run("panic reload"));
        run("join Ivan ru_ru");
        assertTrue(run("panic Ivan", "tick 1").contains("[Ivan] title: §4СЗАДИ\n"));
    }
}
