package com.pellavia.comm.entity

/** A volunteer's own record: name and picture. */
data class VolunteerUserEntity(val uid: Int? = null, val usernames: String? = null, val pic: String? = null)
