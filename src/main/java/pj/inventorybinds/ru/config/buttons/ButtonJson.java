/*
 * Plain data for one bind, read and changed through getters and setters that check nothing. The
 * choice between one command and several is made in isMulti and getEffectiveSteps. The commands
 * list counts as the bind's steps only when it holds two or more entries; otherwise the lone
 * command becomes one step with delay 0. tooltipLines reads through that same choice.
 */
package pj.inventorybinds.ru.config.buttons;

import java.util.ArrayList;
import java.util.List;

/**
 * One bind: where it sits around the inventory, its icon, and what it sends. A single command is
 * kept in {@code command}; a multi-step bind keeps its steps in {@code commands}.
 */
public class ButtonJson {

    public enum BindType {
        COMMAND,
        SUGGEST,
        CHAT
    }

    /**
     * A command paired with an int delay; copy() builds a new step with the same two values, so
     * editing the copy leaves this step unchanged.
     */
    public static class CommandStep {
        private String command;
        private int delay;

        public CommandStep(String command, int delay) {
            this.command = command;
            this.delay = delay;
        }

        /**
         * Private, so only this class or reflection can call it; it gives a step with an empty
         * command and delay 0.
         */
        private CommandStep() {
            this("", 0);
        }

        public String getCommand() {
            return command;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public int getDelay() {
            return delay;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }

        public CommandStep copy() {
            return new CommandStep(command, delay);
        }
    }

    private String name = "";
    private String command = "";
    /**
     * Starts as an empty mutable list. getCommands hands out this same list, so adding or removing
     * through it changes the bind.
     */
    private List<CommandStep> commands = new ArrayList<>();
    private String itemId = "";
    private BindType bindType = BindType.COMMAND;
    private int x;
    private int y;
    private boolean anchorRight;
    private boolean anchorBottom;
    private boolean hide;

    public ButtonJson(String name, String command, String itemId) {
        this.name = name;
        this.command = command;
        this.itemId = itemId;
    }

    private ButtonJson() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public List<CommandStep> getCommands() {
        return commands;
    }

    /**
     * A list with exactly one step still counts as single: with one step "/a" and command "/b",
     * the bind runs just "/b".
     */
    public boolean isMulti() {
        return commands.size() > 1;
    }

    public List<CommandStep> getEffectiveSteps() {
        // The single case builds a new immutable one-element list on each call, so adding to it
        // throws; the multi case returns the live commands list.
        return isMulti() ? commands : List.of(new CommandStep(command, 0));
    }

    /** The command lines shown under the name in the bind's tooltip; none when hidden. */
    public List<String> tooltipLines() {
        List<String> lines = new ArrayList<>();
        // With hide set, the tooltip is empty whatever the steps hold.
        if (!hide) {
            for (CommandStep step : getEffectiveSteps()) {
                // Empty commands are skipped, so a single bind whose command is "" shows no lines.
                if (!step.getCommand().isEmpty()) {
                    lines.add(step.getCommand());
                }
            }
        }
        return lines;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public BindType getBindType() {
        return bindType;
    }

    public void setBindType(BindType bindType) {
        this.bindType = bindType;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public boolean isAnchorRight() {
        return anchorRight;
    }

    public boolean isAnchorBottom() {
        return anchorBottom;
    }

    public boolean getHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }
}
