/*
 * Uploads an image file as a chat message. The file is decoded to a bitmap, passed with the file
 * to BitmapUtils.rotateByExif, re-encoded by toJpegBytes, and sent as two multipart parts.
 */
package com.norneno.domain.command

import android.graphics.BitmapFactory
import com.norneno.data.ws.response.SuccessResponse
import app.geolocation.BitmapUtils
import java.io.File
import java.io.IOException
import network.ApiResponseHandler
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

private const val IMAGE_TYPE = "image/*"

class SendImageMessageCommand(
    private val imageFile: File
) : AbsCommand<SuccessResponse>(SuccessResponse::class.java) {

    @Throws(IOException::class)
    override fun execute(): SuccessResponse {
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
        val bytes = BitmapUtils.toJpegBytes(BitmapUtils.rotateByExif(bitmap, imageFile))
        val file = RequestBody.create(MediaType.parse(IMAGE_TYPE), bytes)
        // The form field is named image and keeps the original file name, while its bytes are the
        // re-encoded ones rather than the file's own.
        val filePart = MultipartBody.Part.createFormData("image", imageFile.name, file)
        val namePart = RequestBody.create(MediaType.parse("text/plain"), imageFile.name)

        return ApiResponseHandler.handleApiResponse(api.sendChatImage(namePart, filePart).execute(), SuccessResponse::class.java)
    }
}
