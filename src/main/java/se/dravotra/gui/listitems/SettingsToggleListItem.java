/*
 * Shows a boolean Preference as a titled switch row and writes the user's changes back to a
 * PreferenceStore. Each SettingsToggleItem wraps one preference along with enabled and locked
 * flags. The view holder checks those flags on every bind. Active items are loaded from the store,
 * and their switch clicks go to onToggle, which saves the new checked state and then forwards the
 * click. Disabled or locked items keep their current value, and their clicks go only to the
 * holder's own click handling. Preferences whose type is not boolean are logged as warnings and
 * get no title or switch state.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import se.dravotra.gui.R;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.preferences.Preference;
import se.dravotra.tools.preferences.PreferenceStore;

public class SettingsToggleListItem extends GroupListAdapter2 {

    private final PreferenceStore settingsManager;
    private final Logger logger;

    public SettingsToggleListItem(PreferenceStore settingsManager, Logger logger) {
        this.settingsManager = settingsManager;
        this.logger = logger;
    }

    @Override
    public int getViewType() {
        // The hash of the item class is the view type, so every toggle row shares one type and
        // recycled holders can be reused across them.
        return SettingsToggleItem.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.prefab_list_item_settings_toggle, parent, false);
    }

    @Override
    public SettingsToggleViewHolder createViewHolder(View itemView) {
        return new SettingsToggleViewHolder(itemView, getItemClickListener());
    }

    public static class SettingsToggleItem extends GroupListAdapter.DataHolder<Preference<Boolean, ?>> {

        /**
         * The list id for the row; one constructor takes it from the caller, the other builds it
         * from the preference.
         */
        final Object key;
        /**
         * Only these two flags decide in bind whether the stored value is loaded and whether
         * switch clicks save anything.
         */
        boolean enabled = true;
        boolean locked = false;

        public SettingsToggleItem(Preference<Boolean, ?> model, Object key) {
            super(model);
            this.key = key;
        }

        public SettingsToggleItem(Preference<Boolean, ?> model) {
            // The default id is model.context + model.key, so two preferences that share both
            // values get the same id unless a key is passed explicitly.
            this(model, model.context + model.key);
        }

        @Override
        public Object getId() {
            return key;
        }
    }

    public class SettingsToggleViewHolder extends GroupListViewHolder<SettingsToggleItem, Preference<Boolean, ?>> {
        final TextView titleText;
        final SwitchCompat toggleSwitch;

        public SettingsToggleViewHolder(View itemView, GroupListAdapter.OnItemClickListener listener) {
            super(itemView, listener);
            this.titleText = (TextView) itemView.findViewById(R.id.list_item_settings_button_title);
            this.toggleSwitch = (SwitchCompat) itemView.findViewById(R.id.list_item_settings_toggle_switch);
            // This is only the starting listener; bind replaces it on every binding because
            // holders are reused across items.
            this.toggleSwitch.setOnClickListener(this);
        }

        @Override
        public void bind(SettingsToggleItem listItem, int position, SettingsToggleItem prev) {
            Preference<Boolean, ?> item = listItem.getModel();

            // Disabled or locked items skip loading the stored value and send switch clicks to
            // the holder's own click handling.
            if (listItem.enabled && !listItem.locked) {
                // The value is loaded before the type check below reads item.value, so the switch
                // reflects what is stored.
                settingsManager.load(item);
                toggleSwitch.setOnClickListener(v -> onToggle(item, v));
            } else {
                toggleSwitch.setOnClickListener(this);
            }

            // Compared against the primitive boolean class; if the type differs, the title and
            // switch are left as they were.
            if (boolean.class.equals(item.getType())) {
                this.titleText.setText(item.title);

                // The checked state is only set when value is a Boolean; a null value leaves the
                // switch as it was from an earlier binding.
                if (item.value instanceof Boolean) {
                    Boolean on = (Boolean) item.value;
                    this.toggleSwitch.setChecked(on);
                }
            } else {
                logger.warn("BuilderListItemSettingsCheckBox: data description not of expected description Boolean, was: " + item.getType());
            }
        }

        private void onToggle(Preference<Boolean, ?> item, View v) {
            // A SwitchCompat has already flipped its checked state when its click listener runs,
            // so isChecked() gives the new value to save.
            item.value = toggleSwitch.isChecked();
            settingsManager.save(item);
            // The holder's own click handling runs after the save, so it sees the stored value.
            onClick(v);
        }
    }
}
