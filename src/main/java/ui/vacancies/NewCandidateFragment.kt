package ui.vacancies

import ui.base.BaseFragment

/**
 * A screen whose content this part of the app does not define; it keeps its arguments.
 */
class NewCandidateFragment : BaseFragment() {
    companion object {
        /**
         * The id is stored as a quoted JSON string, for example "\"7\"".
         */
        fun newInstance(vacancyId: String) = withArguments(NewCandidateFragment(), "vacancyId" to vacancyId)
    }
}
