/*
 * Event that carries input text and a type string. The constructor takes the text first and the
 * type second.
 */
package net.ixrito.wkzjapp.bean.event;

public class InputEven {
    private String type;
    private String inputText;

    public InputEven(String inputText, String type) {
        this.inputText = inputText;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getInputText() {
        return inputText;
    }

}
