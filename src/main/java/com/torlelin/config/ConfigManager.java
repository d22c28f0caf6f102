/*
 * Persists HUD settings as a Java properties file in the game directory: the global visibility
 * flag, plus a visibility flag and x/y position ratios for each entry of SLOT_NAMES. load pushes
 * values into ArmorHudRenderer's static state and save reads them back from there, so the settings
 * screen edits the same data. Read and write exceptions are swallowed, leaving the current
 * settings as they were.
 */
package com.torlelin.config;

import com.torlelin.hud.ArmorHudRenderer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public final class ConfigManager {

    private static final String CONFIG_FILENAME = "torlelin.config";
    private static final String KEY_VISIBLE = "hud_visible";
    private static final String KEY_SLOT_PREFIX = "hud_slot_";
    private static final String KEY_SLOT_POS_X_SUFFIX = "_pos_x";
    private static final String KEY_SLOT_POS_Y_SUFFIX = "_pos_y";

    private static File configFile;

    private ConfigManager() {}

    public static void init(File gameDir) {
        configFile = new File(gameDir, CONFIG_FILENAME);
    }

    public static void load() {
        // If init was never called or no file exists yet, the renderer's built-in defaults stay in
        // effect.
        if (configFile == null || !configFile.exists()) return;

        Properties p = new Properties();
        try (FileInputStream fis = new FileInputStream(configFile)) {
            p.load(fis);
        } catch (Exception ignored) {
            return;
        }

        ArmorHudRenderer.setVisible(readBool(p, KEY_VISIBLE, true));
        for (int i = 0; i < ArmorHudRenderer.SLOT_NAMES.length; i++) {
            ArmorHudRenderer.setSlotVisible(i, readBool(p, KEY_SLOT_PREFIX + i, true));
            // -1.0 is the unset position; the renderer and screen treat any negative ratio as a
            // request for the default spot.
            ArmorHudRenderer.posX[i] = readDouble(p, KEY_SLOT_PREFIX + i + KEY_SLOT_POS_X_SUFFIX, -1.0);
            ArmorHudRenderer.posY[i] = readDouble(p, KEY_SLOT_PREFIX + i + KEY_SLOT_POS_Y_SUFFIX, -1.0);
        }
    }

    public static void save() {
        if (configFile == null) return;

        Properties p = new Properties();
        p.setProperty(KEY_VISIBLE, String.valueOf(ArmorHudRenderer.isVisible()));
        for (int i = 0; i < ArmorHudRenderer.SLOT_NAMES.length; i++) {
            p.setProperty(KEY_SLOT_PREFIX + i, String.valueOf(ArmorHudRenderer.isSlotVisible(i)));
            // Keys are built from the slot index, for example hud_slot_2_pos_x for slot 2's
            // horizontal ratio.
            p.setProperty(KEY_SLOT_PREFIX + i + KEY_SLOT_POS_X_SUFFIX,
                    String.valueOf(ArmorHudRenderer.posX[i]));
            p.setProperty(KEY_SLOT_PREFIX + i + KEY_SLOT_POS_Y_SUFFIX,
                    String.valueOf(ArmorHudRenderer.posY[i]));
        }

        try {
            configFile.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(configFile)) {
                p.store(fos, "View Durability config");
            }
        } catch (Exception ignored) {
        }
    }

    private static double readDouble(Properties p, String key, double fallback) {
        try {
            // A missing key yields the fallback's text, which parses back to the fallback; a
            // non-numeric value throws and also gives the fallback.
            return Double.parseDouble(p.getProperty(key, String.valueOf(fallback)));
        } catch (Exception ignored) {
            return fallback;
        }
    }

    private static boolean readBool(Properties p, String key, boolean fallback) {
        String v = p.getProperty(key);
        // Any stored value other than "true", ignoring case, reads as false rather than as the
        // fallback.
        return v != null ? Boolean.parseBoolean(v) : fallback;
    }
}
