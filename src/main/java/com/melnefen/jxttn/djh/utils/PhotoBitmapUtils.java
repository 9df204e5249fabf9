/*
 * Turns a photo file into an upright JPEG copy in the app's cache. readExifRotation reads the EXIF
 * orientation, a decode step loads a downsampled bitmap, rotateBitmap turns it, and saveBitmap
 * writes it under a MyPhoto folder and returns the new path. rotateAndCompress always decodes at a
 * quarter of each side. compressWithSampleSize skips all work and returns the input path when no
 * rotation is needed. createNewPhotoPath names a file by a yyyyMMddHHmmss timestamp alone, so two
 * calls within the same second give the same path.
 */
package com.melnefen.jxttn.djh.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;

import com.melnefen.jxttn.attendance.utils.FileUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@NBSInstrumented
public class PhotoBitmapUtils {

    private PhotoBitmapUtils(){}

    //压缩图片
    public static String rotateAndCompress(String filePath, Context context) {
        // The orientation is read from the original file before decoding, because the decoded
        // bitmap carries no EXIF data.
        int degree = readExifRotation(filePath);
        Bitmap bitmap = decodeSmall(filePath);
        bitmap = rotateBitmap(degree, bitmap);
        return saveBitmap(filePath,bitmap,context);
    }

    //安省比例压缩
    public static String compressWithSampleSize(String path, Context context, int sampleSize) {
        int degree = readExifRotation(path);
        // Returns the input path itself when no rotation is needed, so callers may get back the
        // source file rather than a cached copy.
        if (degree==0){
            return path;
        }
        Bitmap bitmap = decodeWithSampleSize(path,sampleSize);
        bitmap = rotateBitmap(degree, bitmap);
        return saveBitmap(path,bitmap,context);
    }

    //压缩图片取样 4:1
    public static Bitmap decodeSmall(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // A sample size of 4 decodes one pixel per 4x4 block; for example, a 4000x3000 photo
        // becomes 1000x750.
        options.inSampleSize = 4;
        return NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
    }
    //压缩图片取样 sampleSize:1
    public static Bitmap decodeWithSampleSize(String filePath,int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//只读取bitmap信息

        // Values of 0 or below keep the default sample size, which decodes at full size.
        if (sampleSize>0){
            options.inSampleSize = sampleSize;
        }
        options.inJustDecodeBounds = false;
        return NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
    }

    private static String getPhotoCacheDir(Context context){
        String path = "";
        // Falls back to the internal cache only when external storage is both not mounted and
        // removable; otherwise the external cache directory is used.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)&&Environment.isExternalStorageRemovable()){
            path = context.getCacheDir().getPath();
        }else {
            path = context.getExternalCacheDir().getPath();
        }
        return path;
    }//获得图片Path

    //创建一个文件路径
    public static String createNewPhotoPath(Context context){
        String path = getPhotoCacheDir(context);
        File file = new File(path+PHOTO_DIR);
        if (!file.exists()){
            file.mkdirs();
        }
        // Gives a path such as the cache directory, then /MyPhoto/, then a 14-digit timestamp and
        // .jpg.
        String time = "/"+new SimpleDateFormat(TIME_FORMAT, Locale.getDefault())
                .format(new Date(System.currentTimeMillis()))+JPG_SUFFIX;
        return file+time;

    }
    public static String createTimestampPhotoPath(Context context){
        String path = getPhotoCacheDir(context);
        File file = new File(path+PHOTO_DIR);
        if (!file.exists()){
            file.mkdirs();
        }
        String time = "/"+new SimpleDateFormat(TIME_FORMAT, Locale.getDefault())
                .format(new Date(System.currentTimeMillis()));
        return file+time;

    }

    //返回的是一个扩展的  角度{0,90,180,270}
    public static int readExifRotation(String path){
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // Orientations other than the three plain rotations, flips included, fall through and
            // give 0, and so does a read failure.
            int rotation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (rotation){
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    //通过角度旋转多少角度
    public static Bitmap rotateBitmap(int rotation,Bitmap bitmap){
        if (bitmap == null){
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap resultBitmap = null;
        try {
            // The filter flag smooths the rotated pixels; if the copy runs out of memory, the
            // unrotated bitmap is returned instead.
            resultBitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
        }catch (OutOfMemoryError e){
        }
        if (resultBitmap==null){
            resultBitmap = bitmap;
        }
        // The input is recycled only when a new bitmap was made, so callers must use the returned
        // bitmap, not the one they passed in.
        if (bitmap != resultBitmap){
            bitmap.recycle();
        }
        return resultBitmap;
    }


    //获得压缩旋转处理之后的图片Path
    public static String saveBitmap(String filepath, Bitmap bitmap, Context context){
        String newFilePath;
        if(TextUtils.isEmpty(filepath)){
            newFilePath = createNewPhotoPath(context);
        }else {
            // No suffix is added here, because FileUtils.getFileName(filepath) is appended to form the full
            // name.
            String path = createTimestampPhotoPath(context);
            newFilePath =  path+ FileUtils.getFileName(filepath) ;
        }

        FileOutputStream fileOutputStream = null;
        try {
            // Any failure here, including a null bitmap, is caught and yields a null path.
            fileOutputStream = new FileOutputStream(newFilePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,fileOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
            newFilePath = null;
        }finally {
            try {
                if (fileOutputStream != null){
                    fileOutputStream.close();
                }
                // The bitmap is recycled whether or not the write succeeded, so it cannot be used
                // after this call.
                if (bitmap != null){
                    bitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return newFilePath;
    }


    private static final String PHOTO_DIR = "/MyPhoto";
    public static final String TIME_FORMAT = "yyyyMMddHHmmss";
    public static final String JPG_SUFFIX = ".jpg";

}
