package search;

/**
 * The message a range starts or ends at, by its uuid.
 */
public final class MessageAnchor {

    private final String uuid;

    public MessageAnchor(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MessageAnchor && uuid.equals(((MessageAnchor) o).uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }

    @Override
    public String toString() {
        return uuid;
    }
}
