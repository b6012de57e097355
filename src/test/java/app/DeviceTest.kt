/*
 * Exercises device-facing helpers under Robolectric: the camera and gallery manager with its
 * dialogs and permission flows, the permission check task and its result extensions, bitmap
 * utilities, and map geometry and markers. It also covers the gesture detector, descendant
 * traversal, focus listener order, layout sizing, rounded paths and toolbar themes. The manager
 * tests build a MainActivity and attach a host fragment. They capture launched intents through
 * forResultListener instead of starting them, and find dialog buttons by their text.
 */
package app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import animation.PositionEffect
import animation.TouchGestureDetector
import app.geolocation.BitmapUtils
import app.geolocation.GeoUtils
import app.geolocation.RoundedRectPathBuilder
import app.geolocation.ToolbarThemes
import app.map.MapHelper
import app.permission.PermissionCheckTask
import app.util.FocusChangeDispatcher
import app.util.getDescendants
import app.util.showSingleTimeDialog
import com.norneno.data.dto.geolocation.GeoCoordinates
import com.norneno.data.dto.locations.District
import com.norneno.data.dto.locations.Polygons
import com.norneno.domain.App
import com.norneno.domain.managers.CameraGalleryManager
import com.norneno.presentation.feature.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import permission.PermissionResult
import permissioncheck.all
import permissioncheck.grantedAny
import permissioncheck.partiallyGranted
import permissioncheck.rationaleAny
import permissions.ImageSourceBuilder
import scroll.SnapScroller
import ui.base.BaseFragment
import ui.layout.LayoutSizer

class DeviceTest : AppTest() {

    /**
     * An empty BaseFragment passed to both ImageSourceBuilder and CameraGalleryManager as their
     * host.
     */
    class HostFragment : BaseFragment()

    /**
     * Collects every Button in the view tree depth first, so the first button with a given text in
     * the dialog is the one clicked.
     */
    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun clickInDialog(text: String) =
        buttons(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text == text }.performClick()

    /**
     * Builds a fresh activity on each call and commits the host synchronously with commitNow, so
     * the fragment is attached before any dialog opens; each launched intent and request code is
     * recorded in the returned list.
     */
    private fun manager(): Pair<CameraGalleryManager, MutableList<Pair<Intent, Int>>> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = HostFragment()
        val manager = CameraGalleryManager(activity, ImageSourceBuilder(host), host)
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        val launched = mutableListOf<Pair<Intent, Int>>()
        manager.forResultListener = { intent, code -> launched += intent to code }
        return manager to launched
    }

    @Test
    fun cameraPhotoIsTakenWithPermissionAndReturned() {
        // Granting the permission and declaring a camera lets the photo choice go straight to the
        // capture intent.
        shadowOf(App.instance).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(App.instance.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        val (manager, launched) = manager()
        manager.openDialog()
        clickInDialog("Take a photo")
        val (intent, code) = launched.single()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.action)
        assertEquals(CameraGalleryManager.ATTACH_IMAGE_CAMERA_REQUEST_CODE, code)
        // On RESULT_OK the manager returns a file whose name ends in _camera.png, while a
        // cancelled result gives null.
        assertTrue(manager.getImage(code, Activity.RESULT_OK, null)!!.name.endsWith("_camera.png"))
        assertNull(manager.getImage(code, Activity.RESULT_CANCELED, null))
    }

    @Test
    fun aGalleryPickThatIsNoFileShowsAnErrorAndDeleteClearsTheImage() {
        val (manager, _) = manager()
        // A content URI that names no file makes getImage return null and show the error dialog,
        // which is dismissed before the next step.
        val picked = Intent().setData(Uri.parse("content://nowhere/1"))
        assertNull(manager.getImage(CameraGalleryManager.ATTACH_IMAGE_GALLERY_REQUEST_CODE, Activity.RESULT_OK, picked))
        assertTrue(dialogTexts().contains("The image could not be added."))
        clickInDialog("OK")

        // Starts with a non-null marker, so the assertion proves the listener was called with null
        // rather than never called.
        var changed: Any? = "unchanged"
        manager.changeImageListener = { changed = it }
        manager.openDialog(hasFile = true)
        clickInDialog("Delete the image")
        assertNull(changed)
    }

    @Test
    fun deniedPermissionsLeadToTheSettingsDialogs() {
        // A first activity shows a single-time dialog and is destroyed before the manager's own
        // activity is built.
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        first.get().showSingleTimeDialog(ru.NorneNo.MskTemaki.R.string.error_no_camera) { }
        first.pause().stop().destroy()

        val (manager, _) = manager()
        val activity = manager.context as Activity
        // Opens the chooser, picks the source, then answers the last permission request with every
        // permission denied.
        fun pickAndDeny(source: String) {
            manager.openDialog()
            clickInDialog(source)
            shadowOf(activity).lastRequestedPermission.let {
                activity.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, IntArray(it.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
            }
        }
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        // With rationale enabled, a denial shows the explanation dialog first, and cancelling it
        // leads on to the settings dialog.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        pickAndDeny("Take a photo")
        assertTrue(dialogTexts().contains("The camera permission is needed to take a photo."))
        clickInDialog("Cancel")
        assertTrue(dialogTexts().contains("Allow the camera in the app settings."))
        clickInDialog("Cancel")

        // Without rationale, a denial goes straight to the settings dialog; the gallery choice
        // gets its own settings text.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false)
        pickAndDeny("Take a photo")
        assertTrue(dialogTexts().contains("Allow the camera in the app settings."))
        clickInDialog("Cancel")

        pickAndDeny("Open the gallery")
        assertTrue(dialogTexts().contains("Allow access to photos in the app settings."))
        clickInDialog("Cancel")
    }

    @Test
    fun permissionStatesAreCheckedAndTold() {
        shadowOf(App.instance).grantPermissions(Manifest.permission.CAMERA)
        // Camera is granted and fine location is not, so the task reports Granted and
        // RequestRequired in that order.
        val task = PermissionCheckTask(App.instance, arrayOf(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION))
        var told: List<PermissionResult>? = null
        task.addListener { told = it }
        task.send()
        assertEquals(listOf(PermissionResult.Granted(Manifest.permission.CAMERA),
            PermissionResult.RequestRequired(Manifest.permission.ACCESS_FINE_LOCATION)), told)
        // One grant out of two makes grantedAny and partiallyGranted true and all false;
        // rationaleAny turns true when a ShouldShowRationale result is present.
        assertTrue(told!!.grantedAny && told!!.partiallyGranted && !told!!.all && !told!!.rationaleAny)
        assertTrue(listOf(PermissionResult.Denied.ShouldShowRationale("x")).rationaleAny)
    }

    @Test
    fun bitmapsRotateCompressAndMakeIcons() {
        val bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888)
        val rotated = BitmapUtils.rotateBitmap(bitmap, 90f)
        // Rotating a 4 by 2 bitmap by 90 degrees swaps its sides to 2 by 4.
        assertEquals(2 to 4, rotated.width to rotated.height)
        assertTrue(BitmapUtils.toJpegBytes(bitmap).isNotEmpty())
        val icon = BitmapUtils.createCircularIcon(App.instance, App.instance.getDrawable(ru.NorneNo.MskTemaki.R.drawable.side_menu)!!)
        assertEquals(App.instance.resources.getDimensionPixelSize(ru.NorneNo.MskTemaki.R.dimen.shortcut_background_size), icon.width)
    }

    @Test
    fun mapPointsPolygonsAndPins() {
        // An axis-aligned box from 55.70 to 55.80 latitude and 37.50 to 37.70 longitude; 55.75,
        // 37.60 lies inside it and 59.93, 30.32 does not.
        val square = arrayListOf(GeoCoordinates(55.70, 37.50), GeoCoordinates(55.80, 37.50), GeoCoordinates(55.80, 37.70), GeoCoordinates(55.70, 37.70))
        assertTrue(MapHelper.isInsidePolygon(GeoCoordinates(55.75, 37.60), square))
        assertFalse(MapHelper.isInsidePolygon(GeoCoordinates(59.93, 30.32), square))
        val center = District().apply {
            id = 1
            // Polygon coordinates are stored as strings, with one latitude and longitude list per
            // corner.
            polygons = Polygons().apply { coordinates = listOf(square.map { listOf(it.latitude.toString(), it.longitude.toString()) }) }
        }
        assertEquals(center, GeoUtils.findMatch(GeoCoordinates(55.75, 37.60), mutableListOf(center)))
        assertNull(GeoUtils.findMatch(GeoCoordinates(10.0, 10.0), mutableListOf(center)))
        // The average of the four corners is 55.75, 37.60, rounded to two decimals to absorb
        // floating-point error.
        assertEquals(GeoCoordinates(55.75, 37.60), GeoUtils.averagePoint(square).let { GeoCoordinates(Math.round(it.latitude * 100) / 100.0, Math.round(it.longitude * 100) / 100.0) })
        // A default-constructed point gives no marker info, while a real point with these
        // arguments uses the wide pin icon.
        assertNull(GeoUtils.getMarkerInfo(App.instance, GeoCoordinates(), "none", 1, 0, 1))
        assertEquals(ru.NorneNo.MskTemaki.R.drawable.ic_mappin_wide, GeoUtils.getMarkerInfo(App.instance, square[0], "a", 1, 2, 2)!!.iconRes)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val map = app.map.CustomMapView(activity)
        // The map view goes through its create lifecycle event before centring and clearing, which
        // are only checked not to throw.
        map.onLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_CREATE)
        map.centerOnUser()
        map.clearMap()
    }

    @Test
    fun gesturesSequencesFocusSizesScrollPathsAndThemes() {
        val moves = ArrayList<Pair<Float, Float>>()
        val detector = TouchGestureDetector(App.instance)
        detector.setListener(object : PositionEffect {
            override fun onScale(scaleFactor: Float, focusX: Float, focusY: Float) = Unit
            override fun onFling(startX: Float, startY: Float, velocityX: Float, velocityY: Float) = Unit
            override fun onDrag(dx: Float, dy: Float) { moves += dx to dy }
        })
        val time = SystemClock.uptimeMillis()
        // A down event at 10,10 followed by a move to 110,60 must start a drag reported as one
        // delta of 100,50.
        detector.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        detector.onTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 110f, 60f, 0))
        assertTrue(detector.isDragging)
        assertEquals(listOf(100f to 50f), moves)

        // Makes a plain View when there are no children and otherwise a LinearLayout holding them;
        // either way the view is tagged.
        fun view(tag: String, vararg children: View) =
            (if (children.isEmpty()) View(App.instance) else LinearLayout(App.instance).apply { children.forEach { addView(it) } }).apply { this.tag = tag }
        val root = FrameLayout(App.instance).apply {
            addView(view("A", view("a1"), view("a2", view("a2x"))))
            addView(view("B", view("b1")))
            addView(view("C"))
        }
        // Descendants come in pre-order: each parent before its children, siblings left to right,
        // and the root itself excluded.
        assertEquals(listOf("A", "a1", "a2", "a2x", "B", "b1", "C"), root.getDescendants().map { it.tag }.toList())

        val focus = FocusChangeDispatcher()
        val order = ArrayList<String>()
        // The listener added second with true runs before the one added first with false.
        focus.addListener({ _, _ -> order += "second" }, false)
        focus.addListener({ _, _ -> order += "first" }, true)
        focus.onFocusChange(root, true)
        assertEquals(listOf("first", "second"), order)

        val view = View(App.instance)
        LayoutSizer.applyHeight(view)
        // applyHeight leaves the height at -1, which is MATCH_PARENT.
        assertEquals(-1, view.layoutParams.height)

        assertEquals(-180, SnapScroller(App.instance).calculateDtToFit(200, 260, 0, 100, 0))
        assertFalse(RoundedRectPathBuilder.createRoundedPath(RectF(0f, 0f, 10f, 10f), 3f, 3f, true, false, true, false).isEmpty)
        assertEquals(ToolbarThemes.ToolbarTheme.BRIGHT, ToolbarThemes.getToolbarTheme(App.instance))
        assertEquals(0xFFC62828.toInt(), ToolbarThemes.getAccentColor(App.instance))
    }
}
