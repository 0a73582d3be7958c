package se.dravotra.baseapplication.spelpaus

import androidx.annotation.StringRes
import se.dravotra.baseapplication.R

/**
 * Enum of exclusion groups, containing the specific ids for the groups and the labels for them
 */
enum class ExclusionGroup(val id: String, @StringRes val groupDescriptionRes: Int) {
    /**
     * SpelpausUtil treats a vertical-exclusion list with as many entries as this enum as every
     * group excluded. getById returns null for an unknown id.
     */
    BINGO("1", R.string.spelpaus_exclusion_group_bingo_desc),
    CASINO("2", R.string.spelpaus_exclusion_group_casino_desc),
    POKER("3", R.string.spelpaus_exclusion_group_poker_desc),
    SPORT("4", R.string.spelpaus_exclusion_group_sportspel_desc);

    companion object {
        fun getById(id: String) = values().find { it.id == id }
    }
}
