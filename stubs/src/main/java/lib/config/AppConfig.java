// Stand-in for the maker's config reader (not served): the same remote-config reads as adlib's AdConfig.
package lib.config;

import adlib.config.AdConfig;

public class AppConfig extends AdConfig {
}
