package com.norneno.domain.command

import android.graphics.BitmapFactory
import com.norneno.data.ws.response.SuccessResponse
import image.BitmapUtils
import java.io.File
import java.io.IOException
import network.ApiResponseHandler
import xc.a0_2
import xc.b0_2
import xc.g0_2

private const val IMAGE_TYPE = "image/*"

class SendImageMessageCommand(
    private val imageFile: File
) : AbsCommand<SuccessResponse>(SuccessResponse::class.java) {

    @Throws(IOException::class)
    override fun execute(): SuccessResponse {
        // The file is decoded and re-encoded, so the upload carries JPEG bytes from the rotated
        // bitmap rather than the original file bytes.
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
        val bytes = BitmapUtils.toJpegBytes(BitmapUtils.rotateByExif(bitmap, imageFile))
        val file = g0_2.e(a0_2.d(IMAGE_TYPE), bytes)
        // The part is named "image" and keeps the local file name.
        val filePart = b0_2.b_2.b("image", imageFile.name, file)
        // The file name is also sent as a separate plain-text part.
        val namePart = g0_2.c(a0_2.d("text/plain"), imageFile.name)

        return ApiResponseHandler.handleApiResponse(api.sendImage(namePart, filePart).execute(), SuccessResponse::class.java)
    }
}
