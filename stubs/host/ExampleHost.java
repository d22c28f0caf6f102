// Example host, a stand-in for the game with Fabric Loader: it starts the mod named in fabric.mod.json,
// then plays the game's part from commands read one a line: ticks, keys, the mouse and frames.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class ExampleHost {

    /**
     * Fabric Loader parses fabric.mod.json as JSON and runs every client entrypoint. This pattern
     * takes only the first client entry, and only when it is written as a plain string.
     */
    private static final Pattern CLIENT_ENTRYPOINT = Pattern.compile("\"client\"\\s*:\\s*\\[\\s*\"([^\"]+)\"");

    public final class_310 client;
    private final Consumer<String> out;
    private final Map<String, class_1792> items = new HashMap<>();
    private int mouseX, mouseY;

    public ExampleHost(File runDirectory, Consumer<String> out) throws Exception {
        this.client = new class_310(runDirectory);
        this.out = out;
        String descriptor;
        try (var in = ExampleHost.class.getResourceAsStream("/fabric.mod.json")) {
            descriptor = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher entrypoint = CLIENT_ENTRYPOINT.matcher(descriptor);
        if (!entrypoint.find()) throw new IllegalStateException("fabric.mod.json names no client entrypoint");
        ((ClientModInitializer) Class.forName(entrypoint.group(1)).getDeclaredConstructor().newInstance())
                .onInitializeClient();
    }

    public static void main(String[] args) throws Exception {
        PrintStream stdout = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        ExampleHost host = new ExampleHost(new File("run"), stdout::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            host.command(line);
        }
    }

    public void command(String line) {
        String[] w = line.trim().split("\\s+", 6);
        class_437 screen = client.field_1755;
        try {
            switch (w[0]) {
                case "join" -> {
                    client.field_1724 = new class_310.Player();
                    client.field_1687 = new class_310.World();
                }
                case "wear" -> wear(Integer.parseInt(w[1]), w);
                case "tick" -> {
                    for (int i = Integer.parseInt(w[1]); i > 0; i--) {
                        // A tick here only fires the end-of-tick listeners; the game also updates
                        // the world and player each tick.
                        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(l -> l.onEndTick(client));
                    }
                }
                case "key" -> {
                    int code = w[1].equals("ESC") ? 256 : Character.toUpperCase(w[1].charAt(0));
                    if (screen != null) screen.method_25404(code, 0, 0);
                    else class_304.press(code);
                }
                case "frame" -> {
                    class_332 ctx = new class_332(out);
                    HudRenderCallback.EVENT.listeners.forEach(l -> l.onHudRender(ctx, 1f));
                    if (screen != null) screen.method_25394(ctx, mouseX, mouseY, 1f);
                    out.accept("screen " + (screen == null ? "none" : screen.title.getString()));
                }
                case "click", "drag", "release" -> mouse(screen, w[0], Integer.parseInt(w[1]), Integer.parseInt(w[2]));
                case "size" -> {
                    client.method_22683().width = Integer.parseInt(w[1]);
                    client.method_22683().height = Integer.parseInt(w[2]);
                    if (screen != null) client.method_1507(screen);
                }
                default -> throw new IllegalArgumentException();
            }
        } catch (RuntimeException e) {
            out.accept("unknown command: " + line);
        }
    }

    /** wear SLOT ITEM MAX DAMAGE [LINE…], or wear SLOT - to empty the slot. */
    private void wear(int slot, String[] w) {
        class_1799 stack = new class_1799(w[2].equals("-") ? null : items.computeIfAbsent(w[2], name -> new class_1792(name, 0)));
        if (!stack.method_7960()) {
            stack.maxDamage = Integer.parseInt(w[3]);
            stack.damage = Integer.parseInt(w[4]);
            if (w.length > 5) stack.lines.add(w[5]);
        }
        client.field_1724.method_31548().field_7548.set(slot, stack);
    }

    private void mouse(class_437 screen, String action, int x, int y) {
        if (screen != null) {
            switch (action) {
                case "click" -> screen.method_25402(x, y, 0);
                case "drag" -> screen.method_25403(x, y, 0, x - mouseX, y - mouseY);
                default -> screen.method_25406(x, y, 0);
            }
        }
        mouseX = x;
        mouseY = y;
    }
}
