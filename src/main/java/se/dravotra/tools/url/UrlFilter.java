/*
 * A one-method test of whether a URL string is allowed; AllowedHostUrlFilter implements it.
 */
package se.dravotra.tools.url;

public interface UrlFilter {
    public boolean isAllowedUrl(String url);
}
