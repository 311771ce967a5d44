// Stand-in for the maker's tutorial library (not served): the tutorial button's look (icon, tint, title, background; resource ids).
package ads.core.style;

import android.app.Activity;

public class TutorialStyleBuilder {
    public int iconRes, tintColorRes, titleRes, backgroundColorRes;

    public TutorialStyleBuilder(Activity activity) {
    }

    public TutorialStyleBuilder setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public TutorialStyleBuilder setTintColor(int colorRes) {
        this.tintColorRes = colorRes;
        return this;
    }

    public TutorialStyleBuilder setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public TutorialStyleBuilder setBackgroundColor(int colorRes) {
        this.backgroundColorRes = colorRes;
        return this;
    }
}
