package se.dravotra.gui.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;

import se.dravotra.modelutils.ValueUtil;

public abstract class LayoutItemBuilder<ViewHolderType extends GroupListViewHolder<DataHolderType, Model>, DataHolderType extends GroupListAdapter.DataHolder<Model>, Model>
        extends GroupListAdapter2<ViewHolderType, DataHolderType, Model> {

    private int themeId = -1;
    /**
     * Computed once, so changing themeId after the first getViewType call has no effect on it.
     */
    private int cachedViewType = -1;


    /**
     * Call this before the builder is added to an adapter, since adding reads the view type.
     */
    public LayoutItemBuilder setThemeId(int themeId) {
        this.themeId = themeId;
        return this;
    }

    @Override
    public int getViewType() {
        if (cachedViewType == -1) {
            if (themeId == -1) {
                // Builders with the same key and themeId get the same view type and replace each
                // other in an adapter.
                cachedViewType = ValueUtil.hashCodeOfObjects(getKey());
            } else {
                cachedViewType = ValueUtil.hashCodeOfObjects(getKey(), themeId);
            }
        }
        return cachedViewType;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        LayoutInflater inflater;
        if (themeId == -1) {
            inflater = LayoutInflater.from(context);
        } else {
            // themeId is applied to the inflation context; inflateView does the
            // inflating.
            inflater = LayoutInflater.from(new ContextThemeWrapper(context, themeId));
        }
        return inflateView(inflater, context, parent);
    }

    protected abstract View inflateView(LayoutInflater inflater, Context context, ViewGroup parent);

    protected abstract Object getKey();

}
