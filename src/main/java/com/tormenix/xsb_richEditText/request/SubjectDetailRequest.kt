package com.tormenix.xsb_richEditText.request

import java.io.Serializable

/** A request naming one circle (subject) by its id. */
class SubjectDetailRequest(var id: String?) : Serializable
