/*
 * Base for the commands. Each subclass supplies a script; run executes it in a V8 runtime. emit
 * takes the value run returned, converts it through the subclass's execute and pushes it to the
 * subject. The constructor only logs the enqueue, so building and running a command are separate
 * steps.
 */
package se.dravotra.oge.commands;

import com.eclipsesource.v8.V8;
import com.google.gson.Gson;
import io.reactivex.subjects.Subject;
import se.dravotra.tools.logging.Logger;

public abstract class OgeCommand<Response> implements Command<V8, Object, Response> {
    protected final Gson gson;
    protected final Logger logger;
    /**
     * May be null. emit then skips both conversion and publishing.
     */
    private final Subject<Response> subject;
    private final String name;

    public OgeCommand(Gson gson, Logger logger, Subject<Response> subject, String name) {
        this.gson = gson;
        this.logger = logger;
        this.subject = subject;
        this.name = name;
        logger.debug("OGE: Enqueue command: " + name);

    }

    public String getName() {
        return name;
    }

    public Object run(V8 runtime) {
        logger.debug("OGE: Execute command, name: " + name);
        String script = getScript();
        try {
            logger.verbose(script);
            // Scripts under 200 characters also go to debug. Longer ones, such as those carrying
            // serialized draws, are logged only at verbose.
            if(script.length() < 200) {
                logger.debug("OGE: Execute command: " + script);
            }
            return runtime.executeScript(script);
        } catch (Exception e) {
            // Any failure, including a script error, is rethrown as IllegalStateException carrying
            // the full script text.
            throw new IllegalStateException("Failed to execute script: " + script, e);
        }
    }

    /**
     * Subclasses wrap their call with this, so the runtime returns a JSON string rather than a
     * JavaScript object.
     */
    public String wrapJson(String script) {
        return "JSON.stringify(" + script + ")";
    }

    public void emit(Object result) {
        if(subject != null) {
            subject.onNext(execute(result));
        }
    }
}
