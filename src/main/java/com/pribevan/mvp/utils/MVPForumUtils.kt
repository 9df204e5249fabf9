package com.pribevan.mvp.utils

/** Forum settings shared by the modules. Whether pictures are compressed before they are uploaded. */
var imageZip: Boolean = true
