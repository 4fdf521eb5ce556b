/*
 * Callback taking the position of the item a user clicked.
 */
package com.garvevik.insect;

public interface ItemClickListener {
    void onItemClick(int position);
}
