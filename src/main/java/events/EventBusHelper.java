/*
 * Keeps a single process-wide list of unread-count listeners. post can be called off the main
 * thread because delivery is handed to the main looper, and it loops over a copy of the list so a
 * listener may unregister while an event is being delivered.
 */
package events;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands unread-count changes to the registered listeners, on the main thread.
 */
public class EventBusHelper {

    public interface OnEventListener {
        void onUnreadChanged(UnreadEvent event);
    }

    private static final EventBusHelper instance = new EventBusHelper();
    private final List<OnEventListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static EventBusHelper getInstance() {
        return instance;
    }

    public void register(OnEventListener listener) {
        // Duplicates are skipped, so a listener registered twice still hears each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(OnEventListener listener) {
        listeners.remove(listener);
    }

    public void post(UnreadEvent event) {
        handler.post(() -> {
            for (OnEventListener listener : new ArrayList<>(listeners)) {
                listener.onUnreadChanged(event);
            }
        });
    }
}
