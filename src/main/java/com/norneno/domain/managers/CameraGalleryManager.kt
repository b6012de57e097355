/*
 * Lets a fragment attach an image from the camera or the gallery. openDialog offers the choices,
 * and each path checks its permissions first. It then builds a capture or pick intent and hands
 * it, with a request code, to forResultListener, which leaves launching to the host. When the
 * result comes back, the host passes it to getImage, which turns a gallery URI into a file through
 * BitmapUtils and returns the temporary file created before a camera launch. permissionLauncher is
 * registered in the constructor through registerForActivityResult, so the manager has to be built
 * while the fragment can still register launchers.
 */
package com.norneno.domain.managers

import app.util.getTranslatedString
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.norneno.domain.utility.DomainUtils
import dialogs.addButton
import dialogs.addNegativeButton
import dialogs.addPositiveButton
import app.geolocation.BitmapUtils
import permissioncheck.all
import permissioncheck.grantedAny
import permissioncheck.partiallyGranted
import permissioncheck.rationaleAny
import permissions.ImageSourceBuilder
import ru.NorneNo.MskTemaki.R
import app.util.openAppSettings
import app.util.showSingleTimeDialog
import java.io.File

class CameraGalleryManager(val context: Context, private val cameraBuilder: ImageSourceBuilder, private val fragment: Fragment) {

    /**
     * The request codes tag each intent sent through forResultListener and are matched again in
     * getImage to tell gallery results from camera results.
     */
    companion object {
        const val ATTACH_IMAGE_GALLERY_REQUEST_CODE = 146
        const val ATTACH_IMAGE_CAMERA_REQUEST_CODE = 147

        const val TYPE_IMAGE = "image/*"
    }

    /**
     * Set in loadImageFromCamera just before the capture intent goes out, and returned by getImage
     * on a camera RESULT_OK. Nothing in this class resets it, so a later camera result without a
     * new launch returns the same file.
     */
    private var tempCameraImageFile: File? = null

    /**
     * Within this class it is invoked only with null, from the delete option in openDialog.
     */
    var changeImageListener: ((File?) -> Unit)? = null

    /**
     * Receives each built intent with its request code; if it is unset, choosing camera or gallery
     * builds the intent and nothing is launched.
     */
    var forResultListener: ((Intent, Int) -> Unit)? = null

    private val permissionLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {

        // The callback checks the current grant state instead of the result map, so any one of the
        // three media permissions is enough to open the picker; with none granted the settings
        // dialog is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
            showFileChooser()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) {
            showFileChooser()
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showFileChooser()
        }else {
            filePermissionDenied()
        }
    }

    private fun cameraPermissionDenied() {
        context.showSingleTimeDialog(R.string.permission_camera_settings){
            addPositiveButton {
                openAppSettings(context)
            }
            addNegativeButton {  }
        }
    }

    /**
     * When ImageSourceBuilder reports every required permission as granted, the camera opens at
     * once. Otherwise a result handler is attached and the request is started, and a full grant
     * opens the camera. The retry button calls this method again, so the user can go around the
     * dialog as long as the rationale case holds.
     */
    private fun checkCameraPermissions(){
        cameraBuilder.also {
            if (it.requiredPermissions().all) {
                loadImageFromCamera()
            } else {
                it.onPermissionsResult { map ->
                    if (map.all) {
                        loadImageFromCamera()
                    } else {
                        // The retry dialog appears only when nothing was granted and the system
                        // would show a rationale. A partial grant, and a plain denial without
                        // rationale, go to the camera settings dialog.
                        if (!map.grantedAny && !map.partiallyGranted && map.rationaleAny) {
                            context.showSingleTimeDialog(R.string.permission_camera) {
                                addPositiveButton {
                                    checkCameraPermissions()
                                }
                                addNegativeButton { cameraPermissionDenied() }
                            }
                        } else {
                            cameraPermissionDenied()
                        }
                    }
                }

                // Called after onPermissionsResult so that the handler is attached before the
                // request runs.
                it.start()
            }
        }
    }

    /**
     * Picks the permission set by API level. API 34 and above asks for READ_MEDIA_IMAGES together
     * with READ_MEDIA_VISUAL_USER_SELECTED, API 33 asks for READ_MEDIA_IMAGES, and older versions
     * ask for READ_EXTERNAL_STORAGE. Every result goes to permissionLauncher's callback.
     */
    private fun checkExternalPermissions() {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                permissionLauncher.launch(arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                ))
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                permissionLauncher.launch(arrayOf(Manifest.permission.READ_MEDIA_IMAGES))
            }

            else -> {
                permissionLauncher.launch(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
            }
        }
    }

    private fun filePermissionDenied() {
        context.showSingleTimeDialog(R.string.permission_read_external_storage_gallery_settings) {
            addPositiveButton {
                openAppSettings(context)
            }
            addNegativeButton {  }
        }
    }

    private fun loadImageFromCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Checked before any file is created, so a device without a camera gets an error dialog
        // and no temporary file.
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            context.showSingleTimeDialog(R.string.error_no_camera) {
                addPositiveButton { }
            }
            return
        }
        val file = BitmapUtils.createCameraPhotoFile(context)
        tempCameraImageFile = file
        // The content URI lets the camera app write the photo into this file, and the authority
        // has to match a FileProvider declared for the app.
        intent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            FileProvider.getUriForFile(
                context,
                "ru.NorneNo.MskTemaki.fileprovider",
                file
            )
        )
        forResultListener?.invoke(intent, ATTACH_IMAGE_CAMERA_REQUEST_CODE)
    }

    private fun showFileChooser() {

        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = TYPE_IMAGE

        forResultListener?.invoke(intent, ATTACH_IMAGE_GALLERY_REQUEST_CODE)
    }

    /**
     * A gallery result needs RESULT_OK and a data URI. A missing URI returns null silently, while
     * a URI that BitmapUtils cannot turn into a regular file shows an error dialog and also
     * returns null. A camera result ignores data because the photo was already written to
     * tempCameraImageFile; for example, code 147 with RESULT_OK after a launch returns that file.
     * Any other code, or a cancelled result, returns null.
     */
    fun getImage(requestCode: Int, resultCode:Int, data: Intent?): File? {
        if (requestCode == ATTACH_IMAGE_GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val uri = data?.data ?: return null
            val file = BitmapUtils.getFileFromUri(context, uri)
            if (file != null && file.isFile) {
                return file
            } else {
                context.showSingleTimeDialog(R.string.error_adding_image) {
                    addPositiveButton { }
                }
            }
        } else if (requestCode == ATTACH_IMAGE_CAMERA_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (tempCameraImageFile != null) {
                    return tempCameraImageFile
                }
            }
        }
        return null
    }

    /**
     * The camera option appears only when DomainUtils.isHaveCamera() is true. The delete option
     * appears only when hasFile is exactly true, so both null and false hide it. The gallery and
     * cancel buttons are always shown.
     */
    fun openDialog(hasFile: Boolean? = null){
        context.showSingleTimeDialog {
            if (DomainUtils.isHaveCamera()) {
                addButton(getTranslatedString(R.string.feedback_load_image_camera)) {
                    checkCameraPermissions()
                }
            }
            addButton(getTranslatedString(R.string.open_galery)) {
                checkExternalPermissions()
            }
            if (hasFile == true) {
                addButton(getTranslatedString(R.string.feedback_delete_image)) {
                    changeImageListener?.invoke(null)
                }
            }
            addNegativeButton { }
        }
    }
}
