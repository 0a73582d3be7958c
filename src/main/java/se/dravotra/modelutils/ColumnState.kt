/*
 * Marks a column as unmarked, selected, or judged correct or incorrect.
 */
package se.dravotra.modelutils

enum class ColumnState {
    NONE,
    SELECTED,
    CORRECT,
    INCORRECT
}
