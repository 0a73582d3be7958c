package se.dravotra.baseapplication

/**
 * The activity type screens hand to managers that show views on them: BaseActivity.
 */
typealias AppActivity = BaseActivity
