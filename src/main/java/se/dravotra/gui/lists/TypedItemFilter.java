package se.dravotra.gui.lists;

import java.util.List;

/**
 * Filter that only checks the items whose model is of the target class. Returns false for a null or empty list.
 *
 * @param <Target>
 */
@Deprecated
public abstract class TypedItemFilter<Target> implements ItemFilter<Target> {
    private Class<Target> targetClass;

    public TypedItemFilter(Class<Target> targetClass) {
        this.targetClass = targetClass;
    }

    @Override
    public boolean acceptAll(List<GroupListAdapter.DataHolder<?>> items) {
        if (items == null || items.size() == 0) {
            return false;
        }
        for (GroupListAdapter.DataHolder<?> holder : items) {
            Object holderModel = holder.getModel();

            //If model type doesn't match then we should skip it
            if (!targetClass.isAssignableFrom(holderModel.getClass())) {
                continue;
            }
            //The model is of the target type, we can cast it
            //noinspection unchecked
            if (!accept((Target) holder.getModel(), null)){
                return false;
            }
        }
        return true;
    }
}
