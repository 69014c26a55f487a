/*
 * Caches Typeface objects by asset path, so each font file is loaded from assets once and then
 * shared by every caller. A font that fails to load is not cached: get returns null and tries the
 * load again on the next call.
 */
package valrovex.eugene.logicquestions;

import android.content.Context;
import android.graphics.Typeface;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class Typefaces  {

    private static final ConcurrentMap<String, Typeface> cache
            = new ConcurrentHashMap<String, Typeface>();

    public static Typeface get(Context c, String assetPath) {
        // The check and the put run under one lock, so two threads cannot both load the same path;
        // the concurrent map alone would not make check-then-put atomic.
        synchronized (cache) {
            if (!cache.containsKey(assetPath)) {
                try {
                    Typeface t = Typeface.createFromAsset(c.getAssets(), assetPath);
                    cache.put(assetPath, t);
                } catch (Exception e) {
                    return null;
                }
            }
            return cache.get(assetPath);
        }
    }
}
