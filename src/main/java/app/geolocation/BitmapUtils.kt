/*
 * Image and file helpers: reading a file path from a content URI, turning photos upright by their
 * EXIF orientation, JPEG encoding, drawing an icon centered on a filled circle, converting
 * drawables and dp values, and naming camera photo files. The helpers are independent except that
 * getFileFromUri goes through getPathFromUri and rotateByExif goes through rotateBitmap.
 */
package app.geolocation

import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.TypedValue
import androidx.exifinterface.media.ExifInterface
import app.util.getColorFromAttr
import app.util.getDimensionPx
import com.crashlytics.CrashlyticsManager
import java.io.ByteArrayOutputStream
import java.io.File
import ru.NorneNo.MskTemaki.R

object BitmapUtils {

    private fun getPathFromUri(context: Context, uri: Uri): String? {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        // If the query yields no cursor, this returns null at once. Otherwise the cursor is always
        // closed in the finally block.
        val cursor: Cursor = context.contentResolver.query(uri, projection, null, null, null) ?: return null
        var path: String? = null
        try {
            // On an empty cursor the read below throws; the exception is logged and null is
            // returned.
            cursor.moveToFirst()
            val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            path = cursor.getString(columnIndex)
        } catch (e: Exception) {
            CrashlyticsManager.logThrowable(e)
        } finally {
            cursor.close()
        }
        return path
    }

    fun rotateByExif(bitmap: Bitmap, photoFile: File): Bitmap {
        val exif = ExifInterface(photoFile.absolutePath)
        // A missing orientation tag reads as 0. That value, like flipped or normal orientations,
        // falls to else and returns the same bitmap instance.
        return when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(bitmap, 90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(bitmap, 180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(bitmap, 270f)
            else -> bitmap
        }
    }

    fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        // The matrix rotates the whole source, so width and height swap for 90 and 270 degrees;
        // filter = true smooths the result.
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    fun toJpegBytes(
        bitmap: Bitmap
    ): ByteArray {
        ByteArrayOutputStream().let {
            // Quality 75 is on a 0 to 100 scale; JPEG keeps no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, it)
            return it.toByteArray()
        }
    }

    @Suppress("deprecation")
    fun createCircularIcon(context: Context, icon: Drawable): Bitmap {
        val backgroundColor = context.getColorFromAttr(R.attr.colorBackground)
        val backgroundSize = context.getDimensionPx(R.dimen.shortcut_background_size)
        val iconSize = context.getDimensionPx(R.dimen.shortcut_icon_size)
        // The offset that centers the icon: a 48 px background with a 24 px icon gives a 12 px
        // margin on each side.
        val margin = (backgroundSize - iconSize) / 2f
        val bitmap = Bitmap.createBitmap(backgroundSize, backgroundSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = backgroundColor
            style = Paint.Style.FILL
        }
        canvas.drawCircle(
            backgroundSize / 2f,
            backgroundSize / 2f,
            backgroundSize / 2f,
            backgroundPaint
        )
        // The bounds start at the origin and the canvas is then shifted by the margin, so the icon
        // lands centered inside the circle.
        icon.setBounds(0, 0, iconSize, iconSize)
        canvas.translate(margin, margin)
        icon.draw(canvas)
        return bitmap
    }

    /**
     * Uses the system display metrics and truncates the result: 3 dp at density 2.625 is 7.875,
     * which becomes 7.
     */
    fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    fun toBitmap(drawable: Drawable): Bitmap? {
        // A BitmapDrawable returns its backing bitmap directly, with no new bitmap drawn.
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        // Other drawables are rendered at their intrinsic size. Drawables that report -1 for that
        // size make createBitmap throw.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Only builds the File object and creates nothing on disk. The millisecond timestamp keeps
     * names distinct between calls.
     */
    fun createCameraPhotoFile(context: Context): File {
        return File(
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            "photo_" + System.currentTimeMillis() + "_camera.png"
        )
    }

    fun getFileFromUri(context: Context, contentUri: Uri): File? {
        var file: File? = null
        try {
            val path = getPathFromUri(context, contentUri)
            // A null path still yields a File, so a non-null result does not mean a path was
            // found. Null comes back only when getPathFromUri throws, for example from the query
            // itself.
            file = File(path ?: "")
        } catch (e: Exception) {
            CrashlyticsManager.logThrowable(e)
        }
        return file
    }
}
