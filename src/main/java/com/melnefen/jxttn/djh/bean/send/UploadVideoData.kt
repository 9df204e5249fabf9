package com.melnefen.jxttn.djh.bean.send

/**
 * A video to publish, as the publishing page hands it to the uploader: the server's upload
 * signature, the video file and its length (ms), the cover file (null: none), the title, the
 * background music (id, -1 for a local song; its file) and the circle (0: none).
 */
class UploadVideoData(
    val signature: String,
    val videoPath: String,
    val time: Long,
    val coverPath: String?,
    val title: String,
    val musicId: Int,
    val musicPath: String?,
    val circleId: Int
)
