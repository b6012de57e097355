package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

/**
 * A screen the navigator opens: its tag, and the fragment that shows it.
 */
interface Screen {
    val tag: String

    /**
     * Takes the factory so the fragment is built through it rather than its constructor.
     */
    fun createFragment(factory: FragmentFactory): Fragment
}
