/*
 * Turns images and content URIs into file-system data: it writes a Bitmap to a PNG file, maps
 * document, content and file URIs to paths, reads the image data column for a URI, decodes a
 * downscaled Bitmap, and lists the names in a directory. The methods share no state and need no
 * call order. Path lookups that query a provider either go through BackUpFileUtil.getDataColumn or
 * query the content resolver directly.
 */
package app.picture

import android.annotation.TargetApi
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import com.ixsalia.db.util.BackUpFileUtil
import com.ixsalia.util.log.AppLogger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap

object ImageUtils {
    /**
     * Returns the result of compress, so true only when encoding succeeded; an IOException while
     * opening, writing or flushing yields false after the stream is closed. PNG is lossless, so
     * the quality value of 100 is only a hint.
     */
    fun saveBitmap(bmp: Bitmap, path: String?): Boolean {
        var fout: FileOutputStream? = null
        try {
            fout = FileOutputStream(path)
            val ok = bmp.compress(Bitmap.CompressFormat.PNG, 100, fout)
            fout.flush()
            fout.close()
            return ok
        } catch (e: IOException) {
            e.printStackTrace()
            try {
                fout?.close()
            } catch (ignored: IOException) {
            }
        }
        return false
    }


    @TargetApi(19)
    fun resolvePath(context: Context?, uri: Uri): String? {
        // Document URIs are routed by provider. All other URIs are routed by scheme, and anything
        // unmatched falls through to null.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            if (BackUpFileUtil.isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // The document id has the form "type:rest"; "primary" ids become the external
                // storage root joined with the rest, and other volume types return null.
                val parts = docId.split(":").toTypedArray()
                val type = parts[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory()
                        .toString() + File.separator + parts[1]
                }
            } else if (BackUpFileUtil.isDownloadsDocument(uri)) {
                val id = DocumentsContract.getDocumentId(uri)
                // The downloads document id is parsed as a number, so an id that is not a long
                // throws NumberFormatException from this call.
                val contentUri =
                    ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id.toLong())
                return BackUpFileUtil.getDataColumn(context, contentUri, null, null)
            } else if (BackUpFileUtil.isMediaDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val parts = docId.split(":").toTypedArray()
                val type = parts[0]
                var contentUri: Uri? = null
                // The id prefix picks the media collection; the part after the colon is matched
                // against that collection's _ID column.
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                val selection = MediaStore.Images.Media._ID + "=?"
                val selectionArgs = arrayOf(parts[1])
                return BackUpFileUtil.getDataColumn(
                    context,
                    contentUri,
                    selection,
                    selectionArgs,
                )
            }
        } else {
            if ("content".equals(uri.scheme, ignoreCase = true)) {
                // For a content URI that BackUpFileUtil.isGooglePhotosUri accepts, the last path
                // segment is returned instead of querying the provider.
                return if (BackUpFileUtil.isGooglePhotosUri(uri)) uri.lastPathSegment else BackUpFileUtil.getDataColumn(
                    context,
                    uri,
                    null,
                    null,
                )
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                return uri.path
            }
        }
        return null
    }

    fun getImagePathFromUri(context: Context, uri: Uri?): String? {
        var path: String? = null
        if (uri != null) {
            val uriString = uri.toString()
            // The first ten characters are skipped before checking the prefix, so any URI whose
            // remainder starts with this gallery package returns null without a query.
            if (uriString.substring(10, uriString.length)
                    .startsWith("com.sec.android.gallery3d")
            ) {
                AppLogger.info("logg", "It's auto backup pic path:$uri")
                return null
            }
        }
        var cursor: Cursor? = null
        try {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            // Any exception from the query, an empty cursor or a missing column is swallowed,
            // leaving path null.
            cursor = context.contentResolver.query(
                uri!!, projection, null, null,
                null,
            )
            cursor!!.moveToFirst()

            val columnIndex = cursor.getColumnIndex(projection[0])
            path = cursor.getString(columnIndex)
        } catch (e: Exception) {
            // path stays as it was; failures are ignored
        } finally {
            cursor?.close()
        }
        return path
    }

    fun decodeSampledBitmap(path: String?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            var ratio = 1
            val opts =
                BitmapFactory.Options()
            opts.inJustDecodeBounds = true
            // With inJustDecodeBounds set, this pass fills only outWidth and outHeight, so the
            // real decode happens later.
            bitmap = BitmapFactory.decodeFile(path, opts)
            opts.inJustDecodeBounds = false
            // Landscape images wider than 800 and portrait images taller than 1366 get a truncated
            // ratio; e.g. 2000x1000 gives 2000/800 = 2.5, so a sample size of 2. Square images,
            // and sizes up to 1.99 times the limit, keep a ratio of 1.
            if (opts.outWidth > opts.outHeight && opts.outWidth > 800f) {
                ratio =
                    (opts.outWidth / 800f).toInt()
            } else if (opts.outWidth < opts.outHeight && opts.outHeight > 1366f) {
                ratio =
                    (opts.outHeight / 1366f).toInt()
            }
            // A ratio below one would be an invalid sample size, so it is clamped to 1.
            if (ratio <= 0) {
                ratio = 1
            }
            opts.inSampleSize = ratio
            opts.inPreferredConfig =
                Bitmap.Config.RGB_565
            opts.inPurgeable = true
            opts.inInputShareable = true
            try {
                bitmap = BitmapFactory.decodeFile(path, opts)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                opts.inPreferredConfig =
                    Bitmap.Config.ARGB_4444
                bitmap = BitmapFactory.decodeFile(path, opts)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * 根据路径获取文件名
     *
     * @param type：0只要文件
     * 1只要文件夹
     * -1 全部
     */
    fun listFileNames(path: String?, type: Int): Array<String?>? {
        val dir = File(path)
        // listFiles returns null when the path is not a readable directory, and that null is
        // passed on to the caller.
        val files = dir.listFiles() ?: return null
        var count = 0
        val map: MutableMap<String, String> =
            HashMap<String, String>()
        // Type 0 keeps only files, 1 keeps only directories, and any other value keeps every
        // entry. The kept names get consecutive counter keys.
        for (i in files.indices) {
            if (type == 0) {
                if (files[i].isFile) {
                    map[count.toString() + ""] = files[i].name
                    count++
                }
            } else if (type == 1) {
                if (files[i].isDirectory) {
                    map[count.toString() + ""] = files[i].name
                    count++
                }
            } else {
                map[count.toString() + ""] = files[i].name
                count++
            }
        }
        val names = arrayOfNulls<String>(count)
        // Because the keys are exactly 0 to count-1, each array slot is filled and the names keep
        // the order listFiles gave them.
        for (key in map.keys) {
            names[key.toInt()] = map[key]
        }
        return names
    }
}
