// Stand-in for Minecraft 1.20.1's AbstractContainerEventHandler.
package net.minecraft.client.gui.components.events;

public abstract class AbstractContainerEventHandler implements ContainerEventHandler {
    private GuiEventListener focused;
    private boolean isDragging;

    @Override public GuiEventListener m_7222_() { return focused; }

    @Override public void m_7522_(GuiEventListener listener) {
        if (focused != null) focused.m_93692_(false);
        if (listener != null) listener.m_93692_(true);
        focused = listener;
    }

    @Override public boolean m_7282_() { return isDragging; }

    @Override public void m_7897_(boolean dragging) { isDragging = dragging; }

    @Override public void m_93692_(boolean focused) {}

    @Override public boolean m_93696_() { return m_7222_() != null; }
}
