package se.dravotra.gui.lists;

/**
 * Item builder whose subclasses pick their own holder and data types; the adapter handles them
 * through the raw {@link GroupListAdapter2} type.
 */
@SuppressWarnings("rawtypes")
public abstract class GroupListItemBuilder extends GroupListAdapter2 {
}
