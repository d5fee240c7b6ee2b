/*
 * Runs a timed "screamer" session on one player, with the same structure as the hunted sessions
 * but without freezing or teleporting. loadConfig reads screamer.yml into durations, intervals,
 * effect levels, a sound list with fixed volume and pitch, and per-language titles and chat lines.
 * start applies potion effects and schedules a task every 5 ticks that cycles titles, sends chat
 * lines and plays a randomly chosen sound. Tasks are kept per UUID in activeSessions. stop cancels
 * the task and clears the title, and it runs before a new session and when the task finishes.
 */
package ru.ixmedex.trollplugin.managers;

import Selnorel.trollXest.TrollXest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;

public class PanicManager {

    /**
     * A title line whose '&' colour codes are put in front of the text and translated together.
     */
    private static class TitleEntry {
        final String text;
        final String color;

        TitleEntry(String text, String color) {
            this.text = text;
            this.color = color;
        }
    }

    private static final String FALLBACK_LANG = "en";
    /**
     * Every run advances elapsed by this many ticks, so an interval that is not a multiple of 5 is
     * effectively rounded up: a 12-tick interval acts every 15.
     */
    private static final long CHECK_PERIOD_TICKS = 5L;

    private final TrollXest plugin;

    /**
     * One scheduled task per player while a screamer is running. isActive only checks for the key.
     */
    private final Map<UUID, BukkitTask> activeSessions = new HashMap<>();
    private final Map<String, List<TitleEntry>> titlesByLang = new HashMap<>();
    /**
     * Chat lines per language code. The "en" entry always exists after loadConfig but may be
     * empty.
     */
    private final Map<String, List<String>> chatMessagesByLang = new HashMap<>();

    private long durationTicks;
    private long titleIntervalTicks;
    private long chatIntervalTicks;
    private boolean blindnessEnabled;
    private int slownessAmplifier;
    private int hungerAmplifier;

    private long soundIntervalTicks;
    private float soundVolume;
    private float soundPitch;
    private final List<Sound> scarySounds = new ArrayList<>();

    public PanicManager(TrollXest plugin) {
        this.plugin = plugin;
        loadConfig();
    }

    public void loadConfig() {
        File file = new File(plugin.getDataFolder(), "screamer.yml");
        if (!file.exists()) {
            plugin.saveResource("screamer.yml", false);
        }

        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

        // At 20 ticks per second, the default 15 seconds is 300 ticks. Zero or a negative value
        // makes the first run stop the session at once.
        durationTicks = 20L * cfg.getInt("duration-seconds", 15);
        titleIntervalTicks = Math.max(1, cfg.getInt("title-interval-ticks", 10));
        chatIntervalTicks = Math.max(1, cfg.getInt("chat-interval-ticks", 40));

        blindnessEnabled = cfg.getBoolean("effects.blindness", true);
        slownessAmplifier = cfg.getInt("effects.slowness-amplifier", 1);
        hungerAmplifier = cfg.getInt("effects.hunger-amplifier", 1);

        // The default 60-tick sound interval means a sound at elapsed 0, 60, 120 and so on, well
        // within the 5-tick steps.
        soundIntervalTicks = Math.max(1, cfg.getInt("sounds.interval-ticks", 60));
        soundVolume = (float) cfg.getDouble("sounds.volume", 2.0);
        soundPitch = (float) cfg.getDouble("sounds.pitch", 1.0);

        scarySounds.clear();
        // Each name is trimmed and upper-cased to match a Sound constant. A bad name only logs a
        // warning, so one typo does not drop the rest of the list.
        for (String name : cfg.getStringList("sounds.list")) {
            try {
                scarySounds.add(Sound.valueOf(name.trim().toUpperCase()));
            } catch (IllegalArgumentException ex) {
                plugin.getLogger().warning("screamer.yml: неизвестный звук \"" + name + "\", пропускаю.");
            }
        }

        // Clearing first means languages deleted from the file vanish on reload instead of keeping
        // old text.
        titlesByLang.clear();
        chatMessagesByLang.clear();

        ConfigurationSection messagesSection = cfg.getConfigurationSection("messages");
        if (messagesSection != null) {
            for (String lang : messagesSection.getKeys(false)) {
                ConfigurationSection langSection = messagesSection.getConfigurationSection(lang);
                if (langSection == null) continue;

                List<TitleEntry> titles = new ArrayList<>();
                for (Map<?, ?> entry : langSection.getMapList("titles")) {
                    // Missing "text" or "color" keys turn into the string "null" through
                    // String.valueOf.
                    titles.add(new TitleEntry(String.valueOf(entry.get("text")), String.valueOf(entry.get("color"))));
                }
                titlesByLang.put(lang, titles);
                chatMessagesByLang.put(lang, langSection.getStringList("chat-messages"));
            }
        }

        // Guarantees at least one "en" title, so the fallback lookup in start always returns a
        // non-empty title list.
        if (!titlesByLang.containsKey(FALLBACK_LANG) || titlesByLang.get(FALLBACK_LANG).isEmpty()) {
            List<TitleEntry> fallback = new ArrayList<>();
            fallback.add(new TitleEntry("...", "&c"));
            titlesByLang.put(FALLBACK_LANG, fallback);
        }
        chatMessagesByLang.putIfAbsent(FALLBACK_LANG, new ArrayList<>());
    }

    public boolean isActive(UUID playerId) {
        return activeSessions.containsKey(playerId);
    }

    public void start(Player target) {
        UUID id = target.getUniqueId();
        // A repeated start first cancels the old task, so only one screamer per player runs at a
        // time.
        stop(id);

        // All three effects end exactly when the session does. The false flags suppress the
        // ambient look, particles and icon.
        int durationTicksInt = (int) durationTicks;
        if (blindnessEnabled) {
            target.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, durationTicksInt, 0, false, false, false));
        }
        target.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, durationTicksInt, slownessAmplifier, false, false, false));
        target.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, durationTicksInt, hungerAmplifier, false, false, false));

        // Looked up once per session. Codes missing from the maps fall back to "en".
        String lang = plugin.getLanguageManager().resolveLanguage(target);
        List<TitleEntry> titles = titlesByLang.getOrDefault(lang, titlesByLang.get(FALLBACK_LANG));
        List<String> chatMessages = chatMessagesByLang.getOrDefault(lang, chatMessagesByLang.get(FALLBACK_LANG));

        final Runnable session = new Runnable() {
            // Per-session counters inside the Runnable. elapsed grows by CHECK_PERIOD_TICKS each
            // run, and each feature fires once elapsed reaches its next*At value.
            long elapsed = 0;
            long nextTitleAt = 0;
            long nextChatAt = 0;
            long nextSoundAt = 0;
            int titleIndex = 0;
            int chatIndex = 0;

            @Override
            public void run() {
                // Covers both a player going offline and the duration running out. Either way stop
                // removes the entry and cancels this task.
                if (!target.isOnline() || elapsed >= durationTicks) {
                    stop(id);
                    return;
                }

                if (elapsed >= nextTitleAt && !titles.isEmpty()) {
                    // The modulo makes titles repeat in order once the list is exhausted.
                    TitleEntry entry = titles.get(titleIndex % titles.size());
                    String colored = ChatColor.translateAlternateColorCodes('&', entry.color + entry.text);
                    // A stay of interval plus 2 ticks with no fade-in lets each new title replace
                    // the previous one before it fades, which keeps the screen filled.
                    target.sendTitle(colored, "", 0, (int) titleIntervalTicks + 2, 5);
                    titleIndex++;
                    nextTitleAt = elapsed + titleIntervalTicks;
                }

                if (!chatMessages.isEmpty() && elapsed >= nextChatAt) {
                    String raw = chatMessages.get(chatIndex % chatMessages.size());
                    target.sendMessage(ChatColor.translateAlternateColorCodes('&', raw));
                    chatIndex++;
                    nextChatAt = elapsed + chatIntervalTicks;
                }

                if (!scarySounds.isEmpty() && elapsed >= nextSoundAt) {
                    // The sound is picked uniformly at random on each play and played at the
                    // player's current location.
                    Sound sound = scarySounds.get(ThreadLocalRandom.current().nextInt(scarySounds.size()));
                    target.playSound(target.getLocation(), sound, soundVolume, soundPitch);
                    nextSoundAt = elapsed + soundIntervalTicks;
                }

                // Incremented last, so the very first run at elapsed 0 fires the title, chat and
                // sound together.
                elapsed += CHECK_PERIOD_TICKS;
            }
        };

        // Runs without delay and then every CHECK_PERIOD_TICKS. The handle is stored so stop can
        // cancel it.
        BukkitTask task = Bukkit.getScheduler().runTaskTimer(plugin, session, 0L, CHECK_PERIOD_TICKS);
        activeSessions.put(id, task);
    }

    /**
     * Can run for a player with no session. In that case it only attempts the title reset.
     */
    public void stop(UUID playerId) {
        BukkitTask task = activeSessions.remove(playerId);
        if (task != null) task.cancel();

        // getPlayer yields null once the player has left, so the title is cleared only for players
        // still online.
        Player player = Bukkit.getPlayer(playerId);
        if (player != null && player.isOnline()) {
            player.resetTitle();
        }
    }
}
