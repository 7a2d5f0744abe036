package core;

/**
 * The reader's settings and their editor, held untyped: callers cast them to SharedPreferences and
 * SharedPreferences.Editor.
 */
public final class ReaderPreferences {
    public final int kind;
    public final boolean flag;
    public Object preferences;
    public Object editor;

    public ReaderPreferences(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
