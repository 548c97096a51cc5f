package input;

import android.widget.EditText;

/**
 * Puts text into the input box of the chat screen that is open. The chat screen registers its box
 * with setInput when it opens and passes null when it closes.
 */
public class InputHelper {

    private static final InputHelper instance = new InputHelper();
    private EditText input;

    public static InputHelper getInstance() {
        return instance;
    }

    public void setInput(EditText input) {
        this.input = input;
    }

    public void insertText(String text) {
        if (input != null) {
            input.getText().insert(Math.max(0, input.getSelectionStart()), text);
        }
    }
}
