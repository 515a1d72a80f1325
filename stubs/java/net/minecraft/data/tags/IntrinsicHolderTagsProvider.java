// Stand-in for Minecraft 1.20.1's IntrinsicHolderTagsProvider (its tag appender).
package net.minecraft.data.tags;

import java.util.function.Consumer;

public class IntrinsicHolderTagsProvider {
    public static class IntrinsicTagAppender<T> {
        private final Consumer<T> sink;

        public IntrinsicTagAppender(Consumer<T> sink) { this.sink = sink; }

        public IntrinsicTagAppender<T> m_255245_(T value) {
            sink.accept(value);
            return this;
        }

        @SafeVarargs
        public final IntrinsicTagAppender<T> m_255179_(T... values) {
            for (T value : values) sink.accept(value);
            return this;
        }
    }
}
