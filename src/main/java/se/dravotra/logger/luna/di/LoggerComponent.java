package se.dravotra.logger.luna.di;

/**
 * Component interface whose only exposed object is the OddsetListBuilder returned by getTracker.
 */
public interface LoggerComponent  {

    LunaComponent getTracker();
}
