// Stand-in (stubs/) for the Bukkit API: a player; what they would see or feel is printed with their name.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffect;

public class Player extends Entity implements CommandSender {

    private final String name;
    private final String locale;
    private boolean online = true;

    public Player(String name, String locale, Location location) {
        super(location);
        this.name = name;
        this.locale = locale;
    }

    private void show(String what) {
        System.out.println("[" + name + "] " + what);
    }

    public String getName() {
        return name;
    }

    public String getLocale() {
        return locale;
    }

    public boolean isOnline() {
        return online;
    }

    public void quit() {
        online = false;
    }

    /** Walks there unless a listener cancels the PlayerMoveEvent. */
    public boolean walk(Location to) {
        PlayerMoveEvent event = new PlayerMoveEvent(this);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) super.teleport(to);
        return !event.isCancelled();
    }

    public Location getEyeLocation() {
        Location feet = getLocation();
        // The eye height is fixed at 1.62 here, whereas Bukkit uses the current height, which is
        // lower when sneaking.
        return new Location(feet.getWorld(), feet.getX(), feet.getY() + 1.62, feet.getZ());
    }

    @Override
    public boolean teleport(Location to) {
        show("teleported to " + to);
        return super.teleport(to);
    }

    /**
     * The empty body ignores the distance, whereas Bukkit stores it and bases fall damage on it.
     */
    public void setFallDistance(float distance) {
    }

    @Override
    public void sendMessage(String message) {
        show("chat: " + message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        show("title: " + title + (subtitle.isEmpty() ? "" : " / " + subtitle));
    }

    public void resetTitle() {
        show("title reset");
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        show("sound " + sound + " " + volume + " " + pitch);
    }

    public boolean addPotionEffect(PotionEffect effect) {
        show("effect " + effect);
        return true;
    }
}
