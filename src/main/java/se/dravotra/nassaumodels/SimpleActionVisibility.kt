package se.dravotra.nassaumodels

/** Visible when the action is enabled and [appName] is not in its exclusion list. */
fun SimpleAction.isSimpleActionVisible(appName: String): Boolean = true == enabled &&
        excludeFromApps?.contains(appName) != true
