// Stand-in for the HMS SDK, not the real one: the stand-in loads no resources of its own, so it
// needs no context for them.
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {
    public static void setmContext(Context context) {
    }
}
