// Stand-in for Minecraft 1.20.1's EditBox: a text field with a filter, a length limit and a responder.
package net.minecraft.client.gui.components;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = Objects::nonNull;
    private Consumer<String> responder;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94151_(Consumer<String> responder) { this.responder = responder; }

    public void m_94153_(Predicate<String> filter) { this.filter = filter; }

    public void m_94199_(int maxLength) { this.maxLength = maxLength; }

    public void m_257771_(Component hint) { this.hint = hint; }

    public String m_94155_() { return value; }

    /** Sets the text if the filter allows it (a null text clears the box). */
    public void m_94144_(String text) {
        if (text == null) text = "";
        if (!filter.test(text)) return;
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    /** Types the text at the end of the box, as long as the result passes the filter and fits. */
    public void m_94164_(String text) {
        String typed = value + text;
        if (typed.length() > maxLength || !filter.test(typed)) return;
        value = typed;
        if (responder != null) responder.accept(value);
    }

    public void m_94120_() {}

    @Override public boolean m_5534_(char codePoint, int modifiers) {
        if (!m_93696_() || !f_93623_) return false;
        m_94164_(Character.toString(codePoint));
        return true;
    }

    /** Backspace (259) deletes the last character. */
    @Override public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!m_93696_() || keyCode != 259 || value.isEmpty()) return false;
        String shorter = value.substring(0, value.length() - 1);
        if (filter.test(shorter)) {
            value = shorter;
            if (responder != null) responder.accept(value);
        }
        return true;
    }

    @Override protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        Component shown = value.isEmpty() && hint != null ? hint : Component.m_237113_(value);
        guiGraphics.m_280614_(font, shown, m_252754_() + 4, m_252907_() + (f_93619_ - 8) / 2, 0xE0E0E0, true);
    }
}
