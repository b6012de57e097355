/*
 * Exercises feedback, vacancies, candidate applications, bonuses and cart reminders end to end
 * against the test server inherited from AppTest. Where a feature needs a client, the test signs
 * in first. It then runs domain commands through execute, whose first element holds the parsed
 * response. Each test checks both that response and what the server recorded in its complaints,
 * candidates or clients collections. Vacancy lookups go through the repository with callbacks and
 * are polled with await, because the callbacks arrive asynchronously. The bonus test also binds a
 * real adapter view holder to check the rendered icon and text.
 */
package app

import com.google.gson.JsonObject
import com.norneno.data.dto.PhoneInfo
import com.norneno.data.dto.bonuses.BonusReport
import com.norneno.data.dto.bonuses.BonusType
import com.norneno.data.dto.vacancies.Vacancy
import com.norneno.data.pref.FeedbackBanPref
import com.norneno.data.ws.response.ClientBonusesResponse
import com.norneno.data.ws.response.NewCandidateResponse
import com.norneno.data.ws.response.OrderFeedBackResponse
import com.norneno.data.ws.response.SuccessResponse
import com.norneno.domain.App
import com.norneno.domain.background.callback.BaseLoadCallback
import com.norneno.domain.background.callback.ErrorLoadCallback
import com.norneno.domain.command.BonusesCommand
import com.norneno.domain.command.ComplaintCommand
import com.norneno.domain.command.GetOrderFeedBackCommand
import com.norneno.domain.command.NewCandidateCommand
import com.norneno.domain.command.ReminderDeleteCommand
import com.norneno.domain.command.ReminderInitCommand
import com.norneno.domain.exception.NoInternetException
import bonus.BonusAdapter
import com.norneno.presentation.feature.bonus.view.BonusItemView
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.NorneNo.MskTemaki.R
import java.io.File

class FeedbackVacanciesBonusesTest : AppTest() {

    @Test
    fun feedbackOrdersComplaintAndBannedIds() {
        signIn("9990001122")
        val orders = execute<OrderFeedBackResponse>(GetOrderFeedBackCommand()).first!!.data!!
        assertEquals(listOf("o1"), orders.map { it.orderId })
        // The complaint text is read back from the last complaint the server recorded, so the
        // check covers what was actually sent, not only the success flag. An empty message is
        // expected to be refused with 400.
        assertTrue(!execute<SuccessResponse>(ComplaintCommand(5, "Cold rolls")).first!!.isError)
        assertEquals("Cold rolls", server.complaints.last()["message"].asString)
        assertEquals(400, execute<SuccessResponse>(ComplaintCommand(5, "")).first!!.error!!.code)

        // The ban list keeps insertion order: adding f1 and then f2 must read back as [f1, f2].
        FeedbackBanPref.addFeedbackIdToBanList("f1")
        FeedbackBanPref.addFeedbackIdToBanList("f2")
        assertEquals(listOf("f1", "f2"), FeedbackBanPref.banList)
    }

    @Test
    fun vacanciesAreCachedAndOneIsFoundOrNot() {
        val repository = App.instance.appComponent.vacancyRepository()
        var list: List<Vacancy>? = null
        // loadVacancies reports through a callback, so the result is captured into a local and the
        // test waits until it is set.
        repository.loadVacancies(BaseLoadCallback<List<Vacancy>>().apply { onSuccess = { list = it } })
        await { list != null }
        assertEquals(listOf("v1", "v2"), list!!.map { it.id })

        var found: Vacancy? = null
        var error: Throwable? = null
        // lookUp resets found before each call so that an earlier result cannot end the await.
        // error is left as it is, since only the final lookup expects one.
        fun lookUp(id: String) {
            found = null
            repository.loadVacancy(id, ErrorLoadCallback<Vacancy>().apply { onSuccess = { found = it }; onError = { error = it } })
            await { found != null || error != null }
        }
        lookUp("v2")
        assertEquals("Courier", found!!.name)

        // After clearCache the lookup of v1 still succeeds, so a single vacancy is fetched without
        // the cached list. The unknown v9 is then expected to fail with NoInternetException rather
        // than with an empty result.
        repository.clearCache()
        lookUp("v1")
        assertEquals("v1", found!!.id)
        repository.clearCache()
        lookUp("v9")
        assertTrue(error is NoInternetException)
    }

    @Test
    fun applyToAVacancyWithAPhoto() {
        val photo = File(App.instance.cacheDir, "me.jpg")
        // A 4x4 bitmap is written as a JPEG so the command has a real image file to upload. The
        // server is expected to record it under its file name, me.jpg.
        val bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
        photo.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        // apply fixes every field except the vacancy id and the name. With the flags given here,
        // the server is expected to see messenger_telegram as "1".
        fun apply(vacancy: String, name: String) = execute<NewCandidateResponse>(NewCandidateCommand(vacancy, photo, name,
            PhoneInfo("ru", "9000000020"), "1990-01-01", "male", "school", "a@localhost", "Hi", true, false, false, false)).first!!
        assertTrue(!apply("v1", "Ivan").isError)
        assertEquals("Ivan", server.candidates.last()["name"])
        assertEquals("1", server.candidates.last()["messenger_telegram"])
        assertEquals("me.jpg", server.candidates.last()["photo"])
        // An unknown vacancy id comes back as an error response with code 404, not as an
        // exception.
        assertEquals(404, apply("v9", "Ivan").error!!.code)
    }

    @Test
    fun bonusesComeInPagesAndShowTheirIcons() {
        signIn("9990001122")
        // BonusesCommand takes a page size and the id of the last bonus already loaded, and null
        // asks for the first page. With size 2 the first page holds FEEDBACK and ORDER. Passing
        // the last id of that page yields the remaining REGISTRATION entry.
        val first = execute<ClientBonusesResponse>(BonusesCommand(2, null)).first!!.data!!
        assertEquals(listOf(BonusType.FEEDBACK, BonusType.ORDER), first.map { it.type })
        val next = execute<ClientBonusesResponse>(BonusesCommand(2, first.last().id)).first!!.data!!
        assertEquals(listOf(BonusType.REGISTRATION), next.map { it.type })

        val adapter = BonusAdapter()
        adapter.setItems(first + next)
        // Position 2 of the combined three-item list is the REGISTRATION bonus. The Robolectric
        // shadow reveals which resource its icon drawable was created from.
        val holder = adapter.onCreateViewHolder(FrameLayout(App.instance), 0)
        adapter.onBindViewHolder(holder, 2)
        val view = holder.itemView as BonusItemView
        assertEquals(R.drawable.ic_registration, org.robolectric.Shadows.shadowOf(view.iconView.drawable).createdFromResId)
        assertEquals("Welcome bonus", view.descriptionView.text)
    }

    @Test
    fun cartReminderIsSetAndDeleted() {
        signIn("9000000030")
        assertTrue(!execute<SuccessResponse>(ReminderInitCommand()).first!!.isError)
        assertEquals(true, server.clients["9000000030"]!!["cart_reminder"].asBoolean)
        assertTrue(!execute<SuccessResponse>(ReminderDeleteCommand()).first!!.isError)
        // The second delete finds no reminder left and is expected to be refused with 404.
        assertEquals(404, execute<SuccessResponse>(ReminderDeleteCommand()).first!!.error!!.code)
    }
}
