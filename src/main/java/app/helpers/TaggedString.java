/*
 * Pairs a string with an integer kind that selects how toString renders it.
 */
package app.helpers;

public final class TaggedString {
    public final int kind;
    public final String value;

    public TaggedString(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public String toString() {
        // Kind 1 passes a builder holding "<", the value and '>' to b_2.t; every other kind uses
        // Object's default string.
        switch (kind) {
            case 1:
                return androidx.core.graphics.b_2.t(new StringBuilder("<"), value, '>');
            default:
                return super.toString();
        }
    }
}
