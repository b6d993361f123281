package cuneyt.example.com.tagview.Tag;

/**
 * Stand-in for TagView's tag, which no registry here serves: its text and how it is drawn.
 */
public class Tag {
    public String text;
    /**
     * Corner radius in pixels.
     */
    public float radius;
    public int layoutColor;
    public boolean isDeletable;

    public Tag(String text) {
        this.text = text;
    }
}
