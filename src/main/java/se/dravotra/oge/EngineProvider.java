package se.dravotra.oge;

/**
 * Supplies the current engine instance of type Engine.
 */
public interface EngineProvider<Engine> {
    /**
     * Retrieve the current game engine instance
     * @return the game engine instance
     */
    public Engine get();
}
