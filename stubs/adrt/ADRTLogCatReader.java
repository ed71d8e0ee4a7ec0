// Stand-in for the IDE's debug log reader, which hands the app's log to the IDE named by its
// second argument. That IDE is a host program that is not here, so this only lets the code run.
package adrt;

import android.content.Context;

public class ADRTLogCatReader {

    public static void onContext(Context context, String idePackageName) {
    }
}
