// Stand-in for Mojang's InputConstants.
package com.mojang.blaze3d.platform;

public class InputConstants {
    /**
     * Ignores scanCode, which Minecraft uses when keyCode is -1.
     */
    public static Key m_84827_(int keyCode, int scanCode) { return new Key(keyCode); }

    public static final class Key {
        private final int value;

        Key(int value) { this.value = value; }

        public int m_84873_() { return value; }
    }
}
