package cuneyt.example.com.tagview.Models;

/**
 * Stand-in for TagView's tag model: a name and a colour chosen from the name, dark enough for white
 * text.
 */
public class TagClass {
    private static final String[] COLORS = {"#1565C0", "#2E7D32", "#C62828", "#6A1B9A", "#EF6C00", "#00838F"};

    private final String mName;

    /**
     * code is the caller's id for the tag; nothing reads it back.
     */
    public TagClass(String code, String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public String getColor() {
        return COLORS[Math.abs(mName.hashCode() % COLORS.length)];
    }
}
