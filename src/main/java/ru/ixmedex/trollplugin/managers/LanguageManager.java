package ru.ixmedex.trollplugin.managers;

import Selnorel.trollXest.TrollXest;

import org.bukkit.entity.Player;

public class LanguageManager {

    private final TrollXest plugin;

    public LanguageManager(TrollXest plugin) {
        this.plugin = plugin;
    }

    /**
     * Ключ раздела messages для игрока: language из config.yml, где auto — язык клиента игрока
     * (ru_ru → ru), а любое другое значение — язык для всех.
     */
    public String resolveLanguage(Player player) {
        String language = plugin.getConfig().getString("language", "auto");
        if (!language.equalsIgnoreCase("auto")) return language;

        String locale = player.getLocale().toLowerCase();
        int underscore = locale.indexOf('_');
        return underscore < 0 ? locale : locale.substring(0, underscore);
    }
}
