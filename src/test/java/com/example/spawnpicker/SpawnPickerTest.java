/*
 * Runs whole game sessions through Main: each test starts games on its own temporary folder with a
 * list of mod ids, sends them text commands and checks the lines they print, such as player:,
 * screen:, button: and outline: lines. System.out is swapped for a buffer before each test and put
 * back after it. The play helpers clear that buffer before each run, so every returned string
 * holds only that run's output. Tests also read and write the JSON config and the world's state
 * file directly, and many start a second game on the same folder to see what persisted.
 */
package com.example.spawnpicker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.spawnpicker.network.SpawnPickerNetworking;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;

/** Each test plays the game through the launcher, as a player types its commands. */
class SpawnPickerTest {
    /**
     * JUnit gives each test its own empty folder, so one test's config and saves never reach
     * another, while every game started within a test shares them.
     */
    @TempDir
    Path dir;
    /**
     * Collects everything the games print; play resets it, so each result holds only the output of
     * its own commands.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Taken when the test object is built, before captureOutput swaps System.out, so restoreOutput
     * can put the real stream back.
     */
    private final PrintStream stdout = System.out;

    @BeforeEach
    void captureOutput() {
        // Replaces System.out for the whole JVM; restoreOutput undoes it after each test, even one
        // that failed.
        System.setOut(new PrintStream(out, true));
    }

    @AfterEach
    void restoreOutput() {
        System.setOut(stdout);
    }

    /** Starts a game on dir with the given mods, types the commands, and returns what it printed. */
    private String play(String mods, String... commands) throws Exception {
        // An empty string gives no mod ids, because "".split(" ") would give one empty id; "chunky
        // voxy" gives two.
        return play(new Main(dir, mods.isEmpty() ? new String[0] : mods.split(" ")), commands);
    }

    private String play(Main game, String... commands) throws Exception {
        // Cleared after the game is built, since arguments are evaluated first, so anything
        // printed during start-up is dropped and only these commands' output is returned.
        out.reset();
        for (String command : commands) {
            // Commands run in order on the same game; one that throws ends the test with that
            // exception.
            game.command(command);
        }
        return out.toString();
    }

    private void writeConfig(String json) throws Exception {
        // The folder is made first because writeString fails when the parent is missing; a game
        // started afterwards on dir reads this file.
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/spawnpicker.json"), json);
    }

    private JsonObject config() throws Exception {
        // Reads the file as the game last wrote it, whether that was load writing defaults or a
        // settings toggle saving.
        return JsonParser.parseString(Files.readString(dir.resolve("config/spawnpicker.json"))).getAsJsonObject();
    }

    private static void assertHas(String out, String... lines) {
        for (String line : lines) {
            // The trailing newline means the text must end a line, so "button: Spawn Here" does
            // not match "button: Spawn Here (inactive)"; the message is built only on failure.
            assertTrue(out.contains(line + "\n"), () -> "missing \"" + line + "\" in:\n" + out);
        }
    }

    private static void assertLacks(String out, String text) {
        // A plain substring check with no newline, so the text must appear nowhere in the output,
        // not even inside a longer line.
        assertFalse(out.contains(text), () -> "unexpected \"" + text + "\" in:\n" + out);
    }

    @Test
    void firstStartWritesDefaultConfig() throws Exception {
        // A first game on an empty folder writes the defaults; JsonParser reads the unquoted keys
        // leniently and JsonObject equality ignores key order.
        play("", "quit");
        assertEquals(JsonParser.parseString("{enabled: true, skipOnExistingWorld: true, showCoordinatesText: true,"
                + " sendSpawnChatMessage: true, keepOutlineForever: false, pregenRadiusChunks: 64}"), config());
    }

    @Test
    void firstJoinHoldsPlayerInSpectatorAndOpensPicker() throws Exception {
        String out = play("", "status", "frame");
        // Before any panning, the coordinates text and the outline name the same block, -2 63 2.
        assertHas(out, "player: 0.50 200.00 0.50 SPECTATOR", "screen: SpawnPickerScreen",
                "text: Right-drag to pan, scroll to zoom, Q/E to rotate, C for top-down", "text: X: -2  Y: 63  Z: 2",
                "button: Spawn Here", "button: Delete World and Quit", "outline: -2.0 63.0 2.0");

        // An empty or cut-off state file, as an interrupted write leaves it, reads as no one chosen.
        for (String state : new String[] {"", "[\"a01e"}) {
            Files.writeString(dir.resolve("saves/world/iwannaspawnthere_state.json"), state);
            assertHas(play("", "status"), "player: 0.50 200.00 0.50 SPECTATOR");
        }
    }

    @Test
    void disabledOrExistingWorldIsLeftAloneUnlessConfigSaysOtherwise() throws Exception {
        writeConfig("{\"enabled\": false}");
        assertHas(play("", "status", "quit"), "player: 0.50 64.00 0.50 SURVIVAL", "screen: none");
        // Quitting with the mod off keeps the world on disk, so the next two games open an
        // existing world.
        assertTrue(Files.exists(dir.resolve("saves/world/region/r.0.0.mca")));

        // An empty object leaves every field at its initial value, so the mod is on but
        // skipOnExistingWorld, true by default, leaves this existing world alone.
        writeConfig("{}");
        assertHas(play("", "status", "quit"), "player: 0.50 64.00 0.50 SURVIVAL", "screen: none");

        // Only skipOnExistingWorld changes, and now the existing world gets the picker too.
        writeConfig("{\"skipOnExistingWorld\": false}");
        assertHas(play("", "status"), "player: 0.50 200.00 0.50 SPECTATOR", "screen: SpawnPickerScreen");
    }

    @Test
    void clientRoutesByChunkyAndVoxy() throws Exception {
        // Built directly so the screen shown right after start-up can be read before any command
        // runs.
        Main game = new Main(dir, "chunky", "voxy");
        Screen dialog = game.client.gui.screen();
        assertEquals("SpawnPickerPregenDialogScreen", dialog.getClass().getSimpleName());
        SpawnPickerNetworking.sendGatedStatus(game.player, true, true);
        // The gated status must not replace the open dialog: the very same screen object is still
        // shown.
        assertSame(dialog, game.client.gui.screen());
        play(game, "quit");

        // With only one of the two mods, a recommendation screen offers the missing one instead of
        // the pregeneration dialog.
        assertHas(play("chunky", "frame", "quit"), "screen: SpawnPickerModRecommendationScreen", "button: Get Voxy",
                "text: You have Chunky. With Voxy as well, you see far more of the land while picking a spawn.");
        assertHas(play("voxy", "frame", "quit"), "button: Get Chunky");
    }

    @Test
    void pregenDialogSendsTheRadiusAndOpensPicker() throws Exception {
        // The box shows the saved radius 64; typing 32 and pressing Pregenerate sends two chunky
        // commands and saves 32 in the config.
        String out = play("chunky voxy", "frame", "type 32", "click Pregenerate", "status", "quit");
        assertHas(out, "text: Pregenerate the Land?", "box: 64", "[command] chunky start minecraft:overworld square 0 0 32 32",
                "[command] chunky confirm", "screen: SpawnPickerScreen");
        assertEquals(32, config().get("pregenRadiusChunks").getAsInt());

        // Non-numeric input still yields 32, the value the previous game saved, since the config
        // carries between games in this test.
        assertHas(play("chunky voxy", "type abc", "click Pregenerate", "quit"), "[command] chunky start minecraft:overworld square 0 0 32 32");
        // A negative radius comes out as 1 for both sides of the square.
        assertHas(play("chunky voxy", "type -5", "click Pregenerate", "quit"), "[command] chunky start minecraft:overworld square 0 0 1 1");

        // Skip opens the picker without sending any command.
        out = play("chunky voxy", "click Skip", "status");
        assertHas(out, "screen: SpawnPickerScreen");
        assertLacks(out, "[command]");
    }

    @Test
    void recommendationOpensMissingModPageOrSkipsToPicker() throws Exception {
        // With only Chunky, Get prints the Voxy page and Skip then moves on to the picker, all in
        // one game.
        assertHas(play("chunky", "click Get", "click Skip", "status"), "[open] https://modrinth.com/mod/voxy",
                "screen: SpawnPickerScreen");
    }

    @Test
    void cameraPansZoomsWithinLimitsRotatesAndGoesTopDown() throws Exception {
        // A 20-pixel drag moves the outlined block from -2 63 2 to 8 63 12, raising both x and z
        // by 10.
        assertHas(play("", "drag 20 0", "frame"), "outline: 8.0 63.0 12.0");
        // The same -20 drag moves the block by different amounts after scrolling in by 100 and
        // after scrolling back out, as the two outlines show.
        assertHas(play("", "scroll 100", "drag -20 0", "frame", "scroll -100", "drag -20 0", "frame", "quit"),
                "outline: -4.0 63.0 0.0", "outline: -39.0 63.0 -36.0");
        // Each key is followed by a 300 wait before its frame; the three frames give the three
        // outlines below, in order.
        String out = play("", "key q", "wait 300", "frame", "key c", "wait 300", "frame", "key c", "key e", "key e",
                "wait 300", "frame", "quit");
        assertHas(out, "outline: 0.0 63.0 3.0", "outline: 0.0 63.0 0.0", "outline: 26.0 93.0 0.0");
    }

    @Test
    void spawnIsRefusedOverWaterLeavesAndBlockedView() throws Exception {
        // Both spots reached by dragging, 8 63 12 and -11 65 11, show Spawn Here only as inactive.
        String out = play("", "drag 20 0", "frame", "drag -20 20", "frame", "quit");
        assertHas(out, "text: X: 8  Y: 63  Z: 12", "text: X: -11  Y: 65  Z: 11", "button: Spawn Here (inactive)");
        // The newline rules out an active Spawn Here button in any frame.
        assertLacks(out, "button: Spawn Here\n");

        // Clicking Spawn after one e turn shows the two hint lines instead of spawning; after the
        // 1600 wait the player is still held at 200 in spectator mode.
        out = play("", "key e", "wait 300", "frame", "click Spawn", "wait 1600", "status", "quit");
        assertHas(out, "text: Something is in the way of this spot.", "text: Pan, zoom or rotate to see it clearly.",
                "player: 0.50 200.00 0.50 SPECTATOR", "screen: SpawnPickerScreen");
    }

    @Test
    void coordinatesTextFollowsConfig() throws Exception {
        writeConfig("{\"showCoordinatesText\": false}");
        String out = play("", "frame");
        assertHas(out, "button: Spawn Here");
        assertLacks(out, "text: X:");
    }

    @Test
    void choosingSpawnLandsPlayerSetsWorldSpawnAndRestoresView() throws Exception {
        // The pick at -2 63 2 lands the player at -1.50 64.00 2.50, the block's centre one level
        // above, and sets world spawn to -2 64 2; status is read after a 1600 wait.
        String out = play("", "frame", "click Spawn", "wait 1600", "status", "frame", "quit");
        assertHas(out, "[chat] Your spawn is set at -2, 2.", "[sound] minecraft:entity.enderman.teleport",
                "player: -1.50 64.00 2.50 SURVIVAL", "spawn: -2 64 2", "screen: none",
                "camera: FIRST_PERSON, fov 70, clouds FANCY", "outline: none");
        // The state file must hold this id once the choice is made.
        assertTrue(Files.readString(dir.resolve("saves/world/iwannaspawnthere_state.json"))
                .contains("a01e3843-e521-3998-958a-f459800e4d11"));

        // Left after choosing: the world stays, and the recorded player is not held again.
        writeConfig("{\"skipOnExistingWorld\": false}");
        assertHas(play("", "status", "quit"), "player: 0.50 64.00 0.50 SURVIVAL", "screen: none");
    }

    @Test
    void choosingSpawnKeepsOutlineAndSkipsChatWhenConfigured() throws Exception {
        writeConfig("{\"sendSpawnChatMessage\": false, \"keepOutlineForever\": true}");
        String out = play("", "frame", "click Spawn", "wait 1600", "frame");
        // The joined string checks that the frame drawn right after "screen: none" still has the
        // outline.
        assertHas(out, "screen: none\noutline: -2.0 63.0 2.0");
        assertLacks(out, "[chat]");
    }

    @Test
    void deleteAndQuitDisconnectsAndDeletesWorld() throws Exception {
        assertHas(play("", "click Delete"), "[disconnected] The world was deleted.");
        assertFalse(Files.exists(dir.resolve("saves/world")));
    }

    @Test
    void leavingBeforeChoosingDeletesWorld() throws Exception {
        // Quitting before any choice removes the world folder, unlike quitting with the mod off,
        // which keeps it.
        play("", "quit");
        assertFalse(Files.exists(dir.resolve("saves/world")));
    }

    @Test
    void configScreenTogglesSaveAtOnceAndDoneReturns() throws Exception {
        // One game for the whole test, so each toggle saves to the file that the next read sees.
        Main game = new Main(dir);
        assertHas(play(game, "modmenu", "frame"), "text: Spawn Picker Settings", "button: Pick a spawn on new worlds: ON");
        for (String toggle : new String[] {"Pick a spawn enabled", "Show showCoordinatesText", "Chat sendSpawnChatMessage",
                "Keep keepOutlineForever"}) {
            // Splits at the last space: "Show showCoordinatesText" gives the button prefix "Show"
            // and the key "showCoordinatesText", and "Pick a spawn enabled" gives "Pick a spawn"
            // and "enabled".
            String[] words = toggle.split(" (?=\\S+$)");
            boolean before = config().get(words[1]).getAsBoolean();
            // The file is read straight after the click, with no Done pressed, so each toggle must
            // save at once.
            play(game, "click " + words[0]);
            assertEquals(!before, config().get(words[1]).getAsBoolean(), toggle);
        }
        // All four labels are flipped from their defaults, and Done goes back to the picker, the
        // screen that was open before modmenu.
        assertHas(play(game, "frame", "click Done", "status"), "button: Pick a spawn on new worlds: OFF",
                "button: Show coordinates: OFF", "button: Chat message after spawning: OFF",
                "button: Keep the spawn outline: ON", "screen: SpawnPickerScreen");
    }
}
