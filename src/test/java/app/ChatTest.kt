/*
 * Drives the chat commands against the test backend after a sign-in with a different phone in each
 * test. It covers sending text and an image, loading messages and their statuses, merging them
 * into ChatPref, refusing blank text, and laying out the chat adapter with date dividers.
 */
package app

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.adapter.ChatAdapter
import com.google.gson.JsonObject
import com.norneno.data.dto.chat.MessageStatus
import com.norneno.data.dto.chat.MessageStatusBody
import com.norneno.data.pref.ChatPref
import com.norneno.data.ws.response.GetChatResponse
import com.norneno.data.ws.response.MessageStatusesResponse
import com.norneno.data.ws.response.SuccessResponse
import com.norneno.domain.App
import com.norneno.domain.command.GetChatCommand
import com.norneno.domain.command.MessageStatusesCommand
import com.norneno.domain.command.SendImageMessageCommand
import com.norneno.domain.command.SendMessageCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.util.Date

class ChatTest : AppTest() {

    /**
     * Wraps the text in a JSON body under the key text and returns the response; if none came, the
     * !! fails the test with a NullPointerException.
     */
    private fun send(text: String) =
        execute<SuccessResponse>(SendMessageCommand(JsonObject().apply { addProperty("text", text) })).first!!

    @Test
    fun sendTextAndImageThenLoadTheChatWithStatuses() {
        signIn("9000000010")
        assertTrue(!send("Hello").isError)
        val photo = File(App.instance.cacheDir, "photo.jpg")
        val bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
        // A 4 by 4 bitmap compressed to JPEG gives a real file for the image command to upload.
        photo.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        assertTrue(!execute<SuccessResponse>(SendImageMessageCommand(photo)).first!!.isError)

        val messages = execute<GetChatResponse>(GetChatCommand(JsonObject())).first!!.data!!
        // The image message has no text, and its image field carries the file name.
        assertEquals(listOf("Hello", null), messages.map { it.text })
        assertEquals("photo.jpg", messages[1].image)

        val statuses = execute<MessageStatusesResponse>(MessageStatusesCommand(MessageStatusBody(messages.map { it.id }))).first!!
        assertEquals(listOf(MessageStatus.READED, MessageStatus.DELIVERED), statuses.data!!.map { it.status })

        // Applying the first message again after the full list must not add a duplicate, so the
        // count stays 2.
        ChatPref.updateMessages(messages)
        ChatPref.updateMessages(messages.take(1))
        assertEquals(2, ChatPref.listMessages.size)
    }

    @Test
    fun emptyMessagesAreRefused() {
        signIn("9000000011")
        assertEquals(400, send(" ").error!!.code)
    }

    @Test
    fun chatListHasADateDividerPerDay() {
        signIn("9000000012")
        send("one")
        send("two")
        val messages = execute<GetChatResponse>(GetChatCommand(JsonObject())).first!!.data!!
        // Copies the first message with a date three days earlier, so the list spans two days.
        val older = messages[0].copy(date = Date(messages[0].date.time - 3 * 24 * 3600_000L))
        val adapter = ChatAdapter()
        val list = RecyclerView(App.instance).apply {
            layoutManager = LinearLayoutManager(App.instance)
            this.adapter = adapter
        }
        adapter.submitMessages(listOf(older) + messages)
        await { adapter.itemCount > 0 }
        // The expected types put a divider (33) before each day's first message (11): the older
        // message gets one, and the two same-day messages share one.
        assertEquals(listOf(33, 11, 33, 11, 11), (0 until adapter.itemCount).map { adapter.getItemViewType(it) })
        list.measure(0, 0)
    }
}
