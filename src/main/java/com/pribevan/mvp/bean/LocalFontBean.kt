/*
 * Immutable value describing one font: display name, optional id, whether it ships as an app
 * asset, file name, path, download path and default flag.
 */
package com.pribevan.mvp.bean

data class LocalFontBean(
    val name: String,                   // 字体名称
    val id: Int?,                       // 字体id，可为空
    val fromAsset: Boolean,             // 是否来自安装包中的资源文件
    val fileName: String,               // 字体文件名称
    val filePath: String,               // 字体文件路径
    val downLoadPath: String,           // 字体文件下载路径
    val isDefaultFont : Boolean         // 是否是默认字体
)
