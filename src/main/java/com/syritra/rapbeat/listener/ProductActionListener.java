/*
 * Callbacks for an item tap and for its add action, each given the position and the item.
 */
package com.syritra.rapbeat.listener;

public interface ProductActionListener {
    void onItemClickListener(int position, Object obj);
    void onAddClickListener(int position, Object obj);
}
