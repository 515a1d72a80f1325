// Stand-in for Minecraft 1.20.1's MultiBufferSource: buffers record their vertices; endBatch marks them drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        public record Vertex(RenderType type, float x, float y, float z, float r, float g, float b, float a) {}

        private final List<Vertex> pending = new ArrayList<>();
        private final List<Vertex> drawn = new ArrayList<>();

        /** The vertices of every batch ended so far. */
        public List<Vertex> drawn() { return drawn; }

        @Override public VertexConsumer m_6299_(RenderType type) {
            return new VertexConsumer() {
                private float x, y, z, r, g, b, a;

                @Override public VertexConsumer m_5483_(double vx, double vy, double vz) { x = (float) vx; y = (float) vy; z = (float) vz; return this; }

                @Override public VertexConsumer m_85950_(float red, float green, float blue, float alpha) { r = red; g = green; b = blue; a = alpha; return this; }

                @Override public void m_5752_() { pending.add(new Vertex(type, x, y, z, r, g, b, a)); }
            };
        }

        /**
         * Ending a batch here only moves pending vertices to the drawn list, where Minecraft's
         * endBatch draws them.
         */
        public void m_109911_() {
            drawn.addAll(pending);
            pending.clear();
        }
    }
}
