package se.dravotra.api.sport.model.ministatistics;

import java.io.Serializable;

/**
 * One entry of DrawInfo's current draws. No caller reads its fields.
 */
public class CurrentDraws implements Serializable {
}
