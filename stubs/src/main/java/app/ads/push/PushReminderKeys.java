// Stand-in for the maker's "open me" reminder library (not served): the remote-config keys the reminder reads.
package app.ads.push;

public class PushReminderKeys {
    public final String enabledKey, daysKey, titleKey, tickerKey, contentKey;

    public PushReminderKeys(String enabledKey, String daysKey, String titleKey, String tickerKey, String contentKey) {
        this.enabledKey = enabledKey;
        this.daysKey = daysKey;
        this.titleKey = titleKey;
        this.tickerKey = tickerKey;
        this.contentKey = contentKey;
    }
}
