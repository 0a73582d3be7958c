/*
 * An empty Serializable model: it has no fields, so it carries no data.
 */
package se.dravotra.swagger.model;

import java.io.Serializable;

public class RequestInfo implements Serializable {

}
