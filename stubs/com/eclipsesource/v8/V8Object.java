/*
 * Stand-in replacement for J2V8's V8Object (J2V8 ships native V8 for Linux x86_64 only): a
 * JavaScript object of the Mozilla Rhino runtime that V8 hands the scripts on to.
 */
package com.eclipsesource.v8;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class V8Object {
    final Scriptable object;

    V8Object(Scriptable object) {
        this.object = object;
    }

    public String getString(String key) {
        Object value = ScriptableObject.getProperty(object, key);
        if (!(value instanceof CharSequence)) {
            throw new IllegalStateException("Not a string: " + key);
        }
        return value.toString();
    }

    /** Rhino's garbage collector frees the object; there is no native handle to release. */
    public void release() {
    }

    public V8Object registerJavaMethod(final JavaVoidCallback callback, String jsFunctionName) {
        Scriptable scope = ScriptableObject.getTopLevelScope(object);
        BaseFunction function = new BaseFunction(scope, ScriptableObject.getFunctionPrototype(scope)) {
            @Override
            public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                callback.invoke(new V8Object(thisObj), new V8Array(args));
                return Undefined.instance;
            }
        };
        ScriptableObject.putProperty(object, jsFunctionName, function);
        return this;
    }

    /** Rhino value to the Java value J2V8 gives: String, Integer, Double, Boolean, V8Array, V8Object or null. */
    static Object toJava(Object value) {
        if (value == null || value instanceof Undefined) {
            return null;
        }
        if (value instanceof CharSequence) {
            return value.toString();
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            return d == (int) d ? (Object) (int) d : (Object) d;
        }
        if (value instanceof NativeArray) {
            return new V8Array(((NativeArray) value).toArray());
        }
        if (value instanceof Scriptable) {
            return new V8Object((Scriptable) value);
        }
        return value;
    }
}
