// Stand-in for Minecraft's Formatting: the colours the mixin uses.
package net.minecraft;

public enum class_124 {
    field_1075('b'), field_1060('a'), field_1054('e'), field_1065('6'), field_1061('c'), field_1068('f'), field_1063('8');

    private final char code;

    class_124(char code) { this.code = code; }

    public String toString() { return "§" + code; }
}
