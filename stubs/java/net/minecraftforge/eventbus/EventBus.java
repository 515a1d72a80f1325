// Stand-in for Forge's EventBus. Forge reads a listener's event type from its generic signature; a lambda's is
// not readable here, so a listener learns its type from the first event that it refuses with a ClassCastException
// at its own argument cast, and is not offered events of that class again.
package net.minecraftforge.eventbus;

import java.util.*;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

public class EventBus implements IEventBus {
    private final List<Consumer<Event>> listeners = new ArrayList<>();
    private final Map<Consumer<Event>, Set<Class<?>>> refused = new IdentityHashMap<>();

    @SuppressWarnings("unchecked")
    @Override public <T extends Event> void addListener(Consumer<T> consumer) { listeners.add((Consumer<Event>) consumer); }

    @Override public boolean post(Event event) {
        for (Consumer<Event> listener : List.copyOf(listeners)) {
            Set<Class<?>> no = refused.computeIfAbsent(listener, k -> new HashSet<>());
            if (no.contains(event.getClass())) continue;
            try {
                listener.accept(event);
            } catch (ClassCastException e) {
                if (!refusedAtEntry(e, event)) throw e;
                no.add(event.getClass());
            }
        }
        return false;
    }

    private static boolean refusedAtEntry(ClassCastException e, Event event) {
        String message = String.valueOf(e.getMessage());
        StackTraceElement[] trace = e.getStackTrace();
        return message.startsWith("class " + event.getClass().getName() + " cannot be cast")
            && trace.length > 0 && (trace[0].getClassName().equals(EventBus.class.getName())
                || trace[0].getMethodName().equals("accept") || trace[0].getMethodName().equals("invoke"));
    }
}
