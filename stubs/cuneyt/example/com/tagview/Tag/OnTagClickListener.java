package cuneyt.example.com.tagview.Tag;

/**
 * Stand-in for TagView's click listener.
 */
public interface OnTagClickListener {
    void onTagClick(Tag tag, int position);
}
