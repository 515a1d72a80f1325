// Stand-in for Jade's Tooltip (snownee.jade.impl): host side, an ordered list of lines each under an id, for tests.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import snownee.jade.api.ITooltip;

public class Tooltip implements ITooltip {
    public record Line(Component component, ResourceLocation tag) {
    }

    private final List<Line> lines = new ArrayList<>();

    @Override
    public void add(Component component, ResourceLocation tag) {
        lines.add(new Line(component, tag));
    }

    @Override
    public void remove(ResourceLocation tag) {
        lines.removeIf(line -> Objects.equals(line.tag(), tag));
    }

    public List<Line> getLines() {
        return Collections.unmodifiableList(lines);
    }

    public List<ResourceLocation> getIds() {
        List<ResourceLocation> ids = new ArrayList<>();
        for (Line line : lines) {
            ids.add(line.tag());
        }
        return ids;
    }
}
