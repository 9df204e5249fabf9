/*
 * Starts each adapter with an empty item list and its own MutableTypes registry, so binders
 * registered on one instance do not affect another.
 */
package com.tormenix.xsb_richEditText.base.multitype;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** The forum's lists of mixed item types: MultiType 4's adapter (com.drakeet.multitype). */
public class MultiTypeAdapter extends com.drakeet.multitype.MultiTypeAdapter {
    public MultiTypeAdapter() {
        super(new ArrayList<>(), 0, new com.drakeet.multitype.MutableTypes());
    }

    @Override
    public void setItems(@NonNull List<?> items) {
        super.setItems(items);
    }
}
