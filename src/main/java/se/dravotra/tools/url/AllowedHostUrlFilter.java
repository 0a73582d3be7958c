/*
 * Accepts a URL string only if java.net.URL can parse it, its protocol is http or https, and its
 * host is one of two fixed domains or a subdomain of one.
 */
package se.dravotra.tools.url;

import java.net.MalformedURLException;
import java.net.URL;

public class AllowedHostUrlFilter implements UrlFilter {

    @Override
    public boolean isAllowedUrl(String url) {
        boolean approved = false;
        try {
            URL urlObj = new URL(url);
            // The host is lowercased so mixed-case hosts match, and the leading dot in endsWith
            // turns away hosts such as "xoperator.example".
            String host = urlObj.getHost().toLowerCase();
            // Only the allowed domains themselves and their subdomains
            boolean correctHost = host.equals("operator.example") || host.endsWith(".operator.example")
                    || host.equals("operator-alt.example") || host.endsWith(".operator-alt.example");
            boolean correctProtocol = urlObj.getProtocol().equals("http") || urlObj.getProtocol().equals("https");
            approved = correctHost && correctProtocol;
        } catch (MalformedURLException e) {
            approved = false;
        }
        return approved;
    }
}
