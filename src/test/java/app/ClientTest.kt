/*
 * Checks client account commands against the test backend. It covers sign-in and session tracking,
 * loading and updating the profile along with its copy in UserPref, and sign-out. It also covers
 * downloading and deleting user data, behaviour without a session or network, and the auth JSON
 * mapping.
 */
package app

import com.norneno.data.dto.Gender
import com.norneno.data.dto.auth.AuthDto
import com.norneno.data.pref.UserPref
import com.norneno.data.ws.response.ClientResponse
import com.norneno.data.ws.response.SuccessResponse
import com.norneno.domain.command.ClientCommand
import com.norneno.domain.command.DeleteUserDataCommand
import com.norneno.domain.command.DownloadUserDataCommand
import com.norneno.domain.command.SignOutClientCommand
import com.norneno.domain.command.UpdateClientCommand
import com.norneno.domain.exception.NoInternetException
import com.norneno.domain.managers.AuthManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ClientTest : AppTest() {

    @Test
    fun signInLoadUpdateAndSignOut() {
        signIn("9000000001")
        val session = UserPref.sessionId
        // The server maps each session id to the phone that opened it, so the new session must
        // point at this phone.
        assertEquals("9000000001", server.sessions[session])

        val (loaded, _) = execute<ClientResponse>(ClientCommand())
        assertEquals("Test 9000000001", loaded!!.data!!.name)
        assertEquals("Test 9000000001", UserPref.client!!.name)

        val (updated, _) = execute<ClientResponse>(UpdateClientCommand("Olga", "1991-02-03", Gender.FEMALE))
        assertEquals("1991-02-03", updated!!.data!!.dateOfBirth)
        assertEquals(Gender.FEMALE, UserPref.client!!.gender)

        // Sign-out must clear the local session and remove it from the server's session map.
        execute<ClientResponse>(SignOutClientCommand())
        assertNull(UserPref.sessionId)
        assertFalse(server.sessions.containsKey(session))
    }

    @Test
    fun downloadAndDeleteUserData() {
        signIn("9000000002")
        val (download, _) = execute<SuccessResponse>(DownloadUserDataCommand("olga@localhost"))
        assertFalse(download!!.isError)
        assertTrue(server.downloads.contains("olga@localhost"))

        // A string that is not an email address must come back as an error response, not as a
        // thrown error.
        val (badEmail, _) = execute<SuccessResponse>(DownloadUserDataCommand("no email"))
        assertTrue(badEmail!!.isError)

        execute<SuccessResponse>(DeleteUserDataCommand())
        assertFalse(server.clients.containsKey("9000000002"))
    }

    @Test
    fun signedOutRequestsAreErrorsAndTheProfileCacheAnswersOffline() {
        // Before any sign-in, the request yields a response whose error code is 401.
        val (response, _) = execute<ClientResponse>(ClientCommand())
        assertEquals(401, response!!.error!!.code)

        signIn("9000000003")
        execute<ClientResponse>(ClientCommand())
        // Port 9 on loopback is expected to refuse connections, so requests fail as offline until
        // startServer restores the base URL in the finally block.
        network.ApiResponseHandler.baseUrl = "http://127.0.0.1:9/api/"
        try {
            var cached: ClientResponse? = null
            var error: Throwable? = null
            com.norneno.domain.App.instance.appComponent.controller().execute(ClientCommand(),
                com.norneno.domain.background.callback.BaseLoadCallback<ClientResponse>().apply {
                    // With catchCache set, the callback receives the profile cached by the earlier
                    // load, marked with isCache.
                    catchCache = true
                    onSuccess = { cached = it }
                    onError = { error = it }
                })
            await { cached != null || error != null }
            assertTrue(cached!!.isCache)
            assertEquals("Test 9000000003", cached!!.data!!.name)

            // Without catchCache, the same call reports a NoInternetException as its error.
            val (_, offline) = execute<ClientResponse>(ClientCommand())
            assertTrue(offline is NoInternetException)
        } finally {
            startServer()
        }
    }

    @Test
    fun authJsonCarriesTheFilledFields() {
        // The phone is nested under number, the code goes under security_code, and the unset name
        // is left out entirely.
        val json = AuthManager.mapJson(AuthDto(phone = "9001", gender = Gender.MALE, code = "1234"))
        assertEquals("9001", json.getAsJsonObject("phone")["number"].asString)
        assertEquals("male", json["gender"].asString)
        assertEquals("1234", json["security_code"].asString)
        assertFalse(json.has("name"))
    }
}
