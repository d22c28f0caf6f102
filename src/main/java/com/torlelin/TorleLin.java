/*
 * Wires the client side together at startup. It points the config store at the game directory and
 * loads saved HUD settings, then registers a key binding and hooks two events. On each client tick
 * with a player present, it refreshes the durability cache and may open the settings screen. Each
 * HUD render draws the cached values, and a shutdown hook writes the settings back on exit.
 */
package com.torlelin;

import com.torlelin.armor.ArmorDurabilityReader;
import com.torlelin.config.ConfigManager;
import com.torlelin.hud.ArmorHudConfigScreen;
import com.torlelin.hud.ArmorHudRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

public class TorleLin implements ClientModInitializer {

    public static final String MOD_ID = "torlelin";

    private static class_304 keyToggle;

    @Override
    public void onInitializeClient() {
        // init must come before load, because load does nothing while the config file is still
        // unset.
        ConfigManager.init(class_310.method_1551().field_1697);
        ConfigManager.load();

        keyToggle = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.torlelin.toggle",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_I,
                "View Durability"));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null) return;

            ArmorDurabilityReader.tick(client);

            if (keyToggle.method_1436() && client.field_1755 == null) {
                client.method_1507(new ArmorHudConfigScreen(null));
            }
        });

        HudRenderCallback.EVENT.register((ctx, tickCounter) ->
                ArmorHudRenderer.render(ctx));

        Runtime.getRuntime().addShutdownHook(new Thread(ConfigManager::save, "TorleLin-Shutdown"));
    }
}
