/*
 * Describes one stored setting: its value type, a current value, an attached model object, a
 * title, and the context and key that PreferenceStore joins into the storage key.
 */
package se.dravotra.tools.preferences;

public class Preference<Type, Model> {

    public final Class<Type> clazz;
    public Type value;
    public final Model model;
    public final String context;
    public final String key;
    public final String title;

    /**
     * The no-argument form is a boolean preference with a null value and fixed strings; the cast
     * is unchecked, so Type must really be Boolean.
     */
    Preference() {
        this.clazz = (Class<Type>) boolean.class;
        this.value = null;
        this.model = null;
        this.context = "context";
        this.key = "key";
        this.title = "title";
    }

    public Preference(Class<Type> _clazz, Model _model, String _context, String _key, String _title, Type _value) {
        this.clazz = _clazz;
        this.value = _value;
        this.model = _model;
        this.context = _context;
        this.key = _key;
        this.title = _title;
    }

    public Class<Type> getType() {
        return clazz;
    }
}
