package com.pellavia.www.company.young.volunteer.entity

/** An entry of the volunteer menu: its icon (drawable resource) and title. */
data class VolunteerMenuEntity(val icon: Int = 0, val title: String? = null)

/** A volunteer project: name, introduction, start time and the time it runs. */
data class VolunteerProjectEntity(
    val id: Int? = null,
    val project_name: String? = null,
    val project_introduction: String? = null,
    val project_starttime: String? = null,
    val project_stime: String? = null
)

/** A volunteer of a project: picture and name. */
data class VolunteerUserItemEntity(val pic: String? = null, val usernames: String? = null)

/** The answer to a punch (check-in at a project). */
data class VolunteerPunchEntity(val code: Int = 0, val msg: String? = null)
