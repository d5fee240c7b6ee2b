/*
 * Runs a timed "hunted" session on one player. loadConfig reads hunted.yml into timings, effect
 * levels, a sound list and per-language titles and chat lines. start applies potion effects,
 * freezes the player through FreezeManager and schedules a task every 5 ticks. That task cycles
 * titles and chat lines, plays random sounds at random pitch, and teleports the player to random
 * safe points around the spot where the session began. Sessions are held per UUID in
 * activeSessions. stop cancels the task, unfreezes the player and clears the title, and it runs
 * both before a new session starts and when the task ends.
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
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;

import ru.ixmedex.trollplugin.utils.RandomLocationUtil;

public class HuntedManager {

    /**
     * One title line. The colour holds '&' codes and is joined in front of the text before
     * translation.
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
     * Period of the session task. Because elapsed only advances in steps of 5, intervals round up
     * to the next multiple of 5: an 8-tick title interval shows titles at 0, 10 and 20.
     */
    private static final long CHECK_PERIOD_TICKS = 5L;

    private final TrollXest plugin;

    /**
     * Running task per player. A key being present is exactly what isActive reports.
     */
    private final Map<UUID, BukkitTask> activeSessions = new HashMap<>();
    /**
     * Keyed by the language codes under "messages". After loadConfig, the "en" entry always exists
     * and holds at least one title.
     */
    private final Map<String, List<TitleEntry>> titlesByLang = new HashMap<>();
    private final Map<String, List<String>> chatMessagesByLang = new HashMap<>();

    private long durationTicks;
    private long titleIntervalTicks;
    private long chatIntervalTicks;
    private long teleportIntervalTicks;
    private double teleportRadius;
    private boolean blindnessEnabled;
    private int slownessAmplifier;
    private int hungerAmplifier;

    private long soundIntervalTicks;
    private float soundVolume;
    private float soundPitchMin;
    private float soundPitchMax;
    private final List<Sound> jarringSounds = new ArrayList<>();

    public HuntedManager(TrollXest plugin) {
        this.plugin = plugin;
        loadConfig();
    }

    public void loadConfig() {
        File file = new File(plugin.getDataFolder(), "hunted.yml");
        if (!file.exists()) {
            plugin.saveResource("hunted.yml", false);
        }

        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

        // Seconds become ticks at 20 per second, so the default 15 gives 300. The value is not
        // clamped, so 0 or less ends the session on its first run before anything is shown.
        durationTicks = 20L * cfg.getInt("duration-seconds", 15);
        // Intervals are clamped to at least 1 tick, but with the 5-tick step any value up to 5
        // fires on every run.
        titleIntervalTicks = Math.max(1, cfg.getInt("title-interval-ticks", 10));
        chatIntervalTicks = Math.max(1, cfg.getInt("chat-interval-ticks", 40));
        teleportIntervalTicks = Math.max(1, cfg.getInt("teleport-interval-ticks", 20));
        teleportRadius = cfg.getDouble("teleport-radius-blocks", 30.0);

        blindnessEnabled = cfg.getBoolean("effects.blindness", true);
        slownessAmplifier = cfg.getInt("effects.slowness-amplifier", 1);
        hungerAmplifier = cfg.getInt("effects.hunger-amplifier", 1);

        soundIntervalTicks = Math.max(1, cfg.getInt("sounds.interval-ticks", 8));
        soundVolume = (float) cfg.getDouble("sounds.volume", 2.5);
        soundPitchMin = (float) cfg.getDouble("sounds.pitch-min", 0.5);
        soundPitchMax = (float) cfg.getDouble("sounds.pitch-max", 1.6);
        // An inverted range is collapsed to the minimum so the random pitch below always has
        // origin no greater than bound.
        if (soundPitchMax < soundPitchMin) soundPitchMax = soundPitchMin;

        jarringSounds.clear();
        // Names are trimmed and upper-cased before Sound.valueOf, so lower-case names with stray
        // spaces still match. Unknown names are logged and skipped, and an empty list disables
        // sounds.
        for (String name : cfg.getStringList("sounds.list")) {
            try {
                jarringSounds.add(Sound.valueOf(name.trim().toUpperCase()));
            } catch (IllegalArgumentException ex) {
                plugin.getLogger().warning("hunted.yml: неизвестный звук \"" + name + "\", пропускаю.");
            }
        }

        // Both maps are rebuilt from scratch, so reloading drops any language removed from the
        // file.
        titlesByLang.clear();
        chatMessagesByLang.clear();

        ConfigurationSection messagesSection = cfg.getConfigurationSection("messages");
        if (messagesSection != null) {
            for (String lang : messagesSection.getKeys(false)) {
                ConfigurationSection langSection = messagesSection.getConfigurationSection(lang);
                if (langSection == null) continue;

                List<TitleEntry> titles = new ArrayList<>();
                // A title map without a "text" or "color" key yields the literal string "null"
                // through String.valueOf.
                for (Map<?, ?> entry : langSection.getMapList("titles")) {
                    titles.add(new TitleEntry(String.valueOf(entry.get("text")), String.valueOf(entry.get("color"))));
                }
                titlesByLang.put(lang, titles);
                chatMessagesByLang.put(lang, langSection.getStringList("chat-messages"));
            }
        }

        // Ensures the "en" fallback used in start always has a title. A listed language with no
        // titles keeps its own empty list, which the task's isEmpty check skips.
        if (!titlesByLang.containsKey(FALLBACK_LANG) || titlesByLang.get(FALLBACK_LANG).isEmpty()) {
            List<TitleEntry> fallback = new ArrayList<>();
            fallback.add(new TitleEntry("...", "&c"));
            titlesByLang.put(FALLBACK_LANG, fallback);
        }
        // The chat fallback may be empty, in which case the task sends no chat lines.
        chatMessagesByLang.putIfAbsent(FALLBACK_LANG, new ArrayList<>());
    }

    public boolean isActive(UUID playerId) {
        return activeSessions.containsKey(playerId);
    }

    public void start(Player target) {
        UUID id = target.getUniqueId();
        // Ending any existing session first means a repeated start replaces the running task
        // instead of stacking a second one.
        stop(id);

        // Effects last exactly the session length in ticks. The three false flags hide them as
        // non-ambient, without particles and without an icon.
        int durationTicksInt = (int) durationTicks;
        if (blindnessEnabled) {
            target.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, durationTicksInt, 0, false, false, false));
        }
        target.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, durationTicksInt, slownessAmplifier, false, false, false));
        target.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, durationTicksInt, hungerAmplifier, false, false, false));

        // The freeze is lifted in stop, which every session exit passes through.
        plugin.getFreezeManager().freeze(id);

        // Every teleport is centred on this starting point, so the player stays within
        // teleportRadius of it instead of drifting farther with each jump.
        Location anchor = target.getLocation().clone();

        // The language is resolved once per session. A code with no entry in the maps falls back
        // to the "en" lists.
        String lang = plugin.getLanguageManager().resolveLanguage(target);
        List<TitleEntry> titles = titlesByLang.getOrDefault(lang, titlesByLang.get(FALLBACK_LANG));
        List<String> chatMessages = chatMessagesByLang.getOrDefault(lang, chatMessagesByLang.get(FALLBACK_LANG));

        final Runnable session = new Runnable() {
            // Schedule state lives in the Runnable, so each session keeps its own counters.
            // elapsed counts ticks since start, and each next*At value is compared against it.
            long elapsed = 0;
            long nextTitleAt = 0;
            long nextChatAt = 0;
            long nextSoundAt = 0;
            long nextTeleportAt = 0;
            int titleIndex = 0;
            int chatIndex = 0;

            @Override
            public void run() {
                // This also ends the session when the player leaves. With the default 300 ticks,
                // the last active run is at elapsed 295 and the run at 300 stops.
                if (!target.isOnline() || elapsed >= durationTicks) {
                    stop(id);
                    return;
                }

                if (elapsed >= nextTitleAt && !titles.isEmpty()) {
                    // Titles cycle in order through the modulo while titleIndex keeps growing.
                    TitleEntry entry = titles.get(titleIndex % titles.size());
                    String colored = ChatColor.translateAlternateColorCodes('&', entry.color + entry.text);
                    // Each title stays two ticks longer than the interval, so with the default 10
                    // ticks it is replaced at tick 10 before its 12-tick stay ends.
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

                if (!jarringSounds.isEmpty() && elapsed >= nextSoundAt) {
                    Sound sound = jarringSounds.get(ThreadLocalRandom.current().nextInt(jarringSounds.size()));
                    // Equal bounds are used directly because nextDouble(origin, bound) requires
                    // origin below bound.
                    float pitch = soundPitchMin == soundPitchMax
                            ? soundPitchMin
                            : (float) ThreadLocalRandom.current().nextDouble(soundPitchMin, soundPitchMax);
                    target.playSound(target.getLocation(), sound, soundVolume, pitch);
                    nextSoundAt = elapsed + soundIntervalTicks;
                }

                if (elapsed >= nextTeleportAt) {
                    // Each jump picks a fresh point around the fixed anchor, not around the
                    // player's current position.
                    Location safe = RandomLocationUtil.randomSafePointNear(anchor, teleportRadius);
                    target.teleport(safe);
                    // Resetting fall distance stops a fall built up before the jump from dealing
                    // damage on landing.
                    target.setFallDistance(0f);
                    nextTeleportAt = elapsed + teleportIntervalTicks;
                }

                // Advanced after all checks, so the first run acts at elapsed 0 and every feature
                // fires immediately.
                elapsed += CHECK_PERIOD_TICKS;
            }
        };

        // Starts without delay and repeats every CHECK_PERIOD_TICKS until stop cancels it.
        BukkitTask task = Bukkit.getScheduler().runTaskTimer(plugin, session, 0L, CHECK_PERIOD_TICKS);
        activeSessions.put(id, task);
    }

    /**
     * Also called from inside the session task, where cancelling prevents further runs. For a
     * player with no session nothing is cancelled, but unfreezing and title reset still happen.
     */
    public void stop(UUID playerId) {
        BukkitTask task = activeSessions.remove(playerId);
        if (task != null) task.cancel();

        plugin.getFreezeManager().unfreeze(playerId);

        // Bukkit.getPlayer gives null for players not online, so the title is cleared only for
        // players still connected.
        Player player = Bukkit.getPlayer(playerId);
        if (player != null && player.isOnline()) {
            player.resetTitle();
        }
    }
}
