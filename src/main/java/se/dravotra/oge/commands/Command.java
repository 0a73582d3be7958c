/*
 * Contract pairing a script to run with a converter for its result.
 */
package se.dravotra.oge.commands;

interface Command<Runtime, Result, Response> {
    String getScript();
    Response execute(Result result);
}
