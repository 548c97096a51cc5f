package events;

/**
 * Unread count of one kind (type 2: chat messages).
 */
public class UnreadEvent {

    private final int type;
    private final int count;

    public UnreadEvent(int type, int count) {
        this.type = type;
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
