package se.dravotra.logger.luna.di;

/**
 * Component interface whose only exposed object is the LunaComponent returned by getLunaComponent.
 */
public interface LoggerComponent  {

    LunaComponent getLunaComponent();
}
