/*
 * Stand-in replacement for J2V8's JavaVoidCallback (J2V8 ships native V8 for Linux x86_64 only);
 * with V8, V8Object and V8Array it hands the scripts on to Mozilla Rhino, which runs on any CPU.
 */
package com.eclipsesource.v8;

public interface JavaVoidCallback {
    void invoke(V8Object receiver, V8Array parameters);
}
