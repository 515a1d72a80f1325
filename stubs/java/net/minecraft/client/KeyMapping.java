// Stand-in for Minecraft 1.20.1's KeyMapping, with Forge's isActiveAndMatches.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private final int key;

    public KeyMapping(String name, int key, String category) { this.name = name; this.key = key; }

    /**
     * Compares only the key code, unlike Forge, which also checks the conflict context and
     * modifier.
     */
    public boolean isActiveAndMatches(InputConstants.Key keyCode) { return keyCode.m_84873_() == key; }
}
