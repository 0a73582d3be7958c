/*
 * Stand-in replacement for J2V8's V8 runtime (J2V8 ships native V8 for Linux x86_64 only, so it
 * loads on no Arm machine): it hands each script on to Mozilla Rhino, run interpreted (as on
 * Android, where Rhino cannot compile to bytecode).
 */
package com.eclipsesource.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class V8 extends V8Object {

    private V8(Scriptable scope) {
        super(scope);
    }

    public static V8 createV8Runtime() {
        Context cx = enter();
        try {
            return new V8(cx.initSafeStandardObjects());
        } finally {
            Context.exit();
        }
    }

    public Object executeScript(String script) {
        return executeScript(script, "script", 1);
    }

    public Object executeScript(String script, String scriptName, int lineNumber) {
        Context cx = enter();
        try {
            return toJava(cx.evaluateString(object, script, scriptName, lineNumber, null));
        } finally {
            Context.exit();
        }
    }

    private static Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1);
        cx.setLanguageVersion(Context.VERSION_ES6);
        return cx;
    }
}
