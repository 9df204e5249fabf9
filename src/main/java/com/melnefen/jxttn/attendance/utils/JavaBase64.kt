package com.melnefen.jxttn.attendance.utils

/** Base64 text of bytes (the photo sent with the face check). */
object JavaBase64 {
    /** The Base64 text of len bytes of data from offset. */
    @JvmStatic
    fun encode(data: ByteArray, offset: Int, len: Int): String =
        java.util.Base64.getEncoder().encodeToString(data.copyOfRange(offset, offset + len))
}
