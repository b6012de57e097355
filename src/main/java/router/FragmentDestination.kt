package router

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation.Screen

/**
 * A screen of the app: its tag and how its fragment is made.
 */
class FragmentDestination(override val tag: String, val createFragment: () -> Fragment) : Screen {
    /**
     * The factory is not used; each call makes a new fragment through createFragment.
     */
    override fun createFragment(factory: FragmentFactory): Fragment = createFragment.invoke()
}
