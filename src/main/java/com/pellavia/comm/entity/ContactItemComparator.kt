package com.pellavia.comm.entity

import java.util.Comparator

class ContactItemComparator : Comparator<ContactItemInterface> {
    override fun compare(lhs: ContactItemInterface, rhs: ContactItemInterface): Int {
        // A null index sorts before any non-null index; two null indexes compare as equal.
        return if (lhs.itemForIndex == null || rhs.itemForIndex == null) {
            if (lhs.itemForIndex == null && rhs.itemForIndex == null) 0 else if (lhs.itemForIndex == null) -1 else 1
        } else lhs.itemForIndex!!.compareTo(rhs.itemForIndex!!)

    }
}
