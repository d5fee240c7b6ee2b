/*
 * Sets the plugin up when it is enabled. It stores a static reference, writes the default config,
 * builds the six managers, registers two event listeners and binds four commands. Managers are
 * created before the listeners and commands because those receive the plugin, and at least the
 * hunted sessions call back into its getters for the freeze and language managers. The getters
 * give the rest of the code shared access to one instance of each manager.
 */
package Selnorel.trollXest;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

import ru.ixmedex.trollplugin.commands.HuntedCommand;
import ru.ixmedex.trollplugin.commands.PanicCommand;
import ru.ixmedex.trollplugin.commands.RandomTpCommand;
import ru.ixmedex.trollplugin.commands.ZombieSwarmCommand;
import ru.ixmedex.trollplugin.listeners.FreezeMovementListener;
import ru.ixmedex.trollplugin.listeners.ZombieSwarmListener;
import ru.ixmedex.trollplugin.managers.CooldownManager;
import ru.ixmedex.trollplugin.managers.FreezeManager;
import ru.ixmedex.trollplugin.managers.HuntedManager;
import ru.ixmedex.trollplugin.managers.LanguageManager;
import ru.ixmedex.trollplugin.managers.PanicManager;
import ru.ixmedex.trollplugin.managers.ZombieSwarmManager;

public final class TrollXest extends JavaPlugin {

    /**
     * Set only in onEnable and never reset here, so getInstance returns null until the plugin has
     * been enabled.
     */
    private static TrollXest instance;

    private CooldownManager cooldownManager;
    private ZombieSwarmManager zombieSwarmManager;
    private LanguageManager languageManager;
    private PanicManager panicManager;
    private FreezeManager freezeManager;
    private HuntedManager huntedManager;

    @Override
    public void onEnable() {
        // Assigned before anything else, so code built below that reaches the plugin through
        // getInstance already finds it.
        instance = this;

        // Writes the bundled config.yml into the data folder only when no copy exists there,
        // leaving an edited file untouched.
        saveDefaultConfig();


        cooldownManager = new CooldownManager();
        zombieSwarmManager = new ZombieSwarmManager(this);

        languageManager = new LanguageManager(this);
        panicManager = new PanicManager(this);
        freezeManager = new FreezeManager();
        // HuntedManager reads hunted.yml in its constructor. Its sessions later call the freeze
        // and language managers created above, so those fields must be set before any command can
        // start a session.
        huntedManager = new HuntedManager(this);

        Bukkit.getPluginManager().registerEvents(
                new FreezeMovementListener(this), this);
        Bukkit.getPluginManager().registerEvents(
                new ZombieSwarmListener(), this);

        //регистрация команды выдёргивания тпшками
        PluginCommand rtpCommand = getCommand("randomtp");
        // One object serves as both executor and tab completer, the same pattern all four commands
        // below follow.
        RandomTpCommand mainRTCommand = new RandomTpCommand(this);
        // The command must be declared in plugin.yml, because getCommand returns null otherwise
        // and this call would throw, ending onEnable early.
        rtpCommand.setExecutor(mainRTCommand);
        rtpCommand.setTabCompleter(mainRTCommand);

        //регистрация команды призыва зомби
        PluginCommand zombieCommand = getCommand("zombieswarm");
        ZombieSwarmCommand mainZombieCommand = new ZombieSwarmCommand(this);
        zombieCommand.setExecutor(mainZombieCommand);
        zombieCommand.setTabCompleter(mainZombieCommand);


        //регистрация скримера
        PluginCommand panicCommand = getCommand("panic");
        PanicCommand mainPanicCommand = new PanicCommand(this);
        panicCommand.setExecutor(mainPanicCommand);
        panicCommand.setTabCompleter(mainPanicCommand);

        //регистрация /hunted
        PluginCommand huntedCommand = getCommand("hunted");
        HuntedCommand mainHuntedCommand = new HuntedCommand(this);
        huntedCommand.setExecutor(mainHuntedCommand);
        huntedCommand.setTabCompleter(mainHuntedCommand);

        getLogger().info("TrollXest включён.");
    }

    @Override
    public void onDisable() {
        getLogger().info("TrollXest выключен.");
    }

    public static TrollXest getInstance() {
        return instance;
    }

    public CooldownManager getCooldownManager() {
        return cooldownManager;
    }

    public ZombieSwarmManager getZombieSwarmManager() {
        return zombieSwarmManager;
    }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }

    public PanicManager getPanicManager() {
        return panicManager;
    }

    public FreezeManager getFreezeManager() {
        return freezeManager;
    }

    public HuntedManager getHuntedManager() {
        return huntedManager;
    }
}
