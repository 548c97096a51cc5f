package event;

/**
 * Event posted on the EventBus; message names what happened (e.g. "MESSAGE_NEW_FRIEND").
 */
public class MessageEvent {

    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
