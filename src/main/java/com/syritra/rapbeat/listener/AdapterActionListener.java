/*
 * Callback for an item tap, given its position and the item object.
 */
package com.syritra.rapbeat.listener;

public interface AdapterActionListener {
    void onItemClickListener(int position, Object obj);
}
