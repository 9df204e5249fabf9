package com.tormenix.xsb_richEditText.base.multitype

/** Makes and binds the rows of one item type from an inflater (MultiType 4, com.drakeet.multitype). */
typealias ViewHolderInflater<T, VH> = com.drakeet.multitype.ViewHolderInflater<T, VH>
