/*
 * Extension that checks whether an EditText's current text has exactly the given number of
 * characters.
 */
package se.dravotra.gui.utils

import android.widget.EditText

fun EditText.isValidSize(size: Int) = this.text.toString().length == size
