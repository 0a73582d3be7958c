/*
 * Declares no fields, so Gson maps any JSON object to an empty instance.
 */
package se.dravotra.swagger.model;

import java.io.Serializable;

public class ApiRoomKey implements Serializable {

}
