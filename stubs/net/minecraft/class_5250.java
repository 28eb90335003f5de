// Stand-in for Minecraft's MutableText, kept as its text with each part's colour code in front.
package net.minecraft;

public class class_5250 implements class_2561 {
    private String text;

    class_5250(String text) { this.text = text; }

    public class_5250 method_27661() { return new class_5250(text); }

    public class_5250 method_10852(class_2561 sibling) {
        text += sibling;
        return this;
    }

    /**
     * Puts the code in front of the whole string, siblings included, while the game stores the
     * colour as style.
     */
    public class_5250 method_27692(class_124 color) {
        text = color + text;
        return this;
    }

    public String toString() { return text; }
}
