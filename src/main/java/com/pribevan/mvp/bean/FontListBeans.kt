/*
 * Converts fetched remote font records into LocalFontBean lists, and filters such lists into a map
 * keyed by font name. toLocalFontList builds the list from a FontListResponse. toLinkedHashMap
 * then keeps only fonts bundled as assets or whose file exists in the tenant-specific font
 * directory.
 */
package com.pribevan.mvp.bean

import com.pribevan.utils.LogUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import java.io.File

/**
 * Returns null for a null list. Otherwise the map keeps input order, and a later bean with a
 * repeated name replaces the earlier value in its original position.
 */
fun List<LocalFontBean>?.toLinkedHashMap(): LinkedHashMap<String, LocalFontBean>? {
    return this?.let {
        val result = LinkedHashMap<String, LocalFontBean>()
        //这里判断字体文件是否存在
        val fontFile = File(
            XSBCoreApplication.getInstance().filesDir,
            "font${XSBCoreApplication.getInstance().TENANT_ID}"
        )
        for (bean in this) {
            if (bean.fromAsset) {
                result[bean.name] = bean
                continue
            }
            // Downloaded fonts count only if their file exists, e.g. tenant 7 looks under
            // filesDir/font7.
            if (File(fontFile, bean.fileName).exists()) {
                result[bean.name] = bean
            }

        }

        result
    }
}

/**
 * 把拉取的远程字体列表，转成工程内部数据格式
 */
fun FontListResponse.toLocalFontList(): MutableList<LocalFontBean> {
    val list = arrayListOf<LocalFontBean>()
    data?.records?.let { records ->
        for (bean in records) {
            bean?.let { record ->
                try {
                    /**
                     * Records without a name are skipped. An empty fontFiles list makes get(0)
                     * throw, which the catch below logs, dropping only that record.
                     */
                    record.name?.let { name ->
                        list.add(
                            LocalFontBean(
                                name,
                                record.fontFiles?.get(0)?.id ?: 0,
                                false,
                                record.fontFiles?.get(0)?.fileName ?: "",
                                "",
                                record.fontFiles?.get(0)?.filePath ?: "",
                                record.vis_default == 1
                            )
                        )
                    }
                } catch (e: Exception) {
                    LogUtils.logError(e.message)
                }
            }
        }

    }
    return list
}
