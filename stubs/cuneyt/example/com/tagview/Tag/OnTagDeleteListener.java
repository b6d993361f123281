package cuneyt.example.com.tagview.Tag;

/**
 * Stand-in for TagView's delete listener: the listener removes the tag itself.
 */
public interface OnTagDeleteListener {
    void onTagDeleted(TagView view, Tag tag, int position);
}
