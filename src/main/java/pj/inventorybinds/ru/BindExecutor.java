/*
 * Runs a bind's command steps, either at once or later by wall-clock delay. run plays a click
 * sound and walks the steps, summing delays into absolute timestamps: steps already due fire at
 * once and the rest go into QUEUE. The end-of-tick handler that init registers fires queued
 * entries once their time has come and removes them. Both paths lock on QUEUE. fire sends a
 * command, opens a prefilled chat screen, or sends a chat message, depending on the bind type.
 */
package pj.inventorybinds.ru;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;

import pj.inventorybinds.ru.config.buttons.ButtonJson;

public final class BindExecutor {

    /**
     * fireAt is an absolute System.currentTimeMillis() value, not a delay, so the tick handler
     * only compares it against the current time.
     */
    private record Pending(long fireAt, String command, ButtonJson.BindType type) {
    }

    private static final List<Pending> QUEUE = new ArrayList<>();

    private BindExecutor() {
    }

    public static void init() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (QUEUE.isEmpty()) {
                return;
            }
            long now = System.currentTimeMillis();
            synchronized (QUEUE) {
                Iterator<Pending> it = QUEUE.iterator();
                while (it.hasNext()) {
                    Pending p = it.next();
                    // Every entry that is due fires in the same tick, in insertion order; entries
                    // not yet due stay for later ticks.
                    if (now >= p.fireAt()) {
                        fire(client, p.command(), p.type());
                        it.remove();
                    }
                }
            }
        });
    }

    public static void run(ButtonJson bind) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            return;
        }
        mc.getSoundManager().play(SimpleSoundInstance.forUI(
                SoundEvents.UI_BUTTON_CLICK, 1.0F));

        ButtonJson.BindType type = bind.getBindType();
        List<ButtonJson.CommandStep> steps = bind.getEffectiveSteps();

        long now = System.currentTimeMillis();
        long at = now;
        boolean scheduledAny = false;
        // Delays accumulate, and the first non-empty step's delay is ignored. For steps (500,"a"),
        // (0,"b"), (1000,"c"): a and b fire now, and c is queued for now+1000.
        for (ButtonJson.CommandStep step : steps) {
            String cmd = step.getCommand();
            // Empty commands are skipped without setting scheduledAny, so after leading empty
            // steps the first real step still ignores its delay.
            if (cmd.isEmpty()) {
                continue;
            }
            if (scheduledAny) {
                // Negative delays are clamped to 0, so a later step never gets an earlier time
                // than the one before it.
                at += Math.max(0, step.getDelay());
            }
            // at equals now only while every delay so far is zero, and those steps fire
            // synchronously.
            if (at <= now) {
                fire(mc, cmd, type);
            } else {
                synchronized (QUEUE) {
                    QUEUE.add(new Pending(at, cmd, type));
                }
            }
            scheduledAny = true;
        }
    }

    private static void fire(Minecraft mc, String raw, ButtonJson.BindType type) {
        // The player can disconnect between queueing and firing; the tick handler still removes
        // the entry, so it is dropped.
        if (mc.player == null || mc.player.connection == null) {
            return;
        }

        switch (type) {
            case COMMAND -> {
                // A single leading "/" is stripped before sendCommand, so "/spawn" and "spawn"
                // both send "spawn".
                String cmd = raw.startsWith("/") ? raw.substring(1) : raw;
                mc.player.connection.sendCommand(cmd);
            }
            case SUGGEST -> {
                // A leading "!" is stripped and a "/" is ensured, so "!tp" opens chat prefilled
                // with "/tp " and the cursor after the trailing space.
                String cmd = raw.startsWith("!") ? raw.substring(1) : raw;
                if (!cmd.startsWith("/")) {
                    cmd = "/" + cmd;
                }
                mc.setScreenAndShow(new ChatScreen(cmd + " ", true));
            }
            case CHAT -> {
                // A leading backslash is removed, so "\/hi" is sent as the chat text "/hi".
                String msg = raw.startsWith("\\") ? raw.substring(1) : raw;
                mc.player.connection.sendChat(msg);
            }
        }
    }
}
