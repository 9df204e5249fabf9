/*
 * Holds the state for the volunteer screens: each fetch method runs an mApi call inside launchUI
 * or launchUIPage and publishes the result through its own StateLiveData, which the UI observes.
 * Login and location values are read from AppPrefs when a call runs, so they must be set before a
 * punch. The punch request carries a cm value made by hashing some of its own fields twice. The
 * companion also offers a duration formatter for display.
 */
package com.pellavia.www.company.young.volunteer.ui

import com.baidu.location.BDLocation
import com.pellavia.comm.base.StateLiveData
import com.pellavia.comm.entity.VolunteerUserEntity
import com.pellavia.www.company.young.volunteer.base.BaseVolunteerViewModel
import com.pellavia.www.company.young.volunteer.entity.VolunteerProjectEntity
import com.pellavia.www.company.young.volunteer.entity.VolunteerPunchEntity
import com.pellavia.www.company.young.volunteer.entity.VolunteerUserItemEntity
import com.pellavia.comm.AppPrefs
import java.security.MessageDigest
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class VolunteerViewModel : BaseVolunteerViewModel() {

    /**
     * 获取志愿项目
     */
    val getVolunteerProjectLiveData: StateLiveData<List<VolunteerProjectEntity>> = StateLiveData()

    fun getVolunteerProject(page: Int = 1, pageSize: Int = 10) {
        // The uid entry is added only when thirdUid is non-null, and that value must parse as an
        // Int. The page number is passed on to launchUIPage together with the LiveData.
        launchUIPage(block = {
            mApi.getVolunteerProject(mutableMapOf(
                "page" to page.toString(),
                "pagesize" to pageSize.toString(),
            ).apply { AppPrefs.loginInfo.thirdUid?.let { this["uid"] = it.toInt().toString() } }).data!!
        }, liveData = getVolunteerProjectLiveData, page = page)
    }

    /**
     * 获取志愿项目详情
     */
    val getVolunteerProjectDetailsLiveData: StateLiveData<VolunteerProjectEntity> =
        StateLiveData()

    fun getVolunteerProjectDetails(pid: Int) {
        launchUI(block = { mApi.getVolunteerProjectDetails(pid).data!! }, liveData = getVolunteerProjectDetailsLiveData)
    }

    /**
     * 获取志愿者信息
     */
    val getVolunteerUserInfoLiveData: StateLiveData<VolunteerUserEntity> =
        StateLiveData()

    fun getVolunteerInfo(uid: Int) {
        launchUI(block = { mApi.getVolunteerInfo(uid).data!! }, liveData = getVolunteerUserInfoLiveData)
    }

    /**
     * 获取志愿者列表
     */
    val getVolunteerUserListLiveData: StateLiveData<List<VolunteerUserItemEntity>> =
        StateLiveData()

    fun getVolunteerUserList(uid: Int) {
        launchUI(block = { mApi.getVolunteerUserList(uid).data!! }, liveData = getVolunteerUserListLiveData)
    }

    /**
     * 获取位置
     */
    val locationLiveData: StateLiveData<BDLocation> = StateLiveData()

    /**
     * 志愿打卡
     */
    val punchLiveData: StateLiveData<VolunteerPunchEntity> = StateLiveData()

    /**
     * z_id, a_id and c_id must be non-null when the block runs, or the !! assertions throw inside
     * it. Latitude and longitude come from the last location stored in AppPrefs.
     */
    fun volunteerPunch(pid: String, bj: String) {
        launchUI(block = {
            val loginInfo = AppPrefs.loginInfo
            val location = AppPrefs.location
            val thirdUid = loginInfo.thirdUid
            val zId = loginInfo.z_id!!
            val aId = loginInfo.a_id!!
            val cId = loginInfo.c_id!!
            mApi.volunteerPunch(
                mutableMapOf(
                    "pid" to pid,
                    "uid" to thirdUid.toString(),
                    "lat" to location.latitude.toString(),
                    "lng" to location.longitude.toString(),
                    "zid" to zId,
                    "cid" to cId,
                    "bj" to bj,
                    "aid" to aId,
                    "cm" to getCm(pid, thirdUid.toString(), zId, bj),
                )
            )
        }, liveData = punchLiveData)
    }

    /**
     * 获取凭证
     */
    private fun getCm(pid: String, uid: String, zid: String, bj: String): String =
        getMessageDigest(getMessageDigest("$pid+$uid+$zid+$bj"))


    companion object {

        /**
         * 获取时间差
         */
        fun getDistanceTime(startTime: String, endTime: String): String {
            val df: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            val days: Long = 0
            var hours: Long = 0
            var minutes: Long = 0
            var seconds: Long = 0
            try {
                val d1 = df.parse(startTime)
                val d2 = df.parse(endTime)
                // Worked example: a start of 10:00:00 and an end of 11:30:15 on the same day give
                // a diff of 5,415,000 ms.
                val diff = d2.time - d1.time
                // hours are not wrapped at 24, days stay 0
                hours = diff / (1000 * 60 * 60) - days * 24
                // In that example, 5415000 / 60000 = 90 total minutes, and 90 - 1*60 leaves 30.
                minutes = diff / (1000 * 60) - days * 24 * 60 - hours * 60
                // Here 5415 - 3600 - 1800 leaves 15, so the result is "1小时30分15秒". If the end is
                // earlier than the start, every part is negative.
                seconds = diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            // If either string fails to parse, every part stays 0 and the result is "0小时0分0秒".
            return "${hours}小时${minutes}分${seconds}秒"
        }

        // Returns the lowercase hex MD5 of the UTF-8 bytes of str. getCm calls it twice, so cm is
        // the hash of the 32-character hex text of "pid+uid+zid+bj", joined with literal plus
        // signs.
        private fun getMessageDigest(str: String): String {
            try {
                val digest = MessageDigest.getInstance("MD5")
                digest.update(str.toByteArray(Charsets.UTF_8))
                val messageDigest = digest.digest()
                return bytesToHexString(messageDigest)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached only if hashing threw, so the caller then gets an empty string.
            return ""
        }

        private fun bytesToHexString(bytes: ByteArray): String {
            val stringBuilder = StringBuilder()
            for (b in bytes) {
                // Masking with 0xFF turns a signed byte such as -1 into 255, so the hex text is
                // "ff" and not a sign-extended value.
                val hex = Integer.toHexString(0xFF and b.toInt())
                // Bytes below 16 give a single hex digit, for example 0x0A gives "a", so a leading
                // zero is added. This keeps the output at two characters per byte, 32 in all for
                // an MD5 digest.
                if (hex.length == 1) {
                    stringBuilder.append('0')
                }
                stringBuilder.append(hex)
            }
            return stringBuilder.toString()
        }
    }


}
