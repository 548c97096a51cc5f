/*
 * Holds an immutable search value whose equality and hash follow the value string alone, so two
 * options with the same text match as map keys.
 */
package search;

/**
 * What a message search looks for, e.g. a keyword.
 */
public final class MessageSearchOption {

    private final String value;

    public MessageSearchOption(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MessageSearchOption && value.equals(((MessageSearchOption) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
