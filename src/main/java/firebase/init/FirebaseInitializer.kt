package firebase.init

import android.content.Context
import com.google.firebase.d_2

object FirebaseInitializer {
    fun initialize(context: Context) {
        // Takes a Context and returns nothing, so callers should run this before other Firebase
        // calls.
        d_2.p(context)
    }
}
