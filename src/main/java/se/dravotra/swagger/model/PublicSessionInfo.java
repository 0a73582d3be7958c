/*
 * Declares no fields, so any JSON object Gson reads into it yields an empty instance.
 */
package se.dravotra.swagger.model;

import java.io.Serializable;

public class PublicSessionInfo implements Serializable {

}
