package com.pellavia.comm.entity

import java.util.Comparator

class ContactItemComparator : Comparator<ContactItemInterface> {
    override fun compare(lhs: ContactItemInterface, rhs: ContactItemInterface): Int {
        // A null index on either side returns -1 regardless of order, so the comparison is not
        // symmetric and sort order with nulls is unstable.
        return if (lhs.itemForIndex == null || rhs.itemForIndex == null) {
            -1
        } else lhs.itemForIndex!!.compareTo(rhs.itemForIndex!!)

    }
}
