// Stand-in for Minecraft's TextRenderer: 6 px a visible character.
package net.minecraft;

public class class_327 {
    /**
     * Counts every visible character as 6 px, while the game uses each glyph's own width.
     */
    public int method_27525(class_2561 text) { return text.toString().replaceAll("§.", "").length() * 6; }
}
