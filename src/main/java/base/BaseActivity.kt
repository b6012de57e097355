package base

import androidx.fragment.app.FragmentActivity

/**
 * The base of the app's activities.
 */
abstract class BaseActivity : FragmentActivity()
