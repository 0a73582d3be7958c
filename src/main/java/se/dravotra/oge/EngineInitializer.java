package se.dravotra.oge;

/**
 * Setup hook run on an engine; V8LogBridge, for example, registers logging functions with it.
 */
public interface EngineInitializer<Engine> {
    /**
     * Initialize a Game Engine.
     * @param engine the engine to initialize
     */
    void initialize(Engine engine);
}
