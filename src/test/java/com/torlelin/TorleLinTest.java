/*
 * Drives the mod end to end through ExampleHost. Each test starts the mod in a fresh run
 * directory, then sends host commands for ticks, worn armour, keys, mouse actions and frames. The
 * draw context records each draw call as one text line, so HUD and screen output are checked as
 * lists of strings. The mod's state lives in statics that outlast a test, so freshGame resets it
 * before each one. run reuses one output list, so a result must be checked before the next call.
 */
package com.torlelin;

import static org.junit.jupiter.api.Assertions.*;

import com.torlelin.armor.ArmorDurabilityReader;
import com.torlelin.config.ConfigManager;
import com.torlelin.hud.ArmorHudConfigScreen;
import com.torlelin.hud.ArmorHudRenderer;

import host.ExampleHost;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_437;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each test starts the mod in the example host, which fires its listeners as the game does. */
class TorleLinTest {

    private Path runDir;
    private ExampleHost host;
    private class_310 client;
    private final List<String> out = new ArrayList<>();

    @BeforeEach
    void freshGame() throws Exception {
        // Listeners, bindings and renderer settings are static. Without these resets a second
        // start would add a second tick and HUD listener and inherit the previous test's settings.
        ClientTickEvents.END_CLIENT_TICK.listeners.clear();
        HudRenderCallback.EVENT.listeners.clear();
        class_304.ALL.clear();
        ArmorHudRenderer.setVisible(true);
        for (int i = 0; i < 4; i++) {
            ArmorHudRenderer.setSlotVisible(i, true);
            // -1 is the value the tests treat as the default layout, as the malformed-number test
            // expects.
            ArmorHudRenderer.posX[i] = ArmorHudRenderer.posY[i] = -1;
        }
        // The reader's private static tick counter goes back to 0 so the every-fifth-tick test
        // counts from a known start.
        Field counter = ArmorDurabilityReader.class.getDeclaredField("tickCounter");
        counter.setAccessible(true);
        counter.setInt(null, 0);
        Files.createDirectories(Path.of("target"));
        // Each test gets its own directory, so a config saved by one test is never loaded by
        // another.
        runDir = Files.createTempDirectory(Path.of("target"), "run");
    }

    private void start(String... commands) throws Exception {
        host = new ExampleHost(runDir.toFile(), out::add);
        client = host.client;
        run(commands);
    }

    private List<String> run(String... commands) {
        // The same list is cleared and returned, so the next run or start call empties what an
        // earlier call returned.
        out.clear();
        for (String command : commands) host.command(command);
        return out;
    }

    private Properties saved() throws IOException {
        Properties p = new Properties();
        try (FileReader r = new FileReader(runDir.resolve("torlelin.config").toFile())) {
            p.load(r);
        }
        return p;
    }

    @Test
    void startLoadsConfigFromRunDirectoryAndRegistersListeners() throws Exception {
        // The file is written before start so it is read during initialisation; slot 1 is absent
        // and must stay visible.
        Files.writeString(runDir.resolve("torlelin.config"), "hud_visible=false\nhud_slot_2=false\n");
        start();
        assertFalse(ArmorHudRenderer.isVisible());
        assertFalse(ArmorHudRenderer.isSlotVisible(2));
        assertTrue(ArmorHudRenderer.isSlotVisible(1));
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.listeners.size());
        assertEquals(1, HudRenderCallback.EVENT.listeners.size());
        // The host maps letters to their upper-case char code, so the binding is expected on 'I',
        // code 73.
        assertEquals('I', class_304.ALL.get(0).keyCode);
    }

    @Test
    void slotsAreReadEveryFifthTickInAWorld() throws Exception {
        // Three ticks before join and four after make seven, yet the slot must not have been read
        // yet: only ticks in a world count.
        start("tick 3", "join", "wear 3 helmet 363 113", "tick 4");
        assertNull(ArmorDurabilityReader.getPercent(3), "ticks before joining count, or the read came early");
        run("tick 1");
        // (363 − 113) / 363 is about 68.9 of the durability left, expected as 69.
        assertEquals(69, ArmorDurabilityReader.getPercent(3));
        assertFalse(ArmorDurabilityReader.isLoreBased(3));
    }

    @Test
    void tooltipLineWinsOverDamageAndEmptyOrUnbreakableGiveNothing() throws Exception {
        start("join", "wear 2 chest 363 0 Durability: 40%", "wear 1 stick 0 0");
        // This adds a second durability line after the 40% one on the same stack; the test expects
        // the later 30% to count.
        client.field_1724.method_31548().field_7548.get(2).lines.add("Durability: 30%");
        run("tick 5");
        assertEquals(30, ArmorDurabilityReader.getPercent(2));
        assertTrue(ArmorDurabilityReader.isLoreBased(2));
        // The stick has max damage 0, so it is not damageable, and slot 0 was never worn, so both
        // slots give null.
        assertNull(ArmorDurabilityReader.getPercent(1));
        assertNull(ArmorDurabilityReader.getPercent(0));
        // With no tooltip line the value falls back to damage: (363 − 181) / 363 is about 50.1,
        // expected as 50.
        run("wear 2 chest 363 181", "tick 5");
        assertEquals(50, ArmorDurabilityReader.getPercent(2));
        assertFalse(ArmorDurabilityReader.isLoreBased(2));
    }

    @Test
    void hudDrawsIconAndBarForEachSlot() throws Exception {
        // Slot 2 has a durability line, and its icon is expected to be the netherite chestplate,
        // not the worn item.
        start("join", "wear 3 helmet 100 50", "wear 0 boots 100 25", "wear 2 chest 100 0 Durability: 40%", "tick 5");
        List<String> frame = run("frame");
        // Icons sit 22 pixels apart from the top, slot 3 at y 6 down to slot 0 at y 72; the 50%
        // helmet fills 7 of the 14-pixel bar from x 11 to 25.
        assertTrue(frame.containsAll(List.of(
                "item helmet 11 6 0.875", "fill 11 21 25 22 FF202020", "fill 11 21 18 22 FFFFFF00",
                "item boots 11 72 0.875", "fill 11 87 22 88 FF7FFF00",
                "item netherite_chestplate 11 28 0.875")), frame.toString());
        assertEquals(10, frame.size(), "three slots of three lines, then the screen line");
    }

    @Test
    void hudFollowsSavedRatioAndSwitches() throws Exception {
        start("join", "wear 3 helmet 100 50", "wear 0 boots 100 25", "tick 5");
        // The expected y 109 is 0.5 × (240 − 22), the window height less the box height seen in
        // the drag test.
        ArmorHudRenderer.posX[3] = ArmorHudRenderer.posY[3] = 0.5;
        assertTrue(run("frame").contains("item helmet 207 109 0.875"));
        ArmorHudRenderer.setSlotVisible(3, false);
        assertEquals(List.of("item boots 11 72 0.875"), run("frame").stream().filter(l -> l.startsWith("item")).toList());
        ArmorHudRenderer.setVisible(false);
        assertEquals(List.of("screen none"), run("frame"));
    }

    @Test
    void keyOpensSettingsOnlyInAWorldWithNoOtherScreen() throws Exception {
        start("key I", "tick 1");
        assertNull(client.field_1755);
        // An anonymous subclass is needed because the screen's constructor is protected.
        class_437 other = new class_437(class_2561.method_43470("other")) {};
        run("join");
        client.method_1507(other);
        // The earlier press must not replace a screen the player already has open.
        run("tick 1");
        assertSame(other, client.field_1755);
        client.method_1507(null);
        run("tick 1");
        assertNull(client.field_1755, "a press taken while another screen was open must not wait");
        run("key I", "tick 1");
        assertInstanceOf(ArmorHudConfigScreen.class, client.field_1755);
    }

    @Test
    void iAgainClosesTheSettingsScreenAndOtherKeysGoToItsDefault() throws Exception {
        start("join", "key I", "tick 1");
        assertTrue(run("frame").contains("screen 내구도 HUD 설정"));
        // While a screen is open the host sends keys to it, not to the binding. No armour is worn,
        // so the frame holds only the screen line.
        assertEquals(List.of("screen none"), run("key I", "frame"));
        // The settings screen ignores X and stays open until Escape reaches the default close.
        run("key I", "tick 1", "key X");
        assertNotNull(client.field_1755);
        run("key ESC");
        assertNull(client.field_1755);
    }

    @Test
    void settingsButtonsSwitchAndSaveAtOnce() throws Exception {
        // The first click lands in the 105×20 HUD button at 103, 208, and the second in the 58×20
        // slot-0 button at 93, 182.
        start("join", "key I", "tick 1", "click 150 215", "click 100 190");
        assertFalse(ArmorHudRenderer.isVisible());
        assertFalse(ArmorHudRenderer.isSlotVisible(0));
        assertEquals("false", saved().getProperty("hud_visible"));
        assertEquals("false", saved().getProperty("hud_slot_0"));
        List<String> frame = run("frame");
        assertTrue(frame.containsAll(List.of("button 103 208 105 20 HUD: OFF", "button 93 182 58 20 발: OFF")), frame.toString());
        // A second blur in one frame throws, and the host turns that into an "unknown command"
        // line.
        assertEquals(1, Collections.frequency(frame, "blur"), "the screen's background is blurred once a frame");
    }

    @Test
    void draggedBoxIsClampedToTheScreenAndSavedOnRelease() throws Exception {
        // The click is meant to grab slot 3's box near its default spot; the drag runs past the
        // right and top edges.
        start("join", "key I", "tick 1", "click 10 10", "drag 1000 -50");
        // Dragging saves nothing; only the release writes the file.
        assertFalse(Files.exists(runDir.resolve("torlelin.config")));
        // The 24×22 box is clamped to x 403 (427 − 24) and y 0.
        assertTrue(run("frame").contains("fill 403 0 427 22 AA111111"));
        run("release 1000 -50");
        assertEquals("1.0", saved().getProperty("hud_slot_3_pos_x"));
        assertEquals("0.0", saved().getProperty("hud_slot_3_pos_y"));
        // The size command lays the open screen out again, and ratio 1.0 now gives x 300 − 24 =
        // 276.
        assertTrue(run("size 300 200", "frame").contains("fill 276 0 300 22 AA111111"));
    }

    @Test
    void saveThenLoadRestoresSettings() throws Exception {
        start();
        ArmorHudRenderer.setVisible(false);
        ArmorHudRenderer.setSlotVisible(1, false);
        ArmorHudRenderer.posX[2] = 0.25;
        ArmorHudRenderer.posY[2] = 0.75;
        ConfigManager.save();
        ArmorHudRenderer.setVisible(true);
        ArmorHudRenderer.setSlotVisible(1, true);
        ArmorHudRenderer.posX[2] = ArmorHudRenderer.posY[2] = -1;
        ConfigManager.load();
        assertFalse(ArmorHudRenderer.isVisible());
        assertFalse(ArmorHudRenderer.isSlotVisible(1));
        assertEquals(0.25, ArmorHudRenderer.posX[2]);
        assertEquals(0.75, ArmorHudRenderer.posY[2]);
    }

    @Test
    void missingFileKeepsDefaultsAndMalformedNumberFallsBackToDefaultLayout() throws Exception {
        start();
        assertTrue(ArmorHudRenderer.isVisible());
        assertEquals(-1, ArmorHudRenderer.posX[0]);
        // A bad x must leave posX[3] at -1 while the valid y is still read.
        Files.writeString(runDir.resolve("torlelin.config"), "hud_slot_3_pos_x=abc\nhud_slot_3_pos_y=0.5\n");
        ConfigManager.load();
        assertEquals(-1, ArmorHudRenderer.posX[3]);
        assertEquals(0.5, ArmorHudRenderer.posY[3]);
        // The default x gives 11, and y 0.5 gives the same 109 as above.
        assertTrue(run("join", "wear 3 helmet 100 0", "tick 5", "frame").contains("item helmet 11 109 0.875"));
    }
}
