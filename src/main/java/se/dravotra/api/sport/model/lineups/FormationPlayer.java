package se.dravotra.api.sport.model.lineups;

/**
 * One cell of a formation matrix. No caller reads its fields.
 */
public class FormationPlayer {
}
