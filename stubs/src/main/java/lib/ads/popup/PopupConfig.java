// Stand-in for the maker's promotion popup (not served): the remote-config keys of the popup.
package lib.ads.popup;

public class PopupConfig {
    public String showKey, bodyKey, noTextKey, titleKey, urlKey, yesTextKey;

    public void setShowKey(String key) { showKey = key; }

    public void setBodyKey(String key) { bodyKey = key; }

    public void setNoTextKey(String key) { noTextKey = key; }

    public void setTitleKey(String key) { titleKey = key; }

    public void setUrlKey(String key) { urlKey = key; }

    public void setYesTextKey(String key) { yesTextKey = key; }
}
