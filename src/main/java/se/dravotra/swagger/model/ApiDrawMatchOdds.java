/*
 * Empty model: Gson builds it from any JSON object and drops every key.
 */
package se.dravotra.swagger.model;

import java.io.Serializable;

public class ApiDrawMatchOdds implements Serializable {

}
