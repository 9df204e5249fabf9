/*
 * Lists task kinds, each mapped to a fixed integer member type.
 */
package com.pribevan.mvp.bean

enum class TaskType{
    VIDEO,
    LIVE,
    LISTEN_NEWS,
    SUBSCRIBE_USER,
    PUBLISH_WORK,
    SHORT_DRAMA,
    YUE_TING,
    START_APP;

    companion object{
        /**
         * The when has no else branch, so a new constant will not compile until it is mapped;
         * VIDEO returns 44, LIVE 51.
         */
        fun getTaskMemberType(type : TaskType): Int {
            return when(type){
                VIDEO -> 44
                LIVE -> 51
                LISTEN_NEWS -> 47
                SUBSCRIBE_USER->46
                PUBLISH_WORK->45
                SHORT_DRAMA->52
                YUE_TING->53
                START_APP->54
            }
        }
    }
}
