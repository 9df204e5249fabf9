package com.tormenix.xsb_richEditText.base.multitype

/** The forum's lists of mixed item types: MultiType 4 (com.drakeet.multitype). */
typealias MultiTypeAdapter = com.drakeet.multitype.MultiTypeAdapter

/** Makes and binds the rows of one item type from an inflater. */
typealias ViewHolderInflater<T, VH> = com.drakeet.multitype.ViewHolderInflater<T, VH>
