/*
 * Submits a job application as one multipart request. The photo file is decoded, turned upright
 * using its EXIF data and re-encoded as JPEG bytes, then attached as a "photo" part under the
 * file's original name. The text fields and the four messenger flags, sent as "1" or "0", each
 * become their own request body. The call blocks and its response goes through ApiResponseHandler,
 * and execute declares IOException for failures while reading or sending.
 */
package com.norneno.domain.command

import android.graphics.BitmapFactory
import app.geolocation.BitmapUtils
import network.ApiResponseHandler
import com.norneno.data.dto.PhoneInfo
import com.norneno.data.ws.response.NewCandidateResponse
import java.io.File
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The photo is labelled with this wildcard type even though its bytes are JPEG.
 */
private const val IMAGE_TYPE = "image/*"

class NewCandidateCommand(private val vacancyId: String,
                          private val imageFile: File,
                          private val name: String,
                          private val phone: PhoneInfo,
                          private val dateOfBirth: String,
                          private val gender: String,
                          private val education: String,
                          private val email: String,
                          private val message: String,
                          private val isTelegram: Boolean,
                          private val isWhatsapp: Boolean,
                          private val isViber: Boolean,
                          private val isFacebook: Boolean) : AbsCommand<NewCandidateResponse>(NewCandidateResponse::class.java) {
    @Throws(IOException::class)
    override fun execute(): NewCandidateResponse {
        // BitmapFactory.decodeFile gives null when the file is missing or not a decodable image.
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
        // The rotation is applied before encoding, so the uploaded bytes no longer depend on the
        // EXIF orientation tag.
        val bytes = BitmapUtils.toJpegBytes(BitmapUtils.rotateByExif(bitmap, imageFile))
        val photo = RequestBody.create(MediaType.parse(IMAGE_TYPE), bytes)
        val body = MultipartBody.Part.createFormData("photo", imageFile.name, photo)
        // Each flag becomes "1" when set and "0" otherwise, e.g. only isViber true gives "0", "0",
        // "1", "0".
        val messengerTelegram = if (isTelegram) "1" else "0"
        val messengerWhatsapp = if (isWhatsapp) "1" else "0"
        val messengerViber = if (isViber) "1" else "0"
        val messengerFacebook = if (isFacebook) "1" else "0"
        // The bodies are passed by position, so their order must match the api method's
        // parameters. Phone format id and number go as separate form-encoded parts, while the
        // other fields are plain text.
        val result = api.sendVacancyApplication(RequestBody.create(MediaType.parse("text/plain"), vacancyId),
                RequestBody.create(MediaType.parse("text/plain"), name),
                RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), phone.formatId.toString()),
                RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), phone.number.toString()),
                RequestBody.create(MediaType.parse("text/plain"), email),
                RequestBody.create(MediaType.parse("text/plain"), message),
                RequestBody.create(MediaType.parse("text/plain"), messengerTelegram),
                RequestBody.create(MediaType.parse("text/plain"), messengerWhatsapp),
                RequestBody.create(MediaType.parse("text/plain"), messengerViber),
                RequestBody.create(MediaType.parse("text/plain"), messengerFacebook),
                RequestBody.create(MediaType.parse("text/plain"), dateOfBirth),
                RequestBody.create(MediaType.parse("text/plain"), gender),
                RequestBody.create(MediaType.parse("text/plain"), education),
                body)
                .execute()
        return ApiResponseHandler.handleApiResponse(result, NewCandidateResponse::class.java)
    }
}
