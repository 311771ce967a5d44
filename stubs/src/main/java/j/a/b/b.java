// Stand-in for an unidentified SDK call (shortened name j.a.b.b.a(Context), made on each TitledFragment view): does nothing.
package j.a.b;

import android.content.Context;

public class b {

    public static void a(Context context) {
    }
}
