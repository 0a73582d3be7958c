/*
 * Stand-in replacement for J2V8's V8Array (J2V8 ships native V8 for Linux x86_64 only): the
 * arguments or array values of the Mozilla Rhino runtime that V8 hands the scripts on to.
 */
package com.eclipsesource.v8;

public class V8Array extends V8Object {
    private final Object[] values;

    V8Array(Object[] values) {
        super(null);
        this.values = values;
    }

    public Object get(int index) {
        return toJava(values[index]);
    }
}
