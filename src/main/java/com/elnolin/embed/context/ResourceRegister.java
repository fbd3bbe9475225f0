/*
 * Creates one SoundUtil for the given Activity on first request and returns that same instance
 * afterwards. Synchronization ensures concurrent first calls share one instance.
 */
package com.elnolin.embed.context;

import android.app.Activity;

import com.elnolin.firewaiter.util.SoundUtil;

public class ResourceRegister {

    private Activity context;
    private SoundUtil soundUtil;

    public ResourceRegister(Activity context) {
        this.context = context;
    }

    public synchronized SoundUtil getSoundUtil() {
        if (this.soundUtil == null) {
            this.soundUtil = new SoundUtil(this.context);
        }
        return this.soundUtil;
    }
}
