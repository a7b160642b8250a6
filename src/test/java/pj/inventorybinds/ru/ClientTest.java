/*
 * Shared base for the client tests. Before each test it closes any screen, gives the game a new
 * player, deletes the mod's config folder and reruns ButtonsConfig.init, so every test starts with
 * an empty default profile. run feeds text commands to Main.handle and returns what was printed;
 * bind, drawnAt and file set up binds and inspect the results, and start launches a separate JVM
 * for behaviour that needs a new process.
 */
package pj.inventorybinds.ru;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.BeforeEach;

import pj.inventorybinds.ru.config.ButtonsConfig;
import pj.inventorybinds.ru.config.buttons.ButtonJson;

/** Plays the stand-in client with the mod as a user would: one input a line, reading what it prints. */
abstract class ClientTest {
    static final Minecraft GAME = new Minecraft();
    static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("inventorybinds");

    @BeforeEach
    void firstStart() throws IOException {
        GAME.setScreenAndShow(null);
        GAME.player = new LocalPlayer();
        if (Files.exists(CONFIG)) {
            try (Stream<Path> files = Files.walk(CONFIG)) {
                // Reverse order deletes files before the directories holding them, since a
                // directory must be empty to be removed.
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
        // Recreates settings.json and profiles/default.json on disk.
        ButtonsConfig.init();
    }

    static String run(String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped for a buffer while the commands run and restored in finally, even
        // when a command throws.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) {
                Main.handle(GAME, line);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            System.setOut(out);
        }
        String screen = printed.toString(StandardCharsets.UTF_8);
        // Fails when the output contains " MISSING" or a quoted string beginning with gui. or key.
        assertFalse(screen.matches("(?s).*( MISSING|\"(gui|key)\\.).*"), screen);
        return screen;
    }

    static ButtonJson bind(String command, int x, int y) {
        ButtonJson bind = new ButtonJson("Bind", command, "minecraft:diamond");
        bind.setX(x);
        bind.setY(y);
        ButtonsConfig.addBind(bind);
        return bind;
    }

    static boolean drawnAt(String render, int x, int y) {
        // The trailing space makes x and y match exactly, so y 34 cannot match a line with 340.
        return render.contains("textures/gui/button_empty.png " + x + " " + y + " ");
    }

    static String file(String name) throws IOException {
        return Files.readString(CONFIG.resolve(name));
    }

    /** Starts the client in a process of its own, in dir, as the README's start command does. */
    static String start(Path dir, String input, String... jvmArgs) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        // Reuses this JVM's options and classpath so the child runs the same classes; extra
        // arguments such as a -D property follow them.
        command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        command.addAll(List.of(jvmArgs));
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main"));
        Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        // Closing the stream after writing gives the child end of input.
        try (var in = process.getOutputStream()) {
            in.write(input.getBytes(StandardCharsets.UTF_8));
        }
        // Reads the merged output and errors until the child closes them, then waits for it to
        // exit.
        String printed = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return printed;
    }
}
