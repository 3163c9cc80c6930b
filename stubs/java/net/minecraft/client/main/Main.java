// Stand-in for the game's launcher, playing the host's part: loads the mod as Fabric Loader does, starts the integrated server, joins one player and reads typed commands.
package net.minecraft.client.main;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.lwjgl.glfw.GLFW;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class Main {
    private static final int CENTER_X = Gui.WIDTH / 2;
    private static final int CENTER_Y = Gui.HEIGHT / 2;
    private static final Map<String, Integer> KEYS = Map.of("q", GLFW.GLFW_KEY_Q, "e", GLFW.GLFW_KEY_E,
            "c", GLFW.GLFW_KEY_C, "esc", GLFW.GLFW_KEY_ESCAPE);

    public final MinecraftServer server;
    public final Minecraft client;
    public final ServerPlayer player;
    private final ModMenuApi modMenu;

    /** Starts a game on gameDir with the given mods beside this one, and joins the player "Player". */
    public Main(Path gameDir, String... modIds) throws Exception {
        Event.clearAll();
        Set<String> mods = new HashSet<>(List.of(modIds));
        mods.add("spawnpicker");
        new FabricLoader(gameDir, mods);
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        ((ModInitializer) entrypoint(entrypoints, "main")).onInitialize();
        client = new Minecraft();
        ((ClientModInitializer) entrypoint(entrypoints, "client")).onInitializeClient();
        modMenu = (ModMenuApi) entrypoint(entrypoints, "modmenu");

        Map<BlockPos, BlockState> blocks = new HashMap<>();
        server = new MinecraftServer(gameDir.resolve("saves").resolve("world"), blocks);
        buildWorld(server.overworld());
        client.setSingleplayerServer(server);
        server.start();

        BlockPos spawn = server.overworld().getRespawnData().globalPos().pos();
        client.level = new ClientLevel(blocks);
        client.player = new LocalPlayer();
        player = new ServerPlayer(server.overworld(),
                UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)));
        for (Entity entity : List.of(client.player, player)) {
            entity.setPos(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5);
        }
        server.join(player);
    }

    /**
     * Unlike the game's launcher, which parses named options such as --gameDir and opens a window,
     * this takes the game folder as its first argument and extra mod ids after it, then runs
     * commands read line by line from standard input, with quit run when input ends.
     */
    public static void main(String[] args) throws Exception {
        Main game = new Main(Path.of(args[0]), Arrays.copyOfRange(args, 1, args.length));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!game.command(line)) {
                return;
            }
        }
        game.command("quit");
    }

    private static Object entrypoint(JsonObject entrypoints, String name) throws ReflectiveOperationException {
        return Class.forName(entrypoints.getAsJsonArray(name).get(0).getAsString()).getDeclaredConstructor().newInstance();
    }

    /** Near the spawn: a pond, an oak-leaf crown and a stone tower. */
    private static void buildWorld(Level level) {
        fill(level, Blocks.WATER, 6, 63, 10, 10, 63, 14);
        fill(level, Blocks.OAK_LEAVES, -13, 64, 11, -11, 66, 13);
        fill(level, Blocks.STONE, 24, 64, -1, 26, 99, 1);
    }

    private static void fill(Level level, BlockState state, int x0, int y0, int z0, int x1, int y1, int z1) {
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    level.setBlock(new BlockPos(x, y, z), state);
                }
            }
        }
    }

    /** Runs one typed command; false once the player has quit. */
    public boolean command(String line) throws InterruptedException {
        String[] words = line.trim().split(" ", 2);
        String arg = words.length > 1 ? words[1] : "";
        Screen screen = client.gui.screen();
        if (screen == null && List.of("click", "drag", "scroll", "key", "type").contains(words[0])) {
            System.out.println("no screen is open");
            return true;
        }
        switch (words[0]) {
            case "frame" -> frame(true);
            case "wait" -> {
                long end = System.currentTimeMillis() + Long.parseLong(arg);
                while (System.currentTimeMillis() < end) {
                    frame(false);
                    Thread.sleep(10);
                }
            }
            case "click" -> screen.widgets.stream()
                    .filter(w -> w instanceof Button && w.getMessage().getString().startsWith(arg))
                    .findFirst()
                    .ifPresent(w -> screen.mouseClicked(new MouseButtonEvent(w.x + 1, w.y + 1, 0), false));
            case "drag" -> {
                String[] d = arg.split(" ");
                double x = CENTER_X + Double.parseDouble(d[0]);
                double y = CENTER_Y + Double.parseDouble(d[1]);
                screen.mouseClicked(new MouseButtonEvent(CENTER_X, CENTER_Y, 1), false);
                screen.mouseDragged(new MouseButtonEvent(x, y, 1), x - CENTER_X, y - CENTER_Y);
                screen.mouseReleased(new MouseButtonEvent(x, y, 1));
            }
            case "scroll" -> screen.mouseScrolled(CENTER_X, CENTER_Y, 0, Double.parseDouble(arg));
            case "key" -> screen.keyPressed(new KeyEvent(KEYS.get(arg), 0, 0));
            case "type" -> {
                if (screen.getFocused() instanceof EditBox box) {
                    box.setValue(arg);
                }
            }
            case "modmenu" -> client.gui.setScreen(modMenu.getModConfigScreenFactory().create(screen));
            case "status" -> {
                BlockPos spawn = server.overworld().getRespawnData().globalPos().pos();
                System.out.printf(Locale.ROOT, "player: %.2f %.2f %.2f %s%nspawn: %d %d %d%nscreen: %s%n"
                                + "camera: %s, fov %d, clouds %s%n",
                        player.getX(), player.getY(), player.getZ(), player.gameMode.getGameModeForPlayer(),
                        spawn.getX(), spawn.getY(), spawn.getZ(), name(screen), client.options.getCameraType(),
                        client.options.fov().get(), client.options.cloudStatus().get());
            }
            case "quit" -> {
                if (server.isRunning()) {
                    server.leave(player);
                }
                return false;
            }
            default -> System.out.println("unknown command: " + line);
        }
        // A client whose server has stopped has left the world.
        if (!server.isRunning() && client.gui.screen() != null) {
            client.gui.setScreen(null);
        }
        return true;
    }

    /** Draws the open screen, then the level, whose render event runs with the camera at the player's eye. */
    private void frame(boolean print) {
        Screen screen = client.gui.screen();
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        if (screen != null) {
            screen.extractBackground(graphics, CENTER_X, CENTER_Y, 0);
            screen.extractRenderState(graphics, CENTER_X, CENTER_Y, 0);
        }
        LevelRenderContext context = new LevelRenderContext(
                new Vec3(client.player.getX(), client.player.getEyeY(), client.player.getZ()));
        LevelRenderEvents.AFTER_TRANSLUCENT_TERRAIN.listeners.forEach(l -> l.afterTranslucentTerrain(context));
        if (print) {
            System.out.println("screen: " + name(screen));
            graphics.drawn.forEach(System.out::println);
            Vec3 o = context.outline;
            System.out.println(o == null ? "outline: none" : String.format(Locale.ROOT, "outline: %.1f %.1f %.1f", o.x, o.y, o.z));
        }
    }

    private static String name(Screen screen) {
        return screen == null ? "none" : screen.getClass().getSimpleName();
    }
}
