/*
 * Holds the mod's settings and the active profile's binds in static fields and mirrors them to
 * JSON files. init reads settings.json, then loads the profile it names through switchToProfile,
 * which replaces the bind list and rewrites settings.json. Bind edits go straight to the list from
 * getButtons and reach disk only through saveCurrentProfile, while setButtonsVisible and
 * setGridSnap save at once. Read and write errors are logged, and a missing or unparsable file
 * yields defaults.
 */
package pj.inventorybinds.ru.config;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

import pj.inventorybinds.ru.InventoryBinds;
import pj.inventorybinds.ru.config.buttons.ButtonJson;
import pj.inventorybinds.ru.config.buttons.InventoryBindsConfig;

/**
 * The mod's store, under {@code inventorybinds/} in the config directory: the settings and the
 * current profile's name in {@code settings.json}, each profile's binds in
 * {@code profiles/<name>.json}.
 */
public final class ButtonsConfig {
    /**
     * Field names map to underscored keys, e.g. item_id, bind_type and anchor_right in profile
     * files.
     */
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .setPrettyPrinting()
            .create();
    private static final Type BINDS = new TypeToken<List<ButtonJson>>() { }.getType();
    private static final String DEFAULT_PROFILE = "default";
    /**
     * A profile name becomes a file name, so path separators, the other characters Windows forbids
     * in file names and control characters are refused, e.g. "a/b" or "a:b".
     */
    private static final Pattern INVALID_NAME_CHAR = Pattern.compile("[\\\\/:*?\"<>|\\p{Cntrl}]");

    private static State state = new State();
    private static List<ButtonJson> buttons = new ArrayList<>();

    // What settings.json holds.
    private static final class State {
        private String profile = DEFAULT_PROFILE;
        private InventoryBindsConfig settings = new InventoryBindsConfig();
    }

    private ButtonsConfig() {
    }

    /**
     * Call before the other methods. A profile file is written only when absent, so one that
     * exists but fails to parse stays on disk while the binds start empty.
     */
    public static void init() {
        State loaded = read(settingsFile(), State.class);
        state = loaded != null ? loaded : new State();
        switchToProfile(state.profile);
        if (!Files.exists(profileFile(state.profile))) {
            saveCurrentProfile();
        }
    }

    public static InventoryBindsConfig getInventoryBindsConfig() {
        return state.settings;
    }

    public static String getCurrentProfileName() {
        return state.profile;
    }

    /**
     * The live list, not a copy; edits made through it are what saveCurrentProfile writes.
     */
    public static List<ButtonJson> getButtons() {
        return buttons;
    }

    public static void addBind(ButtonJson bind) {
        buttons.add(bind);
    }

    public static void removeBindAt(int index) {
        buttons.remove(index);
    }

    public static void setButtonsVisible(boolean visible) {
        state.settings.setButtonsVisible(visible);
        saveState();
    }

    public static void setGridSnap(boolean gridSnap) {
        state.settings.setGridSnap(gridSnap);
        saveState();
    }

    public static void saveState() {
        write(settingsFile(), state);
    }

    public static void saveCurrentProfile() {
        write(profileFile(state.profile), buttons);
    }

    /**
     * Names lose their .json suffix and are sorted, e.g. default.json and pvp.json give [default,
     * pvp]; a missing profiles directory is logged and gives an empty list.
     */
    public static List<String> listProfiles() {
        List<String> names = new ArrayList<>();
        try (Stream<Path> files = Files.list(profilesDir())) {
            files.map(file -> file.getFileName().toString())
                    .filter(file -> file.endsWith(".json"))
                    .map(file -> file.substring(0, file.length() - ".json".length()))
                    .sorted()
                    .forEach(names::add);
        } catch (IOException e) {
            InventoryBinds.LOGGER.warn("Failed to list profiles", e);
        }
        return names;
    }

    /**
     * The name is not checked here; a missing or unreadable file gives an empty list, and unsaved
     * edits to the old list are dropped.
     */
    public static void switchToProfile(String name) {
        List<ButtonJson> loaded = read(profileFile(name), BINDS);
        buttons = loaded != null ? loaded : new ArrayList<>();
        state.profile = name;
        saveState();
    }

    /**
     * Trims first, so " pvp " creates pvp and " default " collides with default. Writing the empty
     * file right away makes the new name appear in listProfiles.
     */
    public static boolean createProfile(String name) {
        String trimmed = name.trim();
        if (trimmed.isEmpty() || INVALID_NAME_CHAR.matcher(trimmed).find() || listProfiles().contains(trimmed)) {
            return false;
        }
        switchToProfile(trimmed);
        saveCurrentProfile();
        return true;
    }

    /**
     * Keeps at least one profile: with one or none listed it refuses. Deleting the current profile
     * moves to the first remaining name, e.g. deleting default from [default, pvp] selects pvp.
     */
    public static boolean deleteProfile(String name) {
        List<String> profiles = listProfiles();
        if (profiles.size() <= 1) {
            return false;
        }
        try {
            Files.deleteIfExists(profileFile(name));
        } catch (IOException e) {
            InventoryBinds.LOGGER.warn("Failed to delete profile {}", name, e);
            return false;
        }
        profiles.remove(name);
        if (name.equals(state.profile)) {
            switchToProfile(profiles.get(0));
        }
        return true;
    }

    private static Path settingsFile() {
        return FabricLoader.getInstance().getConfigDir().resolve(InventoryBinds.MOD_ID).resolve("settings.json");
    }

    private static Path profilesDir() {
        return settingsFile().resolveSibling("profiles");
    }

    private static Path profileFile(String name) {
        return profilesDir().resolve(name + ".json");
    }

    /**
     * Null means missing or unreadable alike, so callers fall back to defaults in both cases.
     */
    private static <T> T read(Path file, Type type) {
        if (!Files.exists(file)) {
            return null;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            return GSON.fromJson(reader, type);
        } catch (IOException | JsonParseException e) {
            InventoryBinds.LOGGER.warn("Failed to read {}", file, e);
            return null;
        }
    }

    private static void write(Path file, Object value) {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(value));
        } catch (IOException e) {
            InventoryBinds.LOGGER.warn("Failed to write {}", file, e);
        }
    }
}
